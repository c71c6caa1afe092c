/*
 * Binds a refreshable list layout: a title bar wrapped in a nested toolbar binding, a
 * SmartRefreshLayout and the RecyclerView it holds. All are resolved once from the root.
 */
package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AcSelectStoreBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public AcSelectStoreBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        // The refresh container and the list are separate fields, so the list can be driven
        // without going through the refresh layout.
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }
}
