/*
 * Builds a six-page order list: a tab strip and a ViewPager2 whose pages are fragments from
 * OrderFragmentFactory, one per title. initData fills the parallel title and fragment lists, hooks
 * the selection listener that restyles tab labels, and sets the adapter. It then links tabs to
 * pages with a TabLayoutMediator and replaces the tabs with custom-view ones. The intent's "type"
 * extra picks the first page shown.
 */
package com.garsavik.user.ui.order;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;

import com.garsavik.user.R;
import com.garsavik.user.databinding.AcOrderListBinding;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class OrderListAc extends BaseActivity<AcOrderListBinding, BaseViewModel> {


    /**
     * Page index read from the intent's type extra; 0, the first tab, when the extra is missing.
     */
    public int selectedTabIndex;

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_list;
    }

    private void onBackClick(View view) {
        finish();
    }


    /**
     * tabTitles and fragments are parallel lists: index i is both a tab label and its page. The
     * adapter counts pages by tabTitles but fetches from fragments, so both must keep the same
     * length and order.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initData() {
        binding.titleBar.toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        binding.titleBar.tvTitle.setText("订单列表");
        tabTitles.add("全部");
        tabTitles.add("待支付");
        tabTitles.add("待接单");
        tabTitles.add("服务中");
        tabTitles.add("已完成");
        tabTitles.add("退款/售后");
        fragments.add(OrderFragmentFactory.newInstance("全部"));
        fragments.add(OrderFragmentFactory.newInstance("待支付"));
        fragments.add(OrderFragmentFactory.newInstance("待接单"));
        fragments.add(OrderFragmentFactory.newInstance("服务中"));
        fragments.add(OrderFragmentFactory.newInstance("已完成"));
        fragments.add(OrderFragmentFactory.newInstance("退款/售后"));
        // Selected labels get one colour at size 16 in bold; unselected ones get another colour at
        // size 14 in regular weight.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                // A tab without a custom view gets custom_tab attached before typeName is looked
                // up; otherwise findViewById would be called on null.
                if (v == null) {
                    tab.setCustomView(R.layout.custom_tab);
                }
                TextView tvTabTitle = (TextView) tab.getCustomView().findViewById(R.id.typeName);
                tvTabTitle.setTextColor(Color.parseColor("#30303C"));
                tvTabTitle.setTextSize(16);
                tvTabTitle.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v == null) {
                    tab.setCustomView(R.layout.custom_tab);
                }
                TextView tvTabTitle = (TextView) tab.getCustomView().findViewById(R.id.typeName);
                tvTabTitle.setTextColor(Color.parseColor("#666677"));
                tvTabTitle.setTextSize(14);
                tvTabTitle.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built in initData rather than a new fragment per call.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return tabTitles.size();
            }
        });
        // A limit equal to the page count, 6, keeps every page built while off screen.
        binding.viewPager.setOffscreenPageLimit(tabTitles.size());
        TabLayoutMediator mediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            setTabTitle(tab, position);
        });
        mediator.attach();
        // Runs after attach, so the mediator's plain text tabs are removed and rebuilt with the
        // custom_tab views the selection listener expects.
        initTabs();
        if (getIntent() != null) {
            selectedTabIndex = getIntent().getIntExtra("type", 0);
            binding.viewPager.setCurrentItem(selectedTabIndex);
        }
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles.get(position));
    }

    public final void initTabs() {
        binding.tabLayout.removeAllTabs();
        // rebuild every tab with the custom title view
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.custom_tab);
            TextView tvTabTitle = (TextView) tab.getCustomView().findViewById(R.id.typeName);
            tvTabTitle.setTypeface(Typeface.DEFAULT);
            tvTabTitle.setText(tabTitles.get(i));
            binding.tabLayout.addTab(tab);
        }
    }
}
