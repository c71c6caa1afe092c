/*
 * Inflates the order tab, titles it from the nav_order string, and lets its order-list entry open
 * OrderListAc; nothing is loaded here.
 */
package com.garsavik.user.ui.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.garsavik.user.R;
import com.garsavik.user.databinding.FragmentBuyBinding;
import com.garsavik.user.ui.order.OrderListAc;

public class GoodsFragment extends Fragment {
    public FragmentBuyBinding binding;

    public static GoodsFragment newInstance(int type) {
        GoodsFragment fragment = new GoodsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_buy, container, false);
        binding.tvTitle.setText(R.string.nav_order);
        // getContext is the host activity while the fragment is attached, which holds whenever its
        // views can be tapped.
        binding.tvOrderList.setOnClickListener(v -> startActivity(new Intent(getContext(), OrderListAc.class)));
        return binding.getRoot();
    }
}
