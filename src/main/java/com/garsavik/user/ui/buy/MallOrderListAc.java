/*
 * Shows product orders in a ViewPager2 with four tabs, whose titles and fragments are kept in two
 * parallel lists. initData fills both lists and styles tabs through a selection listener. It then
 * attaches a TabLayoutMediator, rebuilds the tabs with a custom view, and finally jumps to the
 * page named by the intent's type extra. Tab position i shows fragments.get(i), so the two lists
 * must keep the same length and order.
 */
package com.garsavik.user.ui.buy;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garsavik.user.R;
import com.garsavik.user.databinding.AcMallOrderListBinding;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class MallOrderListAc extends BaseActivity<AcMallOrderListBinding, BaseViewModel> {
    /**
     * Index-aligned with tabTitles; the pager adapter hands out these instances directly.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Page position to open first, read from the intent; it defaults to 0.
     */
    public int tabType;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_mall_order_list;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    public void initData() {
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbarLayout.tvTitle.setText("商品订单");
        tabTitles.add("全部");
        tabTitles.add("淘宝");
        tabTitles.add("京东");
        tabTitles.add("拼多多");
        // Position 0 gets newInstance(-1) and the others get 0, 1 and 2, so each argument is the
        // tab position minus one.
        fragments.add(MallOrderChildFragment.newInstance(-1));
        fragments.add(MallOrderChildFragment.newInstance(0));
        fragments.add(MallOrderChildFragment.newInstance(1));
        fragments.add(MallOrderChildFragment.newInstance(2));
        // A height of 0 hides the indicator, so selection shows only through the text styling
        // below.
        binding.tabLayout.setSelectedTabIndicatorHeight(0);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // A tab may lack a custom view, so custom_tab is set before styling; its typeName
                // view must exist.
                if (view == null) {
                    tab.setCustomView(R.layout.custom_tab);
                }
                TextView tv_item_tab = tab.getCustomView().findViewById(R.id.typeName);
                // Unselected tabs use grey text at size 14 in the normal typeface.
                tv_item_tab.setTextColor(Color.parseColor("#666677"));
                tv_item_tab.setTextSize(14);
                tv_item_tab.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) {
                    tab.setCustomView(R.layout.custom_tab);

                }
                TextView tv_item_tab = tab.getCustomView().findViewById(R.id.typeName);
                // Selected tabs use the tab_selected_text color at size 16 in bold.
                tv_item_tab.setTextColor(getResources().getColor(R.color.tab_selected_text));
                tv_item_tab.setTextSize(16);
                tv_item_tab.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // The page count follows tabTitles, so fragments must hold at least as many
                // entries or createFragment's get throws.
                return tabTitles.size();
            }

            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        });
        // rebuildTabs runs after attach(), so its loop over tabTitles is the last step that sets up
        // the tabs.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, this::bindTabTitle).attach();
        rebuildTabs();
        if (getIntent() != null) {
            // For example, type 2 opens position 2, whose fragment was built with newInstance(1);
            // a missing extra gives 0, the first tab.
            tabType = getIntent().getIntExtra("type", 0);
            //设置默认子分类
            binding.viewPager.setCurrentItem(tabType);
        }
    }

    /**
     * Mediator callback that reads the title by position, so tabTitles must be filled before
     * attach.
     */
    private void bindTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles.get(position));
    }

    /**
     * 绘制tab样式。
     */
    public final void rebuildTabs() {
        // Clears existing tabs first so repeated calls don't duplicate them; each new tab gets
        // custom_tab in the normal typeface with its title.
        binding.tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.custom_tab);
            TextView tvTabTitle = tab.getCustomView().findViewById(R.id.typeName);
            tvTabTitle.setTypeface(Typeface.DEFAULT);
            tvTabTitle.setText(tabTitles.get(i));
            binding.tabLayout.addTab(tab);
        }
    }
}
