/*
 * Holds direct references to a screen's title bar, tab strip and ViewPager2 pager, each looked up
 * once from the root view when the binding is built.
 */
package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garsavik.user.R;
import com.google.android.material.tabs.TabLayout;

public class AcOrderListBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public AcOrderListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The nested toolbar binding gets the title_bar view as its root, so its own lookups
        // search only inside that bar.
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.viewPager = root.findViewById(R.id.view_pager);
    }
}
