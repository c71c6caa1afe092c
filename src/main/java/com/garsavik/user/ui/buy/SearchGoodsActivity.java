/*
 * Runs a goods search screen: the user submits a query by the search button, the keyboard action,
 * a history label or a hot word, and searchGoods loads results into a two-column grid.
 * Pull-to-refresh and load-more share the pageNumber and tbPpp cursor fields, which each
 * successful response rewrites. The three tab views set tabType, which changes both the search
 * request and what a tapped result opens. A tap needs a stored token, then passes relation-id or
 * authorization checks before jumpToGoodsDetail fetches link data and opens it in an installed
 * app, a WXLaunchMiniProgram request or a VIEW intent. Search history lives in SPUtils under
 * "search" as one delimited string, newest first and capped at 10, and onResume refreshes the user
 * fields that the tap handlers read.
 */
package com.garsavik.user.ui.buy;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.garsavik.user.R;
import com.garsavik.user.base.BaseApplication;
import com.garsavik.user.databinding.ActivitySearchWelfareBinding;
import com.garsavik.user.entity.HighCommissionEntity;
import com.garsavik.user.entity.ItemDetailEntity;
import com.garsavik.user.entity.PddDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.UserInfoEntity;
import com.garsavik.user.event.QuickLoginEvent;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.http.api.DeviceRepository;
import com.garsavik.user.ui.goods.adapter.GoodsAdapter;
import com.garsavik.user.ui.goods.adapter.TagAdapter;
import com.garsavik.user.utils.PackageUtils;
import com.garsavik.user.wdight.SynthesisLinearLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import g.k.c.o_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

public class SearchGoodsActivity extends BaseActivity<ActivitySearchWelfareBinding, BaseViewModel> implements View.OnClickListener {

    /**
     * Serves the search, link-detail and authorization requests; created in initData, so no
     * request may run before initData.
     */
    public ApiService goodsRepository;
    /**
     * Serves the hot-word and user-info requests.
     */
    public DeviceRepository accountRepository;

    public GoodsAdapter goodsAdapter;
    public TagAdapter tagAdapter;

    /**
     * Only cleared in clearSearchHistory; saveSearchHistory and loadSearchHistory build their own
     * local lists from SPUtils.
     */
    public List<String> historyList = new ArrayList<>(); // 历史记录

    /**
     * Number of items asked for in every searchGoods call.
     */
    public int pageSize = 20;
    /**
     * Set to 0, 1 or 2 by onClick; it picks the branch in onGoodsItemClick and jumpToGoodsDetail
     * and is sent with each search.
     */
    public int tabType = 0;
    /**
     * Reset to 1 for every new search; after each successful response it is replaced by
     * bean.getMinId(), so later values come from the server rather than from counting pages.
     */
    public int pageNumber = 1;
    public int sortType = 0;
    /**
     * Reset to "1" for every new search, then replaced by the response's tbP value when that is
     * non-empty, and sent back with the next load-more.
     */
    public String tbPpp = "1";
    /**
     * The last submitted query. Tab switches and sort changes reuse it, while pull-to-refresh and
     * load-more read the search box text instead.
     */
    public String searchKeyword;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_welfare;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        // Dark status-bar text on a white bar.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();


        goodsRepository = new ApiService();
        accountRepository = new DeviceRepository();

        // The screen opens on the history panel; each search swaps the result panel in, and
        // emptying the search box swaps it back.
        binding.layoutResult.setVisibility(View.GONE);
        binding.layoutHistory.setVisibility(View.VISIBLE);

        //实例化RecyclerView适配器
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two columns that scroll vertically, with each item keeping its own height.
        binding.rvGoods.setLayoutManager(manager);
        // Starts without data; searchGoods fills it with setList or addData.
        goodsAdapter = new GoodsAdapter(null);
        binding.rvGoods.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener((adapter, view, position) -> onGoodsItemClick(adapter, view, position));

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting both cursor fields makes searchGoods replace the list instead of
                // appending to it.
                tbPpp = "1";
                pageNumber = 1;
                searchGoods(pageSize, 0, tabType, binding.etSearch.getText().toString(), sortType, tbPpp);
                // Closes the refresh header after 1500 ms whatever the request does; a successful
                // response also calls finishRefresh.
                binding.refreshLayout.finishRefresh(1500);
            }

            // 加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Cursor fields are left as the last response set them, so the request continues
                // from there and, because pageNumber is no longer 1, the results are appended.
                searchGoods(pageSize, 0, tabType, binding.etSearch.getText().toString(), sortType, tbPpp);
            }
        });


        // tab切换淘宝、京东、拼多多
        binding.llTaobao.setOnClickListener(this);
        // Matches the starting tabType of 0.
        binding.tvTaobao.setSelected(true);
        binding.llJd.setOnClickListener(this);
        binding.llPdd.setOnClickListener(this);

        // 清空搜索历史
        binding.ivDeleteHistory.setOnClickListener(v -> onClearHistoryClick(v));

        // 返回按钮
        binding.ivBack.setOnClickListener(v -> onBackClick(v));

        // 搜索
        binding.tvSearch.setOnClickListener(v -> onSearchClick(v));

        // 监听输入法的搜索键按钮
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        // 搜索框内容变化监听,实现输入内容清空后恢复默认列表
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The visibility check makes the swap happen once, when the box first becomes
                // empty while results are shown, not on every edit.
                if (TextUtils.isEmpty(s.toString()) && binding.layoutHistory.getVisibility() == View.GONE) {
                    binding.layoutHistory.setVisibility(View.VISIBLE);
                    binding.layoutResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 搜索历史标签
        if (!SPUtils.getInstance().getString("token").equals("")) {
            binding.labelsHistory.setLabels(loadSearchHistory());
            updateHistoryVisibility(loadSearchHistory());
        }
        binding.labelsHistory.setOnLabelClickListener((view, data, position) -> onHistoryLabelClick(view, data, position));

        binding.synthesisLayout.setOnTypeSelect(new SynthesisLinearLayout.OnTypeSelectListener() {
            @Override
            public void onTypeSelect(int type) {
                // A new sort order restarts from the first page and replaces the list.
                sortType = type;
                tbPpp = "1";
                pageNumber = 1;
                searchGoods(pageSize, 0, tabType, searchKeyword, sortType, tbPpp);
            }
        });

        // Hot words appear as a two-column grid of tags filled by loadHotWords.
        tagAdapter = new TagAdapter(null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.rvHotWords.setLayoutManager(gridLayoutManager);
        binding.rvHotWords.setAdapter(tagAdapter);

        tagAdapter.setOnItemClickListener((adapter, view, position) -> onHotWordClick(adapter, view, position));
        // 获取热搜词
        loadHotWords();

        // Lets the user request the hot words again, for example after a failed load.
        binding.ivRefreshHot.setOnClickListener(v -> onRetryClick(v));
    }

    /**
     * A tap with no token only posts QuickLoginEvent(666), MainActivity's login request, and opens
     * nothing. Tab 0 goes through the relation-id check first; tabs 1 and 3 go straight to the
     * detail request.
     */
    private void onGoodsItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (SPUtils.getInstance().getString("token").equals("")) {
            EventBus.getDefault().post(new QuickLoginEvent(666));
        } else {
            switch (tabType) {
                case 0:
                    // Tab 0 first checks for a stored relation id in handleGoodsClick before any
                    // link request.
                    handleGoodsClick(tabType, goodsAdapter.getData().get(position).getItemId());
                    break;
                case 1:
                case 3:
                    jumpToGoodsDetail(tabType, goodsAdapter.getData().get(position).getItemId());
                    break;
                case 2:
                    // pddPromstatus is written by loadUserInfo and requestPddAuth; only the value
                    // 1 lets the tap open the item, otherwise the tap starts the authorization
                    // flow and opens no item.
                    if (SPUtils.getInstance().getInt("pddPromstatus") == 1) {
                        jumpToGoodsDetail(tabType, goodsAdapter.getData().get(position).getItemId());
                    } else { // 跳转拼多多渠道详情
                        requestPddAuth();
                    }
                    break;
            }
        }
    }

    private void onClearHistoryClick(View v) {
        XPopup.Builder builder = new XPopup.Builder(this);
        // Tapping outside or dragging cannot dismiss the dialog, so history is cleared only
        // through the confirm button.
        builder.dismissOnTouchOutside(false);
        builder.enableDrag(false);
        builder.asConfirm("是否确认删除历史记录", "", "取消", "确认", () -> {
            clearSearchHistory();
        }, null, false, R.layout.xpopup_confirm).show();
    }

    /**
     * 清空搜索记录
     */
    private void clearSearchHistory() {
        // Empties both the in-memory list and the stored string; loadSearchHistory then returns an
        // empty list, so the empty-history hint shows and the delete icon hides.
        historyList.clear();
        SPUtils.getInstance().put("search", "");
        binding.labelsHistory.setLabels(null);
        updateHistoryVisibility(loadSearchHistory());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View v) {
        String str = binding.etSearch.getText().toString().trim();
        // Text is trimmed before this check, so a box holding only spaces is rejected like an
        // empty one.
        if (TextUtils.isEmpty(str)) {
            o_2.j("请输入搜索内容");
            return;
        }
        if (!SPUtils.getInstance().getString("token").equals("")) {
            if (!SPUtils.getInstance().getString("token").equals("")) {
                // The untrimmed text is saved, while searchKeyword gets the trimmed text: for "
                // shoes " history stores " shoes " and searchKeyword is "shoes".
                saveSearchHistory(binding.etSearch.getText().toString());
            }
        }
        searchKeyword = binding.etSearch.getText().toString().trim();

        // Reloaded after the save so the new entry appears at the front of the labels.
        binding.labelsHistory.setLabels(loadSearchHistory());
        updateHistoryVisibility(loadSearchHistory());

        // 点击搜索按钮时替换推荐列表显示为搜索结果列表
        tbPpp = "1";
        pageNumber = 1;
        // The request also uses the untrimmed box text.
        searchGoods(pageSize, 0, tabType, binding.etSearch.getText().toString(), sortType, tbPpp);
        binding.layoutResult.setVisibility(View.VISIBLE);
        binding.layoutHistory.setVisibility(View.GONE);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Both the search and done keys submit; other editor actions fall through and return
        // false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            if (!TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                if (!SPUtils.getInstance().getString("token").equals("")) {
                    saveSearchHistory(binding.etSearch.getText().toString());
                }
                searchKeyword = binding.etSearch.getText().toString();
                tbPpp = "1";
                pageNumber = 1;
                binding.labelsHistory.setLabels(loadSearchHistory());
                updateHistoryVisibility(loadSearchHistory());
                searchGoods(pageSize, 0, tabType, searchKeyword, sortType, tbPpp);
                binding.layoutResult.setVisibility(View.VISIBLE);
                binding.layoutHistory.setVisibility(View.GONE);
            }
            // Returns true even when the box is empty, so the search and done keys are consumed
            // and nothing else handles them.
            return true;
        }
        return false;
    }

    private void onHistoryLabelClick(TextView view, Object data, int position) {
        tbPpp = "1";
        pageNumber = 1;
        // The label text is searched without being saved again, so its place in the history does
        // not change.
        searchGoods(pageSize, 0, tabType, (String) data, sortType, tbPpp);
        searchKeyword = (String) data;
        // Setting non-empty text fires the TextWatcher without swapping panels; the swap is done
        // explicitly below.
        binding.etSearch.setText((String) data);
        // Puts the cursor after the inserted word.
        binding.etSearch.setSelection(binding.etSearch.getText().length());
        binding.layoutResult.setVisibility(View.VISIBLE);
        binding.layoutHistory.setVisibility(View.GONE);
    }

    private void onHotWordClick(BaseQuickAdapter adapter, View view, int position) {
        tbPpp = "1";
        pageNumber = 1;
        searchKeyword = tagAdapter.getData().get(position);
        // Unlike the search button and keyboard action, this saves the word whether or not a token
        // is stored.
        saveSearchHistory(searchKeyword);
        searchGoods(pageSize, 0, tabType, searchKeyword, sortType, tbPpp);

        binding.etSearch.setText(searchKeyword);
        binding.etSearch.setSelection(binding.etSearch.getText().length());
        binding.layoutResult.setVisibility(View.VISIBLE);
        binding.layoutHistory.setVisibility(View.GONE);
    }

    private void onRetryClick(View view) {
        loadHotWords();
    }

    /**
     * The empty-history hint and the delete icon are shown in turn, never together; a null list
     * counts as empty.
     */
    public final void updateHistoryVisibility(List<String> list) {
        if (list == null || list.isEmpty()) {
            binding.tvNoHistory.setVisibility(View.VISIBLE);
            binding.ivDeleteHistory.setVisibility(View.GONE);
        } else {
            binding.tvNoHistory.setVisibility(View.GONE);
            binding.ivDeleteHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the tap handlers read the current relation id and
        // pddPromstatus.
        if (!SPUtils.getInstance().getString("token").equals("")) {
            //加载用户信息
            loadUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 10000.
        if (requestCode == 10000 && resultCode == 10000) {
            // Writing "0" makes the relation id non-empty, so the next tab-0 tap skips the login
            // check in handleGoodsClick until loadUserInfo overwrites the value with the server's.
            SPUtils.getInstance().put("taobaoRelationId", "0");
            if (!SPUtils.getInstance().getString("token").equals("")) {
                loadUserInfo();
            }
        }
    }

    public final void loadHotWords() {
        accountRepository.getHotWords(new CallbackWrapper<>(new ResultCallback<ResultListBean<String>>() {
            @Override
            public void onSuccess(ResultListBean<String> bean) {
                if (bean.getStatus()) {
                    try {
                        // Replaces the whole hot-word list; an exception here is printed and the
                        // old list is kept.
                        tagAdapter.setList(bean.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    o_2.j(bean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this));
    }

    public final void loadUserInfo() {
        accountRepository.getUserInfo(new CallbackWrapper<>(new ResultCallback<ResultObBean<UserInfoEntity>>() {
            @Override
            public void onSuccess(ResultObBean<UserInfoEntity> bean) {
                if (bean.getStatus()) {
                    // These are the two values that handleGoodsClick and onGoodsItemClick read
                    // from SPUtils.
                    SPUtils.getInstance().put("taobaoRelationId", bean.getData().getTaobaoRelationId());
                    SPUtils.getInstance().put("pddPromstatus", bean.getData().getPddPromstatus());
                } else {
                    o_2.j(bean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_taobao:
                updateTabSelection(0);
                tabType = 0;
                tbPpp = "1";
                pageNumber = 1;
                // A tab switch researches only when the box has text, and it sends searchKeyword,
                // the last submitted query, even if the box was edited since.
                if (!TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                    searchGoods(pageSize, 0, tabType, searchKeyword, sortType, tbPpp);
                }
                break;
            case R.id.ll_jd:
                updateTabSelection(1);
                tabType = 1;
                tbPpp = "1";
                pageNumber = 1;
                if (!TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                    searchGoods(pageSize, 0, tabType, searchKeyword, sortType, tbPpp);
                }
                break;
            case R.id.ll_pdd:
                updateTabSelection(2);
                tabType = 2;
                tbPpp = "1";
                pageNumber = 1;
                if (!TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                    searchGoods(pageSize, 0, tabType, searchKeyword, sortType, tbPpp);
                }
                break;
        }
    }

    /**
     * The tabType and tbPpp parameters shadow the fields of the same name; the page number is not
     * a parameter but is read from the pageNumber field when the request is built.
     */
    public final void searchGoods(int page_size, int couponFlag, int tabType, String keyword, int sort_type, String tbPpp) {
        goodsRepository.searchGoods(page_size, couponFlag, tabType, keyword, pageNumber, sort_type, tbPpp, "", new CallbackWrapper<>(new ResultCallback<ResultListBean<ItemDetailEntity>>() {
            @Override
            public void onSuccess(ResultListBean<ItemDetailEntity> bean) {
                if (bean.getStatus()) {
                    // pageNumber is read when the response arrives: 1 closes the refresh header
                    // and replaces the list, any other value closes load-more and appends.
                    if (pageNumber == 1) {
                        binding.refreshLayout.finishRefresh();
                    } else {
                        binding.refreshLayout.finishLoadMore();
                    }
                    if (bean.getStatus()) {
                        // History labels are reloaded after each search because the submit
                        // handlers may have just saved a new entry.
                        binding.labelsHistory.setLabels(loadSearchHistory());
                        updateHistoryVisibility(loadSearchHistory());

                        try {
                            if (pageNumber == 1) {
                                goodsAdapter.setList(bean.getData());
                            } else {
                                goodsAdapter.addData(bean.getData());
                            }
                            // The response's minId becomes the next page number; if a first page
                            // comes back with minId 2, the next load-more sends 2 and its items
                            // are appended.
                            pageNumber = bean.getMinId();
                            // An empty tbP falls back to "1", so the field never stays empty.
                            if (TextUtils.isEmpty(bean.getTbP())) {
                                SearchGoodsActivity.this.tbPpp = "1";
                            } else {
                                SearchGoodsActivity.this.tbPpp = bean.getTbP();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A fresh end-of-list footer is inflated and set after each successful
                        // response.
                        View view = LayoutInflater.from(SearchGoodsActivity.this).inflate(R.layout.footer_list_end, null);
                        goodsAdapter.setFooterView(view);
                    } else {
                        o_2.j(bean.getStatusMessage());

                        View view = LayoutInflater.from(SearchGoodsActivity.this).inflate(R.layout.footer_list_end, null);
                        goodsAdapter.setFooterView(view);
                    }
                } else {
                    o_2.j(bean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }

    public final void updateTabSelection(int index) {
        // 重置选中状态和文本颜色
        if (index == 0) {
            binding.tvTaobao.setSelected(true);
            binding.tvJd.setSelected(false);
            binding.tvPdd.setSelected(false);
            // The selected tab takes the tab_selected_text color resource and the others a fixed
            // #333333.
            binding.tvTaobao.setTextColor(getResources().getColor(R.color.tab_selected_text));
            binding.tvJd.setTextColor(Color.parseColor("#333333"));
            binding.tvPdd.setTextColor(Color.parseColor("#333333"));
        } else if (index == 1) {
            binding.tvTaobao.setSelected(false);
            binding.tvJd.setSelected(true);
            binding.tvPdd.setSelected(false);
            binding.tvTaobao.setTextColor(Color.parseColor("#333333"));
            binding.tvJd.setTextColor(getResources().getColor(R.color.tab_selected_text));
            binding.tvPdd.setTextColor(Color.parseColor("#333333"));
        } else if (index == 2) {
            binding.tvTaobao.setSelected(false);
            binding.tvJd.setSelected(false);
            binding.tvPdd.setSelected(true);
            binding.tvTaobao.setTextColor(Color.parseColor("#333333"));
            binding.tvJd.setTextColor(Color.parseColor("#333333"));
            binding.tvPdd.setTextColor(getResources().getColor(R.color.tab_selected_text));
        } else {
            binding.tvTaobao.setSelected(false);
            binding.tvJd.setSelected(false);
            binding.tvPdd.setSelected(false);
            binding.tvTaobao.setTextColor(Color.parseColor("#333333"));
            binding.tvJd.setTextColor(Color.parseColor("#333333"));
            binding.tvPdd.setTextColor(Color.parseColor("#333333"));
        }
    }

    public final void handleGoodsClick(int tabType, String goodsId) {
        // An empty relation id sends the user through login and the authorization page instead of
        // opening the item; any stored value, including "0", goes straight to jumpToGoodsDetail.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("taobaoRelationId"))) {
            if (PackageUtils.checkApkExist(this, "com.taobao.taobao")) {
                // When a login is already active the authorization page opens at once; otherwise
                // loginTaobao opens it after a successful login.
                if (!AlibcLogin.getInstance().isLogin()) { // 登录
                    loginTaobao();
                } else { // 打开淘宝
                    openTaobaoPage();
                }
            } else {
                o_2.j("请先安装手机淘宝");
            }
        } else {
            jumpToGoodsDetail(tabType, goodsId);
        }
    }

    // 打开淘宝
    public final void openTaobaoPage() {
        // Fetches an authorization URL and opens it through AlibcTrade with OpenType.Auto, so the
        // installed client is tried first and a failed native open falls back to a web page.
        goodsRepository.getTaobaoAuthUrl(new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean obBean) {
                if (obBean.getStatus()) {
                    String taoBaoUrl = obBean.getResultValue();

                    AlibcShowParams alibcShowParams = new AlibcShowParams();
                    alibcShowParams.setOpenType(OpenType.Auto);
                    alibcShowParams.setClientType("taobao");
                    alibcShowParams.setBackUrl("alisdk://");
                    alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

                    AlibcTrade.openByUrl(SearchGoodsActivity.this, "trade", taoBaoUrl, null,
                            new WebViewClient(), new WebChromeClient(), alibcShowParams, null, null,
                            new AlibcTradeCallback() {
                                @Override
                                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // Only failure code -1 is shown; other failure codes are
                                    // ignored.
                                    if (code == -1) {
                                        o_2.j(msg);
                                    }
                                }
                            });
                } else {
                    o_2.j(obBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }

    // 授权
    public final void requestPddAuth() {
        goodsRepository.getPddPromStatus(new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean bean) {
                if (bean.getStatus()) {
                    // The result value is parsed as an integer status; a false status flag shows
                    // nothing.
                    int mPddPromStatus = Integer.valueOf(bean.getResultValue());
                    if (mPddPromStatus == 1) {  // 已授权
                        o_2.j("授权成功");
                        // Stored so the next tab-2 tap in onGoodsItemClick goes straight to
                        // jumpToGoodsDetail.
                        SPUtils.getInstance().put("pddPromstatus", mPddPromStatus);
                    } else {
                        // Any status other than 1 fetches a detail entry whose mini program or URL
                        // the user is sent to.
                        loadPddDetail();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Errors here use o_2.k, while the other handlers in this class use o_2.j.
                o_2.k(errorMsg);
            }
        }, this, false, false));
    }

    // 拼多多商品详情，需授权
    public final void loadPddDetail() {
        goodsRepository.getPddDetail(new CallbackWrapper<>(new ResultCallback<ResultObBean<PddDetailEntity>>() {
            @Override
            public void onSuccess(ResultObBean<PddDetailEntity> bean) {
                if (bean.getStatus()) {
                    // openPddDetail decides between a mini program and a URL.
                    openPddDetail(bean.getData());
                } else {
                    o_2.j(bean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }

    // 打开（拼多多）详情
    public final void openPddDetail(PddDetailEntity mPddDetailEntity) {
        try {
            // With the package com.tencent.mm present, a non-null entry opens the mini program
            // named by its user_name and page_path.
            if (PackageUtils.isInstallAvilible(this, "com.tencent.mm")) { // 跳转微信小程序
                if (mPddDetailEntity != null) {
                    launchWeChatMiniProgram(mPddDetailEntity.getUser_name(), mPddDetailEntity.getPage_path());
                } else {
                    if (mPddDetailEntity == null || TextUtils.isEmpty(mPddDetailEntity.getUrl())) {
                        o_2.j("抱歉，数据异常！");
                        return;
                    }
                    Uri uri = Uri.parse(mPddDetailEntity.getUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            } else {
                // Without that package the entry's URL opens by a VIEW intent; a null entry or
                // empty URL shows an error and opens nothing.
                if (mPddDetailEntity == null || TextUtils.isEmpty(mPddDetailEntity.getUrl())) {
                    o_2.j("抱歉，数据异常！");
                    return;
                }
                String lonurl = mPddDetailEntity.getUrl();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(lonurl));
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, such as a failed startActivity, is printed and the tap does nothing
            // more.
            e.printStackTrace();
        }
    }

    public final void jumpToGoodsDetail(int tabType, String goodsId) {
        // Fetches link data for the item and branches on the tabType passed in, not on the field,
        // so the branch matches the tab the tap was made from.
        goodsRepository.getHighCommission(tabType, goodsId, 0, new CallbackWrapper<>(new ResultCallback<ResultObBean<HighCommissionEntity>>() {
            @Override
            public void onSuccess(ResultObBean<HighCommissionEntity> bean) {
                if (bean.getStatus()) {
                    switch (tabType) {
                        case 0: // 淘宝
                            // If the package com.taobao.taobao is present the schema URL opens
                            // through AlibcTrade; otherwise the short URL opens by a VIEW intent.
                            if (PackageUtils.isInstallAvilible(SearchGoodsActivity.this, "com.taobao.taobao")) { // 已安装手机淘宝
                                AlibcShowParams alibcShowParams = new AlibcShowParams();
                                alibcShowParams.setOpenType(OpenType.Auto);
                                alibcShowParams.setClientType("taobao");
                                alibcShowParams.setBackUrl("alisdk://");
                                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

                                AlibcTrade.openByUrl(SearchGoodsActivity.this, "trade", bean.getData().getSchemaUrl(), null,
                                        new WebViewClient(), new WebChromeClient(), alibcShowParams, null, null,
                                        new AlibcTradeCallback() {
                                            @Override
                                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                if (code == -1) {
                                                    o_2.k(msg);
                                                }
                                            }
                                        });
                            } else {
                                Uri uri = Uri.parse(bean.getData().getShortUrl());
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                            break;
                        case 1: // 京东
                            openJdItem(bean.getData());
                            break;
                        case 2: // 拼多多
                            openPddItem(bean.getData());
                            break;
                    }
                } else {
                    o_2.j(bean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this));
    }

    /**
     * 拼多多商品
     */
    public void openPddItem(HighCommissionEntity mHighComission) {
        // An empty short URL stops here, even when the schema URL or a mini program would have
        // been used.
        if (TextUtils.isEmpty(mHighComission.getShortUrl())) {
            o_2.j("抱歉，数据异常！");
            return;
        }
        // The installed package com.xunmeng.pinduoduo takes priority and gets the schema URL; an
        // installed com.tencent.mm comes next, then a VIEW intent on the short URL.
        if (PackageUtils.checkApkExist(this, "com.xunmeng.pinduoduo")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mHighComission.getSchemaUrl()));
            startActivity(intent);
        } else if (PackageUtils.isInstallAvilible(this, "com.tencent.mm")) { //跳转微信小程序
            if (mHighComission.getWeAppInfo() != null) {
                String pagePath = mHighComission.getWeAppInfo().getPagePath();
                String userName;
                // Any suffix from the first "@" on is removed from the user name: "abc@xyz"
                // becomes "abc", while a name without "@" is kept as is.
                if (!TextUtils.isEmpty(mHighComission.getWeAppInfo().getUserName())
                        && mHighComission.getWeAppInfo().getUserName().contains("@"))
                    userName = mHighComission.getWeAppInfo().getUserName().substring(0, mHighComission.getWeAppInfo().getUserName().indexOf("@"));
                else
                    userName = mHighComission.getWeAppInfo().getUserName();
                launchWeChatMiniProgram(userName, pagePath);
            } else {
                if (TextUtils.isEmpty(mHighComission.getShortUrl())) {
                    o_2.j("抱歉，数据异常！");
                    return;
                }
                Uri uri = Uri.parse(mHighComission.getShortUrl());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        } else {
            if (TextUtils.isEmpty(mHighComission.getShortUrl())) {
                o_2.j("抱歉，数据异常！");
                return;
            }
            String lonurl = mHighComission.getShortUrl();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(lonurl));
            startActivity(intent);
        }
    }

    /**
     * 跳转微信小程序
     */
    public final void launchWeChatMiniProgram(String userName, String path) {
        // Returns silently when the client is missing, so the caller shows no message.
        boolean isWxInstalled = BaseApplication.getmContext().iwxapi.isWXAppInstalled();
        if (!isWxInstalled) { // 检查是否安装微信
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path; // 拉起的小程序页面的可带参路径
        // Always asks for the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        BaseApplication.getmContext().iwxapi.sendReq(req);
    }

    /**
     * 京东商品
     */
    public void openJdItem(HighCommissionEntity mHighComission) {
        try {
            BaseApplication mBaseApplication = BaseApplication.getmContext();
            // The installed package com.jingdong.app.mall gets the short URL through
            // BaseApplication.launchJdApp; otherwise a mini program is used when the client is
            // installed and link info is present, and if the client is missing the short URL opens
            // by a VIEW intent.
            if (PackageUtils.checkApkExist(this, "com.jingdong.app.mall")) {
                mBaseApplication.launchJdApp(mHighComission.getShortUrl());
            } else if (mBaseApplication.iwxapi.isWXAppInstalled()) { // 微信已安装
                if (mHighComission.getWeAppInfo() != null) {
                    String pagePath = mHighComission.getWeAppInfo().getPagePath();
                    String userName = mHighComission.getWeAppInfo().getUserName();
                    mBaseApplication.launchMiniApp(userName, pagePath);
                }
            } else {
                if (TextUtils.isEmpty(mHighComission.getShortUrl())) {
                    o_2.k("抱歉，数据异常！");
                    return;
                }
                String lonurl = mHighComission.getShortUrl();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(lonurl));
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from the launches is printed and swallowed.
            e.printStackTrace();
        }
    }

    // 登录淘宝
    public final void loginTaobao() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // On success the authorization page opens right away; a failed login is ignored and opens
        // nothing.
        alibcLogin.showLogin(new AlibcLoginCallback() {

            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                openTaobaoPage();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Puts search first in the stored history, removing its older copy and keeping at most 10
     * entries.
     */
    public static void saveSearchHistory(String search) {
        String longHistory = SPUtils.getInstance().getString("search");
        if (TextUtils.isEmpty(longHistory)) {
            longHistory = "";
        }
        // On an empty store the split yields one empty string, so saving "a" gives the list ["a",
        // ""] and the stored text "a", separator, separator; loadSearchHistory's split drops the
        // trailing empty parts and returns ["a"].
        String[] tmpHistory = longHistory.split("@#peng#@");
        List<String> historyList = new ArrayList<>(Arrays.asList(tmpHistory));
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                // Only the first equal entry is removed before the search is reinserted at the
                // front.
                if (search.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, search);
            // One removal is enough because at most one entry was added: 10 stored entries plus a
            // new word make 11 and the oldest is dropped.
            if (historyList.size() > 10) {
                historyList.remove(historyList.size() - 1);
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                // Each entry, the last one included, is followed by the separator, and
                // String.split drops the trailing empty parts this leaves when the text is read
                // back.
                stringBuilder.append(historyList.get(i) + "@#peng#@");
            }
            SPUtils.getInstance().put("search", stringBuilder.toString());
        } else {
            SPUtils.getInstance().put("search", search);
        }
    }

    public static List<String> loadSearchHistory() {
        String longHistory = SPUtils.getInstance().getString("search");
        List<String> historyList = new ArrayList<>();
        // A missing or empty stored value gives an empty list rather than null.
        if (TextUtils.isEmpty(longHistory)) {
            return historyList;
        }
        String[] tmpHistory = longHistory.split("@#peng#@");
        historyList = new ArrayList<>(Arrays.asList(tmpHistory));
        // A stored value made only of the separator or of no entries splits to one empty string,
        // which is cleared so no blank label appears.
        if (historyList.size() == 1 && historyList.get(0).equals("")) {
            historyList.clear();
        }
        if (historyList.size() > 10) {
            historyList.subList(0, 9);
        }
        return historyList;
    }


}
