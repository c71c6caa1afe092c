/*
 * Binds a list layout: a SmartRefreshLayout, its RecyclerView and an empty-state text. All are
 * resolved once from the root in the constructor.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentCouponChildBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;

    public FragmentCouponChildBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        // The empty text is a separate view from the list, so showing one and hiding the other is
        // left to the caller.
        this.tvEmpty = root.findViewById(R.id.tv_empty);
    }
}
