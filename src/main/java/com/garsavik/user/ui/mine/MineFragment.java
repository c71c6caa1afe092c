/*
 * Builds the "mine" tab by inflating the person layout through data binding and setting its title.
 * It then wires four rows, and a tap on each starts one activity: coupons, profile, devices or
 * settings. The hosting activity is the intent's context. Nothing is loaded from the network here;
 * the rows only navigate.
 */
package com.garsavik.user.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.garsavik.user.R;
import com.garsavik.user.coupon.CouponMainAc;
import com.garsavik.user.databinding.FragmentPersonBinding;
import com.garsavik.user.ui.person.MineDeviceAc;
import com.garsavik.user.ui.person.PersonInformationAc;
import com.garsavik.user.ui.person.SettingAc;

public class MineFragment extends Fragment {
    public FragmentPersonBinding binding;

    /**
     * The int is stored in the arguments under "type". Arguments survive the system recreating the
     * fragment, which constructor parameters would not.
     */
    public static MineFragment newInstance(int type) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself; attaching here as well would add the view twice.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_person, container, false);
        binding.tvTitle.setText(R.string.nav_mine);
        // The click listeners need the binding, so they are set only after inflation.
        initCouponEntry();
        initPersonEntries();
        return binding.getRoot();
    }

    /** "我的优惠券": the user's coupons. */
    private void initCouponEntry() {
        binding.llCoupon.setOnClickListener(v -> startActivity(new Intent(getActivity(), CouponMainAc.class)));
    }

    /** Profile, my devices and settings. */
    private void initPersonEntries() {
        binding.llPersonInformation.setOnClickListener(view -> startActivity(new Intent(getActivity(), PersonInformationAc.class)));
        binding.llMineDevice.setOnClickListener(view -> startActivity(new Intent(getActivity(), MineDeviceAc.class)));
        binding.llSetting.setOnClickListener(view -> startActivity(new Intent(getActivity(), SettingAc.class)));
    }
}
