package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcOutSourcingStrategyBinding extends ViewDataBinding {

    public AcOutSourcingStrategyBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
