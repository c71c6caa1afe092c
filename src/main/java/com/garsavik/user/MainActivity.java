/*
 * Hosts three bottom-navigation tabs and converts links copied to the clipboard through
 * getHighCommission, then opens the result in an installed app, a mini program or the browser.
 * onCreate builds the tab fragments, starts an early GYManager pre-login, registers for
 * QuickLoginEvent and an app foreground listener, and checks for updates. Each time the app comes
 * to the foreground, handleClipboardLink reads the clipboard and shows a choice dialog, and the
 * chosen type leads to handleTaobaoItem, checkPddAuth or fetchCommissionLink. These methods share
 * state through SPUtils keys: "token" gates logged-in features, while "taobaoRelationId" and
 * "pddPromstatus", written by fetchUserInfo, onActivityResult and checkPddAuth, decide whether a
 * link is converted directly or an authorization flow runs first. repository is created in
 * onCreate, so every method that uses it must run after that.
 */
package com.garsavik.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.google.android.material.badge.BadgeDrawable;
import com.just.agentweb.AgentWebConfig;
import com.garsavik.user.base.BaseApplication;
import com.garsavik.user.databinding.ActivityMainBinding;
import com.garsavik.user.entity.HighCommissionEntity;
import com.garsavik.user.entity.PddDetailEntity;
import com.garsavik.user.entity.PersonalDataEntity;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.UserInfoEntity;
import com.garsavik.user.entity.VersionEntity;
import com.garsavik.user.event.QuickLoginEvent;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.http.api.DeviceRepository;
import com.garsavik.user.ui.goods.GoodsFragment;
import com.garsavik.user.ui.home.HomeFragment;
import com.garsavik.user.ui.login.GeTuiLoginAc;
import com.garsavik.user.ui.login.LoginActivity;
import com.garsavik.user.ui.mine.MineFragment;
import com.garsavik.user.utils.DialogUtils;
import com.garsavik.user.utils.LoadingDialog;
import com.garsavik.user.utils.PackageUtils;
import com.garsavik.user.utils.ToolUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import g.k.c.o_2;
import g.v.a.g_2;

import com.blankj.utilcode.util.LogUtils;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityMainBinding, BaseViewModel> implements LoadingDialog.DialogCallBack {
    public HomeFragment homeFragment;
    public MineFragment mineFragment;
    public GoodsFragment goodsFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; it starts at 0, so
     * the first press always prompts because the current clock is far past 2000.
     */
    public long lastBackPressTime;
    /**
     * Created in onCreate; checkAppVersion, openTaobaoTrade, checkPddAuth, fetchPddDetail and
     * fetchCommissionLink call through it, so calling any of them before onCreate would throw
     * NullPointerException.
     */
    public ApiService repository;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance that onCreate
     * registered.
     */
    private Utils.OnAppStatusChangedListener appStatusListener;

    /**
     * Used as the log tag for the pre-login results logged in onCreate.
     */
    public static final String className = MainActivity.class.getName();

    /**
     * Static gate used by selectTab before the order tab; when "token" is missing or empty it
     * posts QuickLoginEvent(666), which onEvent turns into the login flow, and then returns false.
     */
    public static boolean isLoggedIn() {
        if (!SPUtils.getInstance().getString("token").equals("")) {
            return true;
        }
        EventBus.getDefault().post(new QuickLoginEvent(666));
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 with RESULT_OK stores pddPromstatus 1, which lets clipboard choice 2 skip
        // checkPddAuth and call fetchCommissionLink at once.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            SPUtils.getInstance().put("pddPromstatus", 1);
        } else if (requestCode == 1009 && resultCode == RESULT_OK) {
            // Request 1009 comes from startLoginActivity; a RESULT_OK from either login screen
            // selects the first menu item, the home tab.
            binding.bottomNavigation.setSelectedItemId(binding.bottomNavigation.getMenu().getItem(0).getItemId());
        } else if (requestCode == 10000 && resultCode == 10000) {
            // Code 10000 with result 10000 stores "0", which is not empty, so a later
            // handleTaobaoItem skips the authorization path and goes straight to
            // fetchCommissionLink.
            SPUtils.getInstance().put("taobaoRelationId", "0");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuickLoginEvent event) {
        // Only type 666 is handled. showDialog() runs first, and dismissDialog() runs on every path before the login
        // screen starts. A valid pre-login result or a successful ePreLogin opens type 1; a failed
        // one opens type 2.
        if (event.getType() == 666) {
            showDialog();
            if (GYManager.getInstance().isPreLoginResultValid()) {
                dismissDialog();
                startLoginActivity(1);
            } else {
                GYManager.getInstance().ePreLogin(5000, new GyCallBack() {
                    @Override
                    public void onSuccess(GYResponse gyResponse) {
                        dismissDialog();
                        startLoginActivity(1);
                    }

                    @Override
                    public void onFailed(GYResponse gyResponse) {
                        dismissDialog();
                        startLoginActivity(2);
                    }
                });
            }
        }
    }

    /**
     * Any type other than 1 opens LoginActivity and only 1 opens GeTuiLoginAc; the type is also
     * passed as "income_type", and request code 1009 ties the result back to onActivityResult.
     */
    public final void startLoginActivity(int type) {
        Class<?> aClass;
        if (type != 1) {
            aClass = LoginActivity.class;
        } else {
            aClass = GeTuiLoginAc.class;
        }
        Intent intent = new Intent(this, aClass);
        intent.putExtra("income_type", type);

        startActivityForResult(intent, 1009);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the listener held in appStatusListener, so the delayed clipboard check and the
        // user-info refresh are no longer triggered for this activity.
        AppUtils.unregisterAppStatusChangedListener(appStatusListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; both must stay, or the @Subscribe
        // handler outlives the activity.
        EventBus.getDefault().register(this);

        // Sets the status bar to a light (not dark) font and turns fitsSystemWindows off; init
        // applies both settings.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(false);
        statusBar.fitsSystemWindows(false);
        statusBar.init();
        repository = new ApiService();

        // After recreation the fragment manager already holds the fragments, so they are found
        // again by their class-name tags; with null fields showFragment would add second copies.
        // If "position" is absent, getInt returns 0 and the home tab is shown.
        if (null != savedInstanceState) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
            goodsFragment = (GoodsFragment) getSupportFragmentManager().findFragmentByTag(GoodsFragment.class.getName());

            showFragment(savedInstanceState.getInt("position"));
            binding.bottomNavigation.setSelectedItemId(savedInstanceState.getInt("bottomNavigationSelectItem"));
        } else {
            showFragment(0);
        }
        // Passes the application context and a logging lambda to g_2.a; the lambda prefixes each
        // message with "JinbaoUtil..." and logs it at info level.
        g_2.a(getApplicationContext(), log -> LogUtils.i("JinbaoUtil..." + log));

        // Starts a pre-login early when no valid result exists, so a later QuickLoginEvent can
        // find isPreLoginResultValid true and open GeTuiLoginAc without waiting; both outcomes
        // here are only logged.
        if (!GYManager.getInstance().isPreLoginResultValid()) {
            GYManager.getInstance().ePreLogin(3000, new GyCallBack() {
                @Override
                public void onSuccess(GYResponse gyResponse) {
                    LogUtils.dTag(className, "登录前一个界面 提前预登录成功 prelogin:" + gyResponse);
                }

                @Override
                public void onFailed(GYResponse gyResponse) {
                    LogUtils.eTag(className, "登录前一个界面 提前预登录失败 prelogin:" + gyResponse);
                }
            });
        }
        // On each onForeground(topActivity) call, the clipboard is read 500 ms later on this thread's looper.
        // User info is refreshed only when a token exists.
        AppUtils.registerAppStatusChangedListener(appStatusListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity topActivity) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //处理剪贴板内容 —— 链接
                        handleClipboardLink();
                    }
                }, 500);

                if (!SPUtils.getInstance().getString("token").equals("")) {
                    fetchUserInfo();
                }

            }

            @Override
            public void onBackground(Activity topActivity) {

            }
        });

        // The update dialog, if any, appears later from the network callback, not during onCreate.
        checkAppVersion();

        // "version_code" in the "goods" preferences file holds the last seen version code as a
        // string. On first run or after any version change it differs, so the AgentWeb disk cache
        // is cleared once and the new code stored; for example stored "11" with installed 12
        // clears the cache and writes "12".
        if (!SPUtils.getInstance("goods").getString("version_code").equals(String.valueOf(MainActivity.getVersionCode(this)))) {
            AgentWebConfig.clearDiskCache(this);
            SPUtils.getInstance("goods").put("version_code", String.valueOf(getVersionCode(this)));
            LogUtils.i("清除缓存");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this activity, so the order badge follows the server's unpaid
        // count; without a token no request is made and the badge keeps its last state.
        if (!SPUtils.getInstance().getString("token").equals("")) {
            refreshBadge();
        }
    }

    /**
     * Fetches personal data and uses getUnPayOrderCount to show or hide the badge on the nav_order
     * item.
     */
    public final void refreshBadge() {
        DeviceRepository deviceRepository = new DeviceRepository();
        deviceRepository.getPersonalData(new CallbackWrapper<>(new ResultCallback<ResultObBean<PersonalDataEntity>>() {
            @Override
            public void onSuccess(ResultObBean<PersonalDataEntity> resultDetailEntity) {
                if (resultDetailEntity.getStatus()) {
                    try {
                        // Any count above 0 shows the badge, for example 3; 0 or a negative count
                        // hides it. Offset and colour are set on both branches, and an exception
                        // such as one from null data is only printed.
                        if (resultDetailEntity.getData().getUnPayOrderCount() > 0) {
                            BadgeDrawable badge = binding.bottomNavigation.getOrCreateBadge(R.id.nav_order);
                            badge.setVisible(true);
                            badge.setVerticalOffset(10);
                            badge.setBackgroundColor(Color.parseColor("#F73741"));
                        } else {
                            BadgeDrawable badge = binding.bottomNavigation.getOrCreateBadge(R.id.nav_order);
                            badge.setVisible(false);
                            badge.setVerticalOffset(10);
                            badge.setBackgroundColor(Color.parseColor("#F73741"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A false status passes the server's message to o_2.j and leaves the badge
                    // unchanged.
                    o_2.j(resultDetailEntity.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, false));
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context ctx) {
        // Reads versionCode of this app's own package; the NameNotFoundException path returns 0,
        // which any positive enabledVersionCode exceeds in checkAppVersion.
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void openMarket(Context mContext, String packageName) {
        String url = "market://details?id=" + packageName;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void checkAppVersion() {
        // Sends "STDJ_USER" with the version request; errors in onError are ignored, so a failed
        // check shows no dialog.
        repository.checkVersion(new CallbackWrapper<>(new ResultCallback<ResultObBean<VersionEntity>>() {
            @Override
            public void onSuccess(ResultObBean<VersionEntity> resultDetailEntityResultObBean) {
                if (resultDetailEntityResultObBean.getStatus()) {

                    try {
                        // enabledVersionCode arrives as a string and is parsed; "15" against
                        // installed 14 shows a dialog, while 14 or lower shows nothing. A
                        // non-numeric value throws NumberFormatException, which the empty catch
                        // absorbs, so no dialog appears.
                        if (Integer.valueOf(resultDetailEntityResultObBean.getData().getEnabledVersionCode()) > MainActivity.getVersionCode(MainActivity.this)) {
                            resultDetailEntityResultObBean.getData().getVersion();
                            resultDetailEntityResultObBean.getData().getDownloadUrl();
                            // forceUpdate 0 picks the cancelable dialog and any other value picks
                            // showDialogNoCancel. The two-character sequence backslash-n in
                            // enabledContent becomes a real newline first, and both dialogs report
                            // back here through LoadingDialog.DialogCallBack.
                            if (resultDetailEntityResultObBean.getData().getForceUpdate() == 0) {
                                LoadingDialog.showDialogCancel(resultDetailEntityResultObBean.getData().getEnabledContent().replace("\\n", "\n"), MainActivity.this, false, MainActivity.this);
                            } else {
                                LoadingDialog.showDialogNoCancel(resultDetailEntityResultObBean.getData().getEnabledContent().replace("\\n", "\n"), MainActivity.this, false, MainActivity.this);

                            }
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // A false status shows the server's message as a short toast.
                    ToastUtils.showShort(resultDetailEntityResultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

        }, this, false, false), "STDJ_USER");
    }

    /**
     * Called from the foreground listener only when a token exists; it stores the values that
     * handleTaobaoItem and clipboard choice 2 later read.
     */
    public final void fetchUserInfo() {
        DeviceRepository deviceRepository = new DeviceRepository();
        deviceRepository.getUserInfo(new CallbackWrapper<>(new ResultCallback<ResultObBean<UserInfoEntity>>() {
            @Override
            public void onSuccess(ResultObBean<UserInfoEntity> dataBeanResultObBean) {
                if (dataBeanResultObBean.getStatus()) {
                    // Writes "taobaoRelationId" and "pddPromstatus" from the server; once the
                    // relation id is not empty, handleTaobaoItem converts links directly instead
                    // of starting authorization.
                    SPUtils.getInstance().put("taobaoRelationId", dataBeanResultObBean.getData().getTaobaoRelationId());
                    SPUtils.getInstance().put("pddPromstatus", dataBeanResultObBean.getData().getPddPromstatus());
                } else {
                    o_2.j(dataBeanResultObBean.getStatusMessage());
                }
            }

            // Errors are ignored, so the stored values keep whatever they held before.
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        }, this, false, false));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        // A null tint list keeps each menu icon's own colours instead of one uniform tint.
        binding.bottomNavigation.setItemIconTintList(null);
        // Tab clicks go through onNavItemSelected to selectTab, whose return value decides whether
        // the clicked item becomes selected.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this::onNavItemSelected);
    }

    /**
     * Position 1 (nav_order) is shown only when isLoggedIn() is true. Otherwise isLoggedIn starts
     * the login flow, the visible fragment stays as it was, and false keeps the nav_order item
     * unselected.
     */
    private boolean selectTab(final MenuItem item) {
        //获取到当前点击的item的id
        int id = item.getItemId();
        // An id not listed here falls through and still returns true, changing no fragment.
        switch (id) {
            case R.id.nav_home:
                showFragment(0);
                break;
            case R.id.nav_order:
                if (isLoggedIn()) {
                    showFragment(1);
                } else {
                    return false;
                }
                break;
            case R.id.nav_mine:
                showFragment(2);
                break;
        }

        return true;
    }

    /**
     * Position 0 uses homeFragment (HomeFragment), 1 uses goodsFragment (GoodsFragment) and 2 uses
     * mineFragment (MineFragment). Every existing fragment is hidden first. The chosen one is
     * then either added once under its class-name tag or shown again. Any other position leaves
     * all of them hidden.
     */
    public final void showFragment(int position) {
        //开启事务
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment first means only the one chosen below is visible once the
        // transaction is committed.
        hideFragments(mFragmentTransaction);
        switch (position) {
            case 0:
                // The first visit creates HomeFragment with newInstance(0) and adds it; later
                // visits only show it again.
                if (homeFragment == null) {
//                创建fragment
                    homeFragment = HomeFragment.newInstance(position);
//                    添加到activity
                    mFragmentTransaction.add(R.id.tv_receive_acceptance, homeFragment, HomeFragment.class.getName());

                } else {
//                    直接显示
                    mFragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                // GoodsFragment is created with argument 0, not with the position 1.
                if (goodsFragment == null) {
//                创建fragment
                    goodsFragment = GoodsFragment.newInstance(0);
//                    添加到activity
                    mFragmentTransaction.add(R.id.tv_receive_acceptance, goodsFragment, GoodsFragment.class.getName());

                } else {
//                    直接显示
                    mFragmentTransaction.show(goodsFragment);
                }
                break;
            case 2:
                if (null == mineFragment) {
                    // MineFragment is created with argument 1, not with the position 2.
                    mineFragment = MineFragment.newInstance(1);
//                    添加到activity
                    mFragmentTransaction.add(R.id.tv_receive_acceptance, mineFragment, MineFragment.class.getName());
                } else {

                    mFragmentTransaction.show(mineFragment);

                }
                break;

        }
        // commit() schedules the transaction on the main thread, so the fragment changes are not
        // applied before this method returns.
        mFragmentTransaction.commit();
    }


    //获取剪切板中的转链内容
    public final void handleClipboardLink() {

        // Any exception while reading or checking the clipboard is caught and printed, so it never
        // reaches the foreground listener that scheduled this call.
        try {
            //复制的文本
            final CharSequence text = ClipboardUtils.getText();
            // The dialog is attached to whatever activity is on top at that moment, which may not
            // be this one.
            final Activity mActivity = ActivityUtils.getTopActivity();
            // Null or empty clipboard text shows no dialog.
            if (!TextUtils.isEmpty(text)) {
                Boolean aBoolean = ToolUtils.checkLink(text.toString());
                if ((aBoolean | (text.toString().contains("http")))) {
                    DialogUtils.getInstance().OrderCopyShowDialog(mActivity, text.toString(), new DialogUtils.ShowLinkInterface() {
                        @Override
                        public void title(int type, int bybt) {
                            // Choice 0 goes through the authorization check with bybt. Choices 1
                            // and 3 convert at once with bybt 0. Choice 2 converts only when
                            // "pddPromstatus" is 1, and otherwise checks authorization. The clipboard is
                            // cleared after every choice, including unknown types.
                            switch (type) {
                                case 0:
                                    handleTaobaoItem(0, text.toString(), bybt);
                                    break;
                                case 1:
                                    fetchCommissionLink(1, text.toString(), 0);
                                    break;
                                case 2://查授权
                                    if (SPUtils.getInstance().getInt("pddPromstatus") == 1) {//直接调用接口转换
                                        fetchCommissionLink(2, text.toString(), 0);
                                    } else {//掉授权接口
                                        checkPddAuth();

                                    }
                                    break;
                                case 3:
                                    fetchCommissionLink(3, text.toString(), 0);
                                    break;
                                default:
                                    break;
                            }

                            ClipboardUtils.clear();
                        }
                    });
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the AlibcLogin screen; a successful login continues to openTaobaoTrade, while a
     * failure does nothing.
     */
    public final void loginTaobao() {

        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                openTaobaoTrade();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Gets an authorization URL from repository and opens it through AlibcTrade.
     */
    public final void openTaobaoTrade() {
        repository.getTaobaoAuthUrl(new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultObBean) {
                if (resultObBean.getStatus()) {
                    String taoBaoUrl = resultObBean.getResultValue();
                    AlibcShowParams alibcShowParams = new AlibcShowParams();
                    alibcShowParams.setOpenType(OpenType.Auto);
                    alibcShowParams.setClientType("taobao");
                    alibcShowParams.setBackUrl("alisdk://");

                    alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                    AlibcTrade.openByUrl(MainActivity.this, "trade", taoBaoUrl, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, null, null, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                        }

                        @Override
                        public void onFailure(int i, String s) {
                            // Only failure code -1 passes its message to o_2.j; other codes are
                            // silent.
                            if (i == -1) {
                                o_2.j(s);
                            }
                        }
                    });
                } else {
                    // A false status passes the server's message to o_2.j and opens nothing.
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }

    public final void handleTaobaoItem(int type, String url, int bybt) {
        // An empty "taobaoRelationId" means authorization comes first; on that path url and bybt
        // are not used, and because handleClipboardLink clears the clipboard after the choice,
        // that copied link is not converted. A non-empty value, such as the "0" from
        // onActivityResult, goes straight to fetchCommissionLink.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("taobaoRelationId"))) {
            //判断是否安装手机淘宝
            if (PackageUtils.checkApkExist(this, "com.taobao.taobao")) {
                //跳转登录淘宝授权页面
                if (!AlibcLogin.getInstance().isLogin()) {
                    // Not logged in yet, so login runs first and openTaobaoTrade follows only on
                    // success.
                    loginTaobao();
                } else {
                    openTaobaoTrade();
                }

            } else {
                // Without com.taobao.taobao installed the message goes to o_2.j and nothing else
                // happens.
                o_2.j("请先安装手机淘宝");
            }
        } else {
            fetchCommissionLink(type, url, bybt);
        }
    }


    /**
     * Asks the server for the status as a numeric string; a false status does nothing.
     */
    public final void checkPddAuth() {
        repository.getPddPromStatus(new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultObBean) {
                if (resultObBean.getStatus()) {
                    // Integer.valueOf throws NumberFormatException if the value is not numeric.
                    int mPddPromStatus = Integer.valueOf(resultObBean.getResultValue());
                    // Status 1 is stored in "pddPromstatus", so the next clipboard choice 2
                    // converts directly; any other value continues to fetchPddDetail.
                    if (mPddPromStatus == 1) {
                        o_2.j("授权成功");
                        SPUtils.getInstance().put("pddPromstatus", mPddPromStatus);
                    } else {
                        fetchPddDetail();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);

            }
        }, this, false, false));
    }


    /**
     * Fetches the details that openPddDetail opens; a false status or an error passes its message
     * to o_2.j.
     */
    public final void fetchPddDetail() {
        repository.getPddDetail(new CallbackWrapper<>(new ResultCallback<ResultObBean<PddDetailEntity>>() {
            @Override
            public void onSuccess(ResultObBean<PddDetailEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    openPddDetail(resultObBean.getData());
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);

            }
        }, this, false, true));
    }

    public final void openPddDetail(PddDetailEntity result) {
        // With com.tencent.mm installed and a non-null result, user_name and page_path go to
        // launchMiniProgram.
        if (PackageUtils.isInstallAvilible(this, "com.tencent.mm")) {
            //启动微信调起拼多多小程序
            if (result != null) {
                launchMiniProgram(result.getUser_name(), result.getPage_path());
            } else {
                if (result == null || TextUtils.isEmpty(result.getUrl())) {
                    o_2.j("抱歉，数据异常！");
                    return;
                }
                Uri uri = Uri.parse(result.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } else {
            //直接打开Web链接
            if (result == null || TextUtils.isEmpty(result.getUrl())) {
                o_2.j("抱歉，数据异常！");
                return;
            }
            String lonurl = result.getUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lonurl));
            startActivity(intent);
        }
    }

    /**
     * itemFrom is both sent to getHighCommission and used on success to pick the target: 0 for the
     * com.taobao.taobao branch, 1 for openJdLink, 2 for openWeChatOrUrl and 3 for the
     * com.ss.android.ugc.aweme branch; any other value does nothing.
     */
    public final void fetchCommissionLink(final int itemFrom, String url, final int bybt) {
        repository.getHighCommission(itemFrom, url, bybt, new CallbackWrapper<>(new ResultCallback<ResultObBean<HighCommissionEntity>>() {
            @Override
            public void onSuccess(ResultObBean<HighCommissionEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    switch (itemFrom) {
                        case 0://手机淘宝
                            // Without com.taobao.taobao installed, shortUrl opens through
                            // ACTION_VIEW instead of the app.
                            if (PackageUtils.isInstallAvilible(MainActivity.this, "com.taobao.taobao")) {
                                // With bybt 1, getTbkPwd goes to the clipboard and the app is started from
                                // its launch intent. Otherwise the schema URL opens through
                                // AlibcTrade.
                                if (bybt == 1) {
                                    ClipboardUtils.copyText(resultObBean.getData().getTbkPwd());
                                    Intent intent = MainActivity.this.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                                    MainActivity.this.startActivity(intent);
                                } else {
                                    AlibcShowParams alibcShowParams = new AlibcShowParams();
                                    alibcShowParams.setOpenType(OpenType.Auto);
                                    alibcShowParams.setClientType("taobao");
                                    alibcShowParams.setBackUrl("alisdk://");
                                    alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                                    AlibcTrade.openByUrl(MainActivity.this, "trade", resultObBean.getData().getSchemaUrl(), null, new WebViewClient(), new WebChromeClient(), alibcShowParams, null, null, new AlibcTradeCallback() {
                                        @Override
                                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                                        }

                                        @Override
                                        public void onFailure(int i, String s) {
                                            // Only failure code -1 passes its message to o_2.j.
                                            if (i == -1) {
                                                o_2.j(s);
                                            }
                                        }
                                    });
                                }
                            } else {
                                Uri uri = Uri.parse(resultObBean.getData().getShortUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                MainActivity.this.startActivity(intent);
                            }
                            break;
                        case 1://京东
                            openJdLink(resultObBean.getData());
                            break;
                        case 2://跳微信
                            openWeChatOrUrl(resultObBean.getData());
                            break;
                        case 3:
                            // With com.ss.android.ugc.aweme installed schemaUrl is opened, so that
                            // app can handle it; otherwise shortUrl opens through ACTION_VIEW.
                            if (PackageUtils.checkApkExist(MainActivity.this, "com.ss.android.ugc.aweme")) {
                                Uri uri = Uri.parse(resultObBean.getData().getSchemaUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                MainActivity.this.startActivity(intent);
                            } else {
                                Uri uri = Uri.parse(resultObBean.getData().getShortUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                MainActivity.this.startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // A false status passes the server's message to o_2.j and opens nothing.
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this));
    }

    public void openJdLink(HighCommissionEntity newHighComission) {
        BaseApplication mContext = BaseApplication.getmContext();
        // With com.jingdong.app.mall installed, shortUrl is handed to launchJdApp on
        // BaseApplication; otherwise an empty shortUrl passes a message to o_2.j, and a non-empty
        // one goes to openUrl.
        if (PackageUtils.checkApkExist(this, "com.jingdong.app.mall")) {
            mContext.launchJdApp(newHighComission.getShortUrl());
        } else {
            //直接打开Web链接
            if (TextUtils.isEmpty(newHighComission.getShortUrl())) {
                o_2.j("抱歉，数据异常！");
                return;
            }
            openUrl(newHighComission.getShortUrl());
        }
    }

    public final void openUrl(String lonurl) {
        // Opens the URL with a plain ACTION_VIEW intent, leaving the choice of app to the system.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lonurl));
        startActivity(intent);
    }

    public void openWeChatOrUrl(HighCommissionEntity newHighComission) {
        // An empty shortUrl stops here, even when schemaUrl is set.
        if (TextUtils.isEmpty(newHighComission.getShortUrl())) {
            o_2.j("抱歉，数据异常！");
            return;
        }

        // With com.xunmeng.pinduoduo installed, schemaUrl and this app's own scheme go to g_2.b;
        // otherwise com.tencent.mm with weAppInfo launches a mini program, and the last fallback
        // opens shortUrl through ACTION_VIEW.
        if (PackageUtils.checkApkExist(this, "com.xunmeng.pinduoduo")) {
            g_2.b(newHighComission.getSchemaUrl(), "com.garsavik.user://");
        } else {
            if (PackageUtils.isInstallAvilible(this, "com.tencent.mm")) {
                //启动微信调起拼多多小程序
                if (newHighComission.getWeAppInfo() != null) {
                    String path = newHighComission.getWeAppInfo().getPagePath();
                    String userName;
                    // The user name is cut at its first '@'; for example "gh_abc@app" becomes
                    // "gh_abc". A null or empty name, or one without '@', is passed unchanged.
                    if (!TextUtils.isEmpty(newHighComission.getWeAppInfo().getUserName()) && newHighComission.getWeAppInfo().getUserName().contains("@")) {
                        userName = newHighComission.getWeAppInfo().getUserName().substring(0, newHighComission.getWeAppInfo().getUserName().indexOf("@"));
                    } else {
                        userName = newHighComission.getWeAppInfo().getUserName();
                    }


                    launchMiniProgram(userName, path);
                } else {
                    if (TextUtils.isEmpty(newHighComission.getShortUrl())) {
                        o_2.j("抱歉，数据异常！");
                        return;

                    }
                    Uri uri = Uri.parse(newHighComission.getShortUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);


                }
            } else {

                //直接打开Web链接
                if (TextUtils.isEmpty(newHighComission.getShortUrl())) {
                    o_2.j("抱歉，数据异常！");
                    return;
                }
                String lonurl = newHighComission.getShortUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lonurl));
                startActivity(intent);
            }

        }


    }


    public final void launchMiniProgram(String username, String path) {
        // Returns without any action when iwxapi reports no WeChat installed, so a caller's
        // package check alone does not guarantee a launch.
        if (!BaseApplication.getmContext().iwxapi.isWXAppInstalled()) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        req.path = path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Always requests the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        BaseApplication.getmContext().iwxapi.sendReq(req);

    }

    public final void hideFragments(FragmentTransaction transaction) {
        // Null checks skip fragments not created yet, for example mineFragment before tab 2 is
        // first visited.
        if (homeFragment != null)
            transaction.hide(homeFragment);
        if (mineFragment != null)
            transaction.hide(mineFragment);
        if (goodsFragment != null)
            transaction.hide(goodsFragment);
    }

    /**
     * Every button in either update dialog opens the store page for com.garsavik.user, whatever the
     * position, tag or type.
     */
    @Override
    public void onButtonClicked(Dialog dialog, int position, Object tag, int type) {
        openMarket(MainActivity.this, "com.garsavik.user");
    }

    /**
     * Cancelling the update dialog has no effect here.
     */
    @Override
    public void onCancelDialog(Dialog dialog, Object tag) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled and consumed; repeats while the key
        // is held go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void handleBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. A press at 10000 shows the prompt and stores 10000; a
        // next press at 11500 differs by 1500 and exits, while one at 12500 differs by 2500 and
        // prompts again.
        if (currentTime - lastBackPressTime > 2000) {

            ToastUtils.showShort("再点一次退出应用");
            lastBackPressTime = currentTime;
        } else {
            // System.exit(0) ends the whole process, not only this activity.
            System.exit(0);
        }
    }

    /**
     * Registered as the navigation listener in initData; it returns selectTab's result unchanged.
     */
    public boolean onNavItemSelected(MenuItem menuItem) {
        return selectTab(menuItem);
    }
}
