/*
 * Binds a bottom bar with a pay-amount text and a submit text. The constructor also keeps the root
 * itself, so callers can act on the whole bar.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class BottomPaySubmitBinding extends ViewDataBinding {
    public final TextView tvPayMoney;
    public final TextView tvSubmit;
    /** The bar itself. */
    public final View clBottom;

    public BottomPaySubmitBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.tvPayMoney = root.findViewById(R.id.tv_pay_money);
        this.tvSubmit = root.findViewById(R.id.tv_submit);
        // Unlike the two text fields, this needs no lookup, so it cannot be missing from the
        // layout.
        this.clBottom = root;
    }
}
