/*
 * Shows a two-tab coupon screen whose pages are CouponListFragment instances built with the
 * arguments "0" and "1" and hosted in a ViewPager2. initData fills the parallel titles and
 * fragments lists before it sets the adapter, because both the adapter's item count and the
 * mediator's tab titles are read from titles. TabLayoutMediator links tabs to pages, and then
 * initTabs replaces the tabs with ones that use the custom_tab layout. A selection listener
 * restyles each tab's typeName text as the tab gains or loses selection.
 */
package com.garsavik.user.coupon;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.garsavik.user.R;

import com.garsavik.user.databinding.AcCouponBinding;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class CouponMainAc extends BaseActivity<AcCouponBinding, BaseViewModel> {
    /**
     * Index i of titles labels the page built from index i of fragments, so both lists must grow
     * together; the adapter counts pages by titles alone.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_coupon;
    }

    @Override
    public void initData() {
        binding.titleBar.toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        binding.titleBar.tvTitle.setText("优惠券");

        titles.add("可用");

        titles.add("失效");
        fragments.add(CouponListFragment.newInstance("0"));
        fragments.add(CouponListFragment.newInstance("1"));

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // A tab may not have a custom view yet, so the custom_tab layout is attached first
                // so that the typeName lookup below finds a TextView.
                View view = tab.getCustomView();
                if (view == null) {
                    tab.setCustomView(R.layout.custom_tab);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.typeName);
                textView.setTextColor(Color.parseColor("#666677"));
                textView.setTextSize(14f);
                textView.setTypeface(Typeface.DEFAULT);
            }


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) {
                    tab.setCustomView(R.layout.custom_tab);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.typeName);
                // A selected tab gets a different colour, 16sp and bold, against 14sp and the
                // default typeface when unselected, so the active tab stands out.
                textView.setTextColor(Color.parseColor("#30303C"));
                textView.setTextSize(16f);
                //选中加粗
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });

        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return titles.size();
            }

            @Override
            public Fragment createFragment(int position) {
                // Returns the instance created in initData for this position rather than building
                // a new fragment.
                return fragments.get(position);
            }
        });
        //将TabLayout和ViewPager2绑定
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> bindTabTitle(tab, position)).attach();
        // Runs after the mediator is attached, so the tabs it created are the ones removed and
        // replaced.
        initTabs();
    }

    private void bindTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    public final void initTabs() {
        // The selection listener is already registered, and TabLayout selects the first tab added
        // to an empty layout, so that tab gets the selected style after the plain typeface set
        // below.
        binding.tabLayout.removeAllTabs();
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.custom_tab);
            TextView typeName = tab.getCustomView().findViewById(R.id.typeName);
            typeName.setTypeface(Typeface.DEFAULT);
            typeName.setText(titles.get(i));
            binding.tabLayout.addTab(tab);
        }
    }

    @Override
    public int initVariableId() {
        return 0;
    }
}
