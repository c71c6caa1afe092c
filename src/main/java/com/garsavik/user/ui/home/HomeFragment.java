package com.garsavik.user.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.garsavik.user.R;
import com.garsavik.user.databinding.FragmentHomeBinding;

public class HomeFragment extends Fragment {
    public FragmentHomeBinding binding;

    public static HomeFragment newInstance(int type) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        binding.tvTitle.setText(R.string.nav_home);
        binding.tvTakeAway.setOnClickListener(v -> startActivity(new android.content.Intent(getContext(), com.garsavik.user.ui.buy.takeaway.TakeAwayAc.class)));
        return binding.getRoot();
    }
}
