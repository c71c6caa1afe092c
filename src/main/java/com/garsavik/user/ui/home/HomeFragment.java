/*
 * Builds the home tab from its data-binding layout, titled from the nav_home string, with five
 * shortcuts that each start one errand screen: agency purchase, consignment, takeaway, universal
 * help and express delivery. Nothing is loaded or kept; each tap only starts a new activity from
 * the host.
 */
package com.garsavik.user.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.garsavik.user.R;
import com.garsavik.user.databinding.FragmentHomeBinding;
import com.garsavik.user.ui.buy.agency.AgencyPurchaseAc;
import com.garsavik.user.ui.buy.consignment.ConsignmentAc;
import com.garsavik.user.ui.buy.express.ExpressDeliveryAc;
import com.garsavik.user.ui.buy.takeaway.TakeAwayAc;
import com.garsavik.user.ui.buy.universal.UniversalHelpAc;

public class HomeFragment extends Fragment {
    public FragmentHomeBinding binding;

    /**
     * The type goes into the arguments so the framework keeps it when it recreates the fragment.
     */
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
        // Each listener builds its Intent at tap time from the host activity, which is present
        // while the fragment's views are on screen.
        binding.tvAgencyPurchase.setOnClickListener(v -> startActivity(new Intent(getActivity(), AgencyPurchaseAc.class)));
        binding.tvConsignment.setOnClickListener(v -> startActivity(new Intent(getActivity(), ConsignmentAc.class)));
        binding.tvTakeAway.setOnClickListener(v -> startActivity(new Intent(getActivity(), TakeAwayAc.class)));
        binding.tvUniversalHelp.setOnClickListener(v -> startActivity(new Intent(getActivity(), UniversalHelpAc.class)));
        binding.tvExpress.setOnClickListener(v -> startActivity(new Intent(getContext(), ExpressDeliveryAc.class)));
        return binding.getRoot();
    }
}
