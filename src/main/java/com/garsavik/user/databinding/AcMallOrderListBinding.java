/*
 * Binds a tabbed list screen by finding, once, its included toolbar layout, wrapped in
 * BaseLayoutToolbarBinding, a TabLayout and a ViewPager2.
 */
package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garsavik.user.R;
import com.google.android.material.tabs.TabLayout;

public class AcMallOrderListBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding toolbarLayout;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public AcMallOrderListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.toolbarLayout = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.toolbar_layout));
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.viewPager = root.findViewById(R.id.view_pager);
    }
}
