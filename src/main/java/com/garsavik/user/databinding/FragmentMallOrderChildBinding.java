/*
 * Binds a list layout: an order RecyclerView and an empty-state text, found once under the root.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;

public class FragmentMallOrderChildBinding extends ViewDataBinding {
    public final RecyclerView rvMallOrder;
    public final TextView tvEmpty;

    public FragmentMallOrderChildBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.rvMallOrder = root.findViewById(R.id.rv_mall_order);
        // The list and the empty text are separate fields, so the caller decides which of the two
        // to show.
        this.tvEmpty = root.findViewById(R.id.tv_empty);
    }
}
