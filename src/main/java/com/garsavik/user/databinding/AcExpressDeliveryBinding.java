package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcExpressDeliveryBinding extends ViewDataBinding {

    public AcExpressDeliveryBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
