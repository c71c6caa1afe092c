/*
 * Each tab inflates its list, attaches a MallOrderAdapter, and on every resume asks ApiService for
 * the orders of the platform code in its arguments. A successful reply replaces the whole list and
 * toggles the empty notice; a refused reply or a request error only shows a message and leaves the
 * earlier rows in place.
 */
package com.garsavik.user.ui.buy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garsavik.user.R;
import com.garsavik.user.databinding.FragmentMallOrderChildBinding;
import com.garsavik.user.entity.MallOrderEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;

import g.k.c.o_2;

/**
 * One tab of MallOrderListAc: the server's shopping orders of one platform ("type" -1: all,
 * 0 Taobao, 1 JD, 2 PDD), loaded each time the tab is shown.
 */
public class MallOrderChildFragment extends Fragment {
    public FragmentMallOrderChildBinding binding;
    public MallOrderAdapter adapter;

    /**
     * Tabs must be made here: onResume reads "type" from the arguments, which exist only when this
     * factory set them, and the framework keeps them across recreation.
     */
    public static Fragment newInstance(int type) {
        MallOrderChildFragment fragment = new MallOrderChildFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mall_order_child, container, false);
        binding = new FragmentMallOrderChildBinding(null, root);
        adapter = new MallOrderAdapter(null);
        binding.rvMallOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMallOrder.setAdapter(adapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreateView refreshes the list each time the tab comes
        // back to the foreground.
        new ApiService().getMallOrders(getArguments().getInt("type"), new CallbackWrapper<>(new ResultCallback<ResultListBean<MallOrderEntity>>() {
            @Override
            public void onSuccess(ResultListBean<MallOrderEntity> bean) {
                if (bean.getStatus()) {
                    adapter.setList(bean.getData());
                    // The empty notice reads the adapter after setList, so it matches the rows
                    // actually shown.
                    binding.tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    o_2.j(bean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, getContext(), false, false));
    }
}
