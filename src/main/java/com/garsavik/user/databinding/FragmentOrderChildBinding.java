/*
 * Binds a list layout with an order RecyclerView and an empty-state text, each resolved once from
 * the root.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;

public class FragmentOrderChildBinding extends ViewDataBinding {
    public final RecyclerView rvOrder;
    public final TextView tvEmpty;

    public FragmentOrderChildBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.rvOrder = root.findViewById(R.id.rv_order);
        // Same shape as the mall-order child binding, but it looks up rv_order instead of
        // rv_mall_order.
        this.tvEmpty = root.findViewById(R.id.tv_empty);
    }
}
