/*
 * Loads one status of the user's coupons from ApiService, one page at a time, into a RecyclerView
 * adapter. onCreateView reads the status, builds the adapter with its row binder, requests page 0
 * and ties pull-up to the next page. loadCoupons's callback then either replaces or appends the
 * rows, records the page reached, switches load-more on or off and shows the empty text.
 */
package com.garsavik.user.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.databinding.FragmentCouponChildBinding;
import com.garsavik.user.entity.CouponDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;

import g.k.c.o_2;

/**
 * One tab of the coupon screen: the user's coupons of one status ("0" usable, "1" expired or
 * used), a page of 10 at a time, with pull-up for the next page.
 */
public class CouponListFragment extends Fragment {
    public FragmentCouponChildBinding binding;
    public BaseQuickAdapter<CouponDetailEntity, BaseViewHolder> adapter;
    public String status;
    /**
     * page holds the last index loaded with success. Load-more asks for page + 1, so the index
     * moves on only when a request succeeds.
     */
    public int page = 0, pageSize = 10;

    public static CouponListFragment newInstance(String status) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    /** Fills one coupon row; the choose-coupons list shows the same row. */
    public static void bindCoupon(BaseViewHolder holder, CouponDetailEntity item) {
        holder.setText(R.id.tv_coupon_money, "￥" + item.getCouponMoney());
        holder.setText(R.id.tv_coupon_from, item.getCouponFrom());
        holder.setText(R.id.tv_valid_date, "有效期至" + item.getValidDate());
        // A coupon whose status is 0 shows its use-community text, and any other status shows its
        // recycle description.
        holder.setText(R.id.tv_coupon_desc, item.getCouponStatus() == 0 ? item.getUseCommunityData() : item.getCouponRecycleDesc());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupon_child, container, false);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        status = getArguments().getString("status");
        adapter = new BaseQuickAdapter<CouponDetailEntity, BaseViewHolder>(R.layout.item_coupon) {
            @Override
            protected void convert(BaseViewHolder holder, CouponDetailEntity item) {
                bindCoupon(holder, item);
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadCoupons(page + 1));
        loadCoupons(0);
        return binding.getRoot();
    }

    private void loadCoupons(int pageIndex) {
        new ApiService().getMyCouponList(status, pageIndex, pageSize, new CallbackWrapper<>(
                new ResultCallback<ResultListBean<CouponDetailEntity>>() {
                    @Override
                    public void onSuccess(ResultListBean<CouponDetailEntity> result) {
                        // Stops the load-more spinner first, on success and on error alike, so a
                        // rejected request does not leave it loading.
                        binding.refreshLayout.finishLoadMore();
                        if (!result.getStatus()) {
                            o_2.j(result.getStatusMessage());
                            return;
                        }
                        // Set only after a good result. A rejected or failed page leaves page
                        // unchanged, so the next pull-up asks for the same index again.
                        page = pageIndex;
                        // Page 0 replaces the rows, clearing any earlier list, and later pages are
                        // appended.
                        if (pageIndex == 0) {
                            adapter.setList(result.getData());
                        } else {
                            adapter.addData(result.getData());
                        }
                        // A full page means more may follow: with pageSize 10, a page of 10 rows
                        // keeps load-more on, while a page of 7 turns it off.
                        binding.refreshLayout.setEnableLoadMore(result.getData().size() >= pageSize);
                        // Checks the adapter's whole list, not just this page, so an empty later
                        // page does not bring back the empty text.
                        binding.tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        binding.refreshLayout.finishLoadMore();
                        o_2.j(errorMsg);
                    }
                }, getContext(), false, false));
    }
}
