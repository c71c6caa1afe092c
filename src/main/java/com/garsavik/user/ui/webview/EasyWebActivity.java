package com.garsavik.user.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.garsavik.user.R;
import com.garsavik.user.base.BaseAgentWebActivity;
import com.garsavik.user.base.BaseApplication;
import com.garsavik.user.entity.HighCommissionEntity;
import com.garsavik.user.entity.PddDetailEntity;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.buy.SearchGoodsActivity;
import com.garsavik.user.utils.PackageUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import androidx.lifecycle.ViewModel;

import com.gyf.immersionbar.ImmersionBar;
import g.k.c.o_2;
import g.v.a.g_2;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * @Title: EasyWebActivity
 * @Description: jsbridge WebView
 */
public class EasyWebActivity extends BaseAgentWebActivity {
    /**
     * itemFrom and itemId hold the raw query values of the most recent goodsbuy or goodsdetail
     * link, so each new link overwrites them.
     */
    public String itemFrom;
    public String itemId;
    /**
     * pageUrl is reassigned from the "url" extra in onCreate and again on every getUrl call, so it
     * always reflects the launching Intent.
     */
    public String pageUrl;

    /**
     * Only the "url" extra is set, so the title view is filled from the loaded page through
     * setTitle rather than from a fixed title.
     */
    public static void startWithUrl(Context mContext, String mUrl) {
        Intent mIntent = new Intent(mContext, EasyWebActivity.class);
        mIntent.putExtra("url", mUrl);
        mContext.startActivity(mIntent);

    }

    /**
     * A non-empty "title" extra takes precedence in setTitle over every page title, so the toolbar
     * keeps this text while the user navigates.
     */
    public static void startWithUrlAndTitle(Context mContext, String mUrl, String mTitle) {
        Intent mIntent = new Intent(mContext, EasyWebActivity.class);
        mIntent.putExtra("url", mUrl);
        mIntent.putExtra("title", mTitle);
        mContext.startActivity(mIntent);

    }

    /**
     * Both views are bound in onCreate, and setTitle writes to titleView, so titles only show
     * correctly once onCreate has run.
     */
    public Toolbar toolbar;
    public TextView titleView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        // The status bar and navigation bar are set to white with dark status-bar icons, and
        // fitsSystemWindows keeps the content below the status bar.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.navigationBarColor(R.color.white);
        mImmersionBar.init();

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.titleView);
        // A missing "title" extra sets null text, which leaves the label empty until setTitle
        // supplies a page title.
        if (getIntent() != null) {
            titleView.setText(getIntent().getStringExtra("title"));
            pageUrl = getIntent().getStringExtra("url");
        }
        // The toolbar's navigation icon goes through onBackClicked, so it steps back through web
        // history before it closes the screen.
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    /**
     * When mAgentWeb.back() returns false, the activity finishes with result code 10000 and an
     * empty Intent, the same code the successful-authorization callback sets, so the caller cannot
     * tell these two exits apart by code.
     */
    private void onBackClicked(View view) {
        if (!mAgentWeb.back()) {
            Intent intent = new Intent();
            setResult(10000, intent);
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public ViewModel getViewModel() {
        // No view model is used, so a null value is returned to the base class.
        return null;
    }

    @Override
    public void bindViewModel(ViewDataBinding binding) {
        // The binding step only delegates to setupBinding, which does nothing here.
        setupBinding();
    }

    public void setupBinding() {

    }

    @Override
    public void initData() {
        // buildAgentWeb is expected to load the address returned by getUrl into the container from
        // getAgentWebParent.
        buildAgentWeb();
    }

    @Override
    public void initListener() {

    }

    @Override
    public WebChromeClient getWebChromeClient() {

        return super.getWebChromeClient();
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            // The bridge client wraps mBridgeWebView so that jsbridge callback URLs are still
            // handled once this client replaces the default.
            public BridgeWebViewClient interceptor = new BridgeWebViewClient(mBridgeWebView);

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String s) {
                if (handleAppUrl(s)) {
                    return true;
                }
                return interceptor.shouldOverrideUrlLoading(webview, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload follows the same order. It falls through to the
                // AgentWeb default only when neither handleAppUrl nor the bridge consumes the URL.
                if (handleAppUrl(request.getUrl().toString())) {
                    return true;
                }
                if (interceptor.shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }


        };

    }


    public final boolean handleAppUrl(String url) {
        LogUtils.eTag("info", "-----------------" + url);

        if (url.startsWith("app://openTB")) {
            if (PackageUtils.isInstallAvilible(mContext, "com.taobao.taobao")) {
                AlibcShowParams showParams = new AlibcShowParams();
                showParams.setOpenType(OpenType.Auto);
                showParams.setClientType("taobao");
                showParams.setBackUrl("alisdk://");
                showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

                // OpenType.Auto with the H5 fail mode lets the SDK fall back to a web page when
                // the native open fails. The failure callback reacts only to code -1.
                AlibcTrade.openByUrl(mContext, "trade", Uri.parse(url).getQueryParameter("url"), null,
                        new WebViewClient(),
                        new WebChromeClient(), showParams, null, null, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult result) {
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                if (code == -1) {
                                    o_2.k(msg);
                                }
                            }
                        });
            } else {
                String openurl = Uri.parse(url).getQueryParameter("url");
                if (TextUtils.isEmpty(openurl)) {
                    o_2.j("抱歉，数据异常！");
                    return true;
                }
                Uri uri = Uri.parse(openurl);
                Intent coupon_webView_intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(coupon_webView_intent);
            }
        } else if (url.startsWith("app://openPDD")) {
            // openPDD makes no install check here. It hands the inner url and this app's own
            // scheme string to g_2.b.
            g_2.b(Uri.parse(url).getQueryParameter("url"), "com.garsavik.user://");
        } else if (url.startsWith("app://openJD")) {
            // openJD uses the application object's launchJdApp when the package is installed, and
            // otherwise opens the inner url with the same empty check as openTB.
            BaseApplication mApplication = BaseApplication.getmContext();
            if (PackageUtils.isInstallAvilible(mContext, "com.jingdong.app.mall")) {
                mApplication.launchJdApp(Uri.parse(url).getQueryParameter("url"));
            } else {
                String openurl = Uri.parse(url).getQueryParameter("url");
                if (TextUtils.isEmpty(openurl)) {
                    o_2.j("抱歉，数据异常！");
                    return true;
                }
                Intent coupon_webView_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openurl));
                startActivity(coupon_webView_intent);
            }
        } else if (url.startsWith("app://goodsbuy")) {
            // goodsbuy has no return in its branch, so it reaches the shared return true at the
            // end.
            Uri mUri = Uri.parse(url);
            this.itemFrom = mUri.getQueryParameter("itemFrom");
            this.itemId = mUri.getQueryParameter("itemId");
            // A missing itemFrom is mapped to "" so the switch hits default instead of throwing on
            // null. Values other than "0", "1" or "2" are silently ignored.
            switch (itemFrom == null ? "" : itemFrom) {
                case "0":
                    openGoodsWithAuth(Integer.valueOf(this.itemFrom), this.itemId);
                    break;
                case "1":
                    fetchAndOpenGoods(Integer.valueOf(this.itemFrom), this.itemId);
                    break;
                case "2":
                    // SPUtils.getInt returns -1 for an absent key, so the first "2" link takes
                    // fetchPromotionStatus. That path does not open the goods; only a later link,
                    // after value 1 is stored, reaches fetchAndOpenGoods.
                    if (SPUtils.getInstance().getInt("pddPromstatus") == 1) {
                        fetchAndOpenGoods(Integer.valueOf(this.itemFrom), this.itemId);
                    } else {
                        fetchPromotionStatus();
                    }
                    break;
                default:
                    break;
            }

        } else if (url.contains("app://goodssearch?")) {
            // The type parameter, possibly null, is forwarded unchanged as the "ItemFrom" extra
            // for the search screen.
            String type = Uri.parse(url).getQueryParameter("type");
            Intent intent = new Intent(mContext, SearchGoodsActivity.class);
            intent.putExtra("ItemFrom", type);
            startActivity(intent);
            return true;
        } else if (url.contains("app://goodsdetail?")) {
            // goodsdetail repeats the goodsbuy dispatch exactly, including the cached
            // pddPromstatus check for "2".
            Uri mUri = Uri.parse(url);
            this.itemFrom = mUri.getQueryParameter("itemFrom");
            this.itemId = mUri.getQueryParameter("itemId");
            switch (itemFrom == null ? "" : itemFrom) {
                case "0":
                    openGoodsWithAuth(Integer.valueOf(this.itemFrom), this.itemId);
                    break;
                case "1":
                    fetchAndOpenGoods(Integer.valueOf(this.itemFrom), this.itemId);
                    break;
                case "2":
                    if (SPUtils.getInstance().getInt("pddPromstatus") == 1) {
                        fetchAndOpenGoods(Integer.valueOf(this.itemFrom), this.itemId);
                    } else {
                        fetchPromotionStatus();
                    }
                    break;
                default:
                    break;
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay?") ||
                url.startsWith("alipay")) {
            // 微信/支付宝
            try {
                boolean installed = false;
                if (url.startsWith("weixin://"))//微信
                {
                    installed = PackageUtils.isInstallAvilible(this, "com.tencent.mm");
                } else//支付宝
                {
                    installed = PackageUtils.isInstallAvilible(this, "com.alipay.android.app")
                            || PackageUtils.isInstallAvilible(this, "com.eg.android.AlipayGphone");
                }
                if (installed) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    o_2.k("客官，请先安装支付App哦~");
                }
            } catch (Exception e) {
                e.printStackTrace();
                o_2.k("客官，请先安装支付App哦~");
            }
            return true;
        } else if (url.contains("callback/taobaoAuthorizeResult")) {
            // The authorization callback finishes with code 10000 only when status equals
            // "success". Any other status passes the content parameter, possibly null, to o_2.k
            // and stays on the page.
            Uri mUri = Uri.parse(url);
            String status = mUri.getQueryParameter("status");
            if ("success".equals(status)) {
                Intent intent = new Intent();
                setResult(10000, intent);
                finish();
            } else {
                String content = mUri.getQueryParameter("content");
                o_2.k(content);
            }
            return true;

        } else {
            // 默认加载

            return false;
        }
        // This shared return covers the openTB, openPDD, openJD and goodsbuy branches, which have
        // no return of their own.
        return true;
    }

    /**
     * Queries the server for the promotion status and parses resultValue as an int. Value 1 is
     * stored under "pddPromstatus" so later "2" links skip this call. Any other value moves on to
     * fetchPddDetail. A false status does nothing at all.
     */
    public final void fetchPromotionStatus() {
        ApiService mApiService = new ApiService();
        CallbackWrapper<ResultObBean> wrapper = new CallbackWrapper(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean value) {
                if (value.getStatus()) {
                    int pddPromstatus = Integer.valueOf(value.getResultValue());
                    if (pddPromstatus == 1) {
                        o_2.j("授权成功");
                        SPUtils.getInstance().put("pddPromstatus", pddPromstatus);
                    } else {
                        // 第三方拉起拼多多授权
                        fetchPddDetail();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.k(msg);
            }
        }, EasyWebActivity.this, false, false);

        // The request is asynchronous, so this method returns before either callback runs.
        mApiService.getPddPromStatus(wrapper);

    }

    /**
     * 判断要不要唤起授权 -- 淘宝
     */
    public final void openGoodsWithAuth(int itemFrom, String itemId) {
        // An empty stored relation id means authorization is still needed. In that case the user
        // is logged in through AlibcLogin if necessary, then loadTaobaoUrl opens the authorization
        // page, and the itemFrom and itemId arguments go unused. With a relation id present, the
        // goods are fetched directly.
        String relationid = SPUtils.getInstance().getString("taobaoRelationId");
        if (TextUtils.isEmpty(relationid)) {
            // 第三方拉起淘宝授权
            if (PackageUtils.checkApkExist(EasyWebActivity.this, "com.taobao.taobao")) {
                if (!AlibcLogin.getInstance().isLogin()) {
                    loginTaobao();
                } else {
                    loadTaobaoUrl();
                }
            } else {
                o_2.j("请先安装手机淘宝");
            }
        } else {
            fetchAndOpenGoods(itemFrom, itemId);
        }
    }

    /**
     * 获取拼多多推广位
     */
    public final void fetchPddDetail() {
        // On a true status, the returned PddDetailEntity goes to openPddDetail. Otherwise the
        // server's status message is shown, and network errors pass their message to o_2.j.
        ApiService mApiService = new ApiService();
        CallbackWrapper<ResultObBean<PddDetailEntity>> wrapper = new CallbackWrapper(new ResultCallback<ResultObBean<PddDetailEntity>>() {
            @Override
            public void onSuccess(ResultObBean<PddDetailEntity> value) {
                if (value.getStatus()) {
                    openPddDetail(value.getData());
                } else {
                    o_2.j(value.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        }, EasyWebActivity.this, false, false);
        mApiService.getPddDetail(wrapper);

    }

    public final void openPddDetail(PddDetailEntity value) {
        // With the mini-program host installed and data present, the mini program is launched from
        // user name and page path. Without the host, the entity's url is opened externally, or a
        // message is shown when that url is empty or the data is null.
        if (PackageUtils.isInstallAvilible(EasyWebActivity.this, "com.tencent.mm")) {
            if (value != null) {
                launchWxMiniProgram(value.getUser_name(), value.getPage_path());
            } else {
                if (value == null || TextUtils.isEmpty(value.getUrl())) {
                    o_2.j("抱歉，数据异常！");
                } else {
                    Uri uri = Uri.parse(value.getUrl());
                    Intent coupon_webView_intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(coupon_webView_intent);
                }
            }
        } else {
            if (value == null || TextUtils.isEmpty(value.getUrl())) {
                o_2.j("抱歉，数据异常！");
            } else {
                Uri uri = Uri.parse(value.getUrl());
                Intent coupon_webView_intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(coupon_webView_intent);
            }
        }
    }


    /**
     * Requests goods data for the given source and id. The callback switches on the captured
     * itemFrom: 1 opens through openJdGoods, 0 opens through the Alibc SDK or the browser, and 2
     * opens through openPddGoods. A false status shows the status message through o_2.k.
     */
    public final void fetchAndOpenGoods(int itemFrom, String itemId) {
        ApiService api = new ApiService();
        CallbackWrapper<ResultObBean<HighCommissionEntity>> wrapper = new CallbackWrapper<ResultObBean<HighCommissionEntity>>(new ResultCallback<ResultObBean<HighCommissionEntity>>() {
            @Override
            public void onSuccess(ResultObBean<HighCommissionEntity> value) {
                if (value.getStatus()) {
                    switch (itemFrom) {
                        case 1:
                            openJdGoods(value.getData());
                            break;
                        case 0:
                            // When installed, the schemaUrl is opened through the Alibc SDK with
                            // the same show parameters as openTB. Otherwise the shortUrl is opened
                            // with ACTION_VIEW, with no empty check in this branch.
                            if (PackageUtils.isInstallAvilible(EasyWebActivity.this, "com.taobao.taobao")) {
                                AlibcShowParams showParams = new AlibcShowParams();
                                showParams.setOpenType(OpenType.Auto);
                                showParams.setClientType("taobao");
                                showParams.setBackUrl("alisdk://");
                                showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                                AlibcTrade.openByUrl(EasyWebActivity.this, "trade", value.getData().getSchemaUrl(), null,
                                        new android.webkit.WebViewClient(),
                                        new android.webkit.WebChromeClient(), showParams, null, null, new AlibcTradeCallback() {
                                            @Override
                                            public void onTradeSuccess(AlibcTradeResult result) {
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                if (code == -1) {
                                                    o_2.j(msg);
                                                }
                                            }
                                        });
                            } else {
                                Uri uri = Uri.parse(value.getData().getShortUrl());
                                Intent coupon_webView_intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(coupon_webView_intent);

                            }
                            break;
                        case 2:
                            openPddGoods(value.getData());
                            break;
                        default:
                            break;
                    }
                } else {
                    o_2.k(value.getStatusMessage());

                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        }, EasyWebActivity.this);

        // This wrapper uses the two-argument CallbackWrapper constructor, unlike the four-argument
        // form used by the other requests.
        api.getHighCommission(itemFrom, itemId, 0, wrapper);
    }


    /**
     * An empty shortUrl returns early, even when a schemaUrl or mini-program info would be enough.
     */
    public void openPddGoods(HighCommissionEntity value) {
        // 1、判断是否拼多多app存在，如果存在直接拉，不存在下一步
        // 2、判断是否微信存在，如果存在微信拉起，不存在下一步
        // 3、打开浏览器
        if (TextUtils.isEmpty(value.getShortUrl())) {
            o_2.j("抱歉，数据异常！");
            return;
        }

        // The first installed option wins. The app package gets the schemaUrl through g_2.b, then
        // the mini-program host gets the weAppInfo launch, and otherwise the shortUrl goes to the
        // browser.
        if (PackageUtils.checkApkExist(this, "com.xunmeng.pinduoduo")) {
            g_2.b(value.getSchemaUrl(), "com.garsavik.user://");
        } else if (PackageUtils.isInstallAvilible(this, "com.tencent.mm")) {
            if (value.getWeAppInfo() != null) {
                String pagePath = value.getWeAppInfo().getPagePath();
                String userName;
                // Everything from the first '@' onward is cut off the user name. For example,
                // "gh_abc@app" becomes "gh_abc", while a name without '@' is passed through
                // unchanged.
                if (!TextUtils.isEmpty(value.getWeAppInfo().getUserName()) && value.getWeAppInfo().getUserName().contains("@")) {
                    userName = value.getWeAppInfo().getUserName().substring(0, value.getWeAppInfo().getUserName().indexOf("@"));
                } else {
                    userName = value.getWeAppInfo().getUserName();
                }
                launchWxMiniProgram(userName, pagePath);
            } else {
                if (TextUtils.isEmpty(value.getShortUrl())) {
                    o_2.j("抱歉，数据异常！");
                } else {
                    Uri uri = Uri.parse(value.getShortUrl());
                    Intent coupon_webView_intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(coupon_webView_intent);
                }
            }
        } else {
            if (TextUtils.isEmpty(value.getShortUrl())) {
                o_2.j("抱歉，数据异常！");
            } else {
                String lonurl = value.getShortUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(lonurl));
                startActivity(intent);
            }
        }
    }

    /**
     * When the package is installed, shortUrl goes to launchJdApp with no empty check. Otherwise
     * it opens in the browser if non-empty. Exceptions from either path are only printed, with no
     * message shown to the user.
     */
    public void openJdGoods(HighCommissionEntity value) {
        // 1、判断是否京东app存在，如果存在直接拉，不存在下一步
        // 2、打开浏览器
        try {
            BaseApplication mApplication = BaseApplication.getmContext();

            if (PackageUtils.checkApkExist(this, "com.jingdong.app.mall")) {
                mApplication.launchJdApp(value.getShortUrl());
            } else {
                if (TextUtils.isEmpty(value.getShortUrl())) {
                    o_2.j("抱歉，数据异常！");
                } else {
                    openUrlInBrowser(value.getShortUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public final void openUrlInBrowser(String shortUrl) {
        // startActivity throws ActivityNotFoundException when nothing handles the URI. Only
        // openJdGoods wraps this call in a try block.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(shortUrl));
        startActivity(intent);
    }


    public final void launchWxMiniProgram(String userName, String path) {
        // Returns silently when the shared iwxapi reports the app missing, so callers that checked
        // the package name may still see nothing happen.
        if (!BaseApplication.getmContext().iwxapi.isWXAppInstalled()) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径
        // The release mini-program type is requested, and the request goes through the
        // application-wide iwxapi instance.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        BaseApplication.getmContext().iwxapi.sendReq(req);
    }

    /**
     * Shows the Alibc login screen. Success continues to loadTaobaoUrl, so authorization always
     * follows a fresh login, and failure passes its message to o_2.k.
     */
    public final void loginTaobao() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                //登录成功的回调
                loadTaobaoUrl();
            }

            @Override
            public void onFailure(int code, String msg) {
                //登录失败的回调
                o_2.k(msg);
            }
        });

    }

    /**
     * The server returns the authorization page address in resultValue, which is opened through
     * the Alibc SDK with the same show parameters as the other trade opens. The result later comes
     * back to handleAppUrl as a callback/taobaoAuthorizeResult link if that page redirects inside
     * this WebView.
     */
    public final void loadTaobaoUrl() {
        ApiService mService = new ApiService();
        CallbackWrapper<ResultObBean> wrapper = new CallbackWrapper(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean value) {
                if (value.getStatus()) {
                    String url = value.getResultValue();
                    AlibcShowParams showParams = new AlibcShowParams();
                    showParams.setOpenType(OpenType.Auto);
                    showParams.setClientType("taobao");
                    showParams.setBackUrl("alisdk://");
                    showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                    AlibcTrade.openByUrl(EasyWebActivity.this, "trade", url, null,
                            new android.webkit.WebViewClient(),
                            new android.webkit.WebChromeClient(), showParams, null, null, new AlibcTradeCallback() {
                                @Override
                                public void onTradeSuccess(AlibcTradeResult result) {
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    if (code == -1) {
                                        o_2.j(msg);
                                    }
                                }
                            });
                } else {
                    o_2.j(value.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        }, EasyWebActivity.this, false, true);
        mService.getTaobaoAuthUrl(wrapper);
    }

    @Override
    public ViewGroup getAgentWebParent() {
        // The layout must contain R.id.container, because the web view is attached to it.
        return findViewById(R.id.container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to AgentWeb first so that back steps through web history. The null check
        // covers keys arriving before mAgentWeb is assigned.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitle(WebView view, String title) {
        // Titles longer than 10 characters are cut to 10 plus "...". For example, "Seasonal sale
        // catalogue" shows as "Seasonal s...". An empty page title leaves the label unchanged.
        super.setTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 10) {
                title = title.substring(0, 10).concat("...");
            }
            // The "title" extra is re-read on each call, and when non-empty it always overrides
            // the page title.
            if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                titleView.setText(title);
            } else {
                titleView.setText(getIntent().getStringExtra("title"));
            }

        }
    }


    @Override
    public String getUrl() {
        // The extra is read again on every call, so getUrl always returns the launching Intent's
        // "url", or null when it is absent.
        if (getIntent() != null) {
            pageUrl = getIntent().getStringExtra("url");
        }
        return pageUrl;
    }


}
