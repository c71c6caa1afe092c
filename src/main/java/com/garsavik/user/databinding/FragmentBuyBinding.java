/*
 * Binds a layout with a title text and an order-list text, both found once under the root.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;
import com.garsavik.user.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentBuyBinding extends ViewDataBinding {
    public final TextView tvTitle;

    public FragmentBuyBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvOrderList = root.findViewById(R.id.tv_order_list);
    }

    /**
     * Declared after the constructor, yet still final; Java accepts this because the constructor
     * assigns it exactly once.
     */
    public final TextView tvOrderList;
}
