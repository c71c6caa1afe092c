/*
 * Binds a two-choice picker: a RadioGroup and two RadioButtons, found under the given root.
 * AcTakeAwayBinding builds it from its delivery_view subtree.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class LayoutMainTimeBinding extends ViewDataBinding {
    public final RadioGroup rgDeliveryTime;
    public final RadioButton rbToday;
    public final RadioButton rbNextDay;

    public LayoutMainTimeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.rgDeliveryTime = root.findViewById(R.id.rg_delivery_time);
        // Each button also has its own field, so it can be checked or read directly without
        // searching the group's children.
        this.rbToday = root.findViewById(R.id.rb_today);
        this.rbNextDay = root.findViewById(R.id.rb_next_day);
    }
}
