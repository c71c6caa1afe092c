package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcReplacementOrderBinding extends ViewDataBinding {

    public AcReplacementOrderBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
