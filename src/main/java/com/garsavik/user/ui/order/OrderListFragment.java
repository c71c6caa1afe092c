/*
 * Shows one status tab of the order list as a paged RecyclerView. The status title comes from the
 * fragment arguments and is sent with each request. Each return to the foreground reloads page 1,
 * and the adapter's load-more module asks for pageIndex + 1 when the user reaches the end. A
 * successful page replaces or extends the list, decides whether more pages exist and toggles the
 * empty view; a failed one marks the load-more as failed. Tapping a row starts OrderDetailAc with
 * the row's order code under "communityId".
 */
package com.garsavik.user.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garsavik.user.R;
import com.garsavik.user.databinding.FragmentOrderChildBinding;
import com.garsavik.user.entity.OrderInfoEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.order.adapter.OrderListAdapter;

import g.k.c.o_2;

/**
 * One tab of OrderListAc: the server's errand orders of one status, a page at a time; a tap opens
 * the order's detail.
 */
public class OrderListFragment extends Fragment {
    /**
     * A page shorter than this is taken as the last one.
     */
    public static final int PAGE_SIZE = 10;
    public FragmentOrderChildBinding binding;
    public OrderListAdapter adapter;
    /**
     * The number of the last page that loaded successfully. It changes only on success, so a
     * failed load-more asks for the same next page again.
     */
    public int pageIndex = 1;

    public static Fragment newInstance(String statusTitle) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("status", statusTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_child, container, false);
        binding = new FragmentOrderChildBinding(null, root);
        // Starts empty; rows arrive only from loadPage.
        adapter = new OrderListAdapter(null);
        binding.rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvOrder.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(getContext(), OrderDetailAc.class);
            intent.putExtra("communityId", adapter.getItem(position).getOrderCode());
            startActivity(intent);
        });
        // Each load-more asks for the page after the last successful one; for example, after page
        // 2 has loaded it requests page 3.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadPage(pageIndex + 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 replaces the adapter's whole list, so each resume also resets paging and drops
        // rows that changed while the screen was away.
        loadPage(1);
    }

    /**
     * page is 1-based. The arguments must hold "status", which newInstance puts there.
     */
    public void loadPage(int page) {
        new ApiService().getOrderList(getArguments().getString("status"), page, PAGE_SIZE, new CallbackWrapper<>(new ResultCallback<ResultListBean<OrderInfoEntity>>() {
            @Override
            public void onSuccess(ResultListBean<OrderInfoEntity> bean) {
                // A reply the server marks as failed is handled like a network error: its message
                // goes to o_2.j, the load-more is set to failed and pageIndex stays unchanged.
                if (!bean.getStatus()) {
                    o_2.j(bean.getStatusMessage());
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                pageIndex = page;
                // Page 1 replaces the list so a refresh drops stale rows; later pages append.
                if (page == 1) {
                    adapter.setList(bean.getData());
                } else {
                    adapter.addData(bean.getData());
                }
                // With PAGE_SIZE 10, a page of 10 rows means there may be more, so loading
                // continues. A page of 7 rows, or 0, ends paging.
                if (bean.getData().size() < PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // The check uses the adapter's whole list, not this page, so an empty later page
                // does not bring up the empty view.
                binding.tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }, getContext(), false, false));
    }
}
