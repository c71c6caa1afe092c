/*
 * Lets the user pick coupons for an order from a paged list and returns the whole list, selection
 * flags included, to the caller. The caller may pass the order amount, a list returned earlier and
 * a page index; when a non-empty list arrives it is shown as it is and no page is fetched up
 * front. loadCoupons fetches pages through ApiService.getCouponList, then replaces, keeps or
 * appends the adapter data, and it moves the shared page counter back when a load-more fails.
 * onItemChildClick keeps the sum of selected coupon amounts within the order amount.
 */
package com.garsavik.user.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garsavik.user.R;
import com.garsavik.user.entity.CouponDetailEntity;
import com.garsavik.user.entity.ResultListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavik.user.databinding.AcSelectCouponBinding;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.adapter.SelectCouponAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import g.k.c.o_2;
import com.blankj.utilcode.util.SPUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class SelectCouponAc extends BaseActivity<AcSelectCouponBinding, BaseViewModel> {
    /**
     * page is the index of the last page requested; load-more increments it before fetching, and
     * loadCoupons decrements it again when that page fails.
     */
    public int page = 0, pageSize = 10;
    public SelectCouponAdapter adapter;
    public List<CouponDetailEntity> coupons = new ArrayList<>();
    public String communityId;
    public ApiService model;
    /**
     * Order total from the pay_money extra, default 0; at 0, selecting any coupon with a positive
     * amount is refused.
     */
    public double payMoney;
    public int initialPage;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_select_coupon;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        model = new ApiService();
        if (getIntent() != null) {
            payMoney = getIntent().getDoubleExtra("pay_money", 0);
            coupons = (List<CouponDetailEntity>) getIntent().getSerializableExtra("detail");
            initialPage = getIntent().getIntExtra("page_index", 0);
            // A positive page_index becomes the current page, so the next load-more asks for
            // page_index + 1.
            if (initialPage > 0) {
                page = initialPage;
            }
        }
        communityId = SPUtils.getInstance().getString("communityId");
        binding.titleBar.toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        binding.titleBar.tvTitle.setText("选择优惠券");
        adapter = new SelectCouponAdapter(coupons);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_coupon));
        binding.recyclerView.addItemDecoration(divider);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        binding.btnConfirm.setOnClickListener(v -> onSubmitClick(v));

        // A fetch happens here only when the list is absent or empty, so a list passed back in
        // keeps its selections.
        if (coupons == null || coupons.isEmpty()) {
            loadCoupons(communityId, page, pageSize);
        }
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载下一页
                page = page + 1;
                loadCoupons(communityId, page, pageSize);
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ic1:
            case R.id.llBody:
                // Deselecting is never checked; only a coupon that is about to become selected is
                // tested against the order amount.
                if (!this.adapter.getData().get(position).isSelect()) {
                    //选中优惠券，判断金额是否大于订单金额，如果大于则不允许继续选择
                    BigDecimal bigDecimal = new BigDecimal("0");
                    // Sums every selected coupon plus the tapped one with BigDecimal; with
                    // payMoney 50 and coupons of 20 and 25 selected, tapping a 10 gives 55 and is
                    // refused, while a 5 gives exactly 50 and is allowed because the test is
                    // strictly greater.
                    for (int i = 0; i < this.adapter.getData().size(); i++) {
                        if (this.adapter.getData().get(i).isSelect()) {
                            bigDecimal = bigDecimal.add(new BigDecimal(this.adapter.getData().get(i).getCouponMoney()));
                        }
                    }
                    bigDecimal = bigDecimal.add(new BigDecimal(this.adapter.getData().get(position).getCouponMoney()));
                    if (bigDecimal.doubleValue() > payMoney) {
                        o_2.j("优惠总金额不能超过订单金额");
                        return;
                    }
                }
                // Reached both for deselection and for an accepted selection; only the changed row
                // is redrawn.
                this.adapter.getData().get(position).setSelect(
                        !this.adapter.getData().get(position).isSelect());
                this.adapter.notifyItemChanged(position);
                break;
        }
    }

    private void onSubmitClick(View v) {
        Intent intent = new Intent();
        // initData reads the same detail and page_index keys, so a caller that passes them back
        // reopens this screen with the same list, selections and paging position.
        intent.putExtra("detail", (Serializable) adapter.getData());
        intent.putExtra("page_index", page);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void loadCoupons(String communityId, int pageIndex, int pageSize) {
        model.getCouponList(communityId,
                pageIndex, pageSize, new CallbackWrapper<ResultListBean<CouponDetailEntity>>(
                        new ResultCallback<ResultListBean<CouponDetailEntity>>() {
                            @Override
                            public void onSuccess(ResultListBean<CouponDetailEntity> resultObBean) {
                                // Each response ends the indicator its request started: page 0
                                // counts as a refresh, and any later page counts as a load-more.
                                if (pageIndex == 0) {
                                    binding.refreshLayout.finishRefresh();
                                } else {
                                    binding.refreshLayout.finishLoadMore();
                                }
                                if (resultObBean.getStatus()) {

                                    try {
                                        if (pageIndex == 0) {
                                            // On page 0, when coupons already holds items, the
                                            // adapter data is replaced only if the server page has
                                            // a different number of items; with 3 held and 3
                                            // returned the list stays untouched, while 5 returned
                                            // replace it.
                                            if (coupons == null || coupons.isEmpty()) {
                                                adapter.setList(resultObBean.getData());
                                            } else {
                                                if (coupons.size() != resultObBean.getData().size()) {
                                                    adapter.setList(resultObBean.getData());
                                                }
                                            }

                                        } else {
                                            // Later pages are appended after the items already
                                            // shown.
                                            adapter.addData(resultObBean.getData());
                                        }
                                        // Load-more stays enabled only while pages come back full;
                                        // the literal 10 equals the default pageSize, so 7
                                        // returned items turn it off and 10 keep it on.
                                        if (resultObBean.getData().size() < 10) {
                                            binding.refreshLayout.setEnableLoadMore(false);
                                        } else {
                                            binding.refreshLayout.setEnableLoadMore(true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The end-of-list footer is set after every successful status,
                                    // whether or not more pages remain.
                                    View v = LayoutInflater.from(SelectCouponAc.this).inflate(R.layout.footer_list_end, null);
                                    adapter.setFooterView(v);
                                } else {
                                    // On a refused status the server message goes to o_2.j, and
                                    // the footer is still set.
                                    o_2.j(resultObBean.getStatusMessage());
                                    View v = LayoutInflater.from(SelectCouponAc.this).inflate(R.layout.footer_list_end, null);
                                    adapter.setFooterView(v);
                                    // A refused page is asked for again by the next load-more.
                                    if (pageIndex > 0) {
                                        page = pageIndex - 1;
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // A failed page ends its indicator, and the next load-more asks
                                // for it again.
                                o_2.j(errorMessage);
                                // Page 0 has no earlier page to fall back to, so the counter is
                                // left unchanged there; finishRefresh(false) and
                                // finishLoadMore(false) end the indicator as unsuccessful.
                                if (pageIndex == 0) {
                                    binding.refreshLayout.finishRefresh(false);
                                } else {
                                    binding.refreshLayout.finishLoadMore(false);
                                    page = pageIndex - 1;
                                }
                            }
                        }, this, false, true
                ));
    }
}
