package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcMallOrderListBinding extends ViewDataBinding {

    public AcMallOrderListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
