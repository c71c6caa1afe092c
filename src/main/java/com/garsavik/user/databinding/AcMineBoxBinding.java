package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcMineBoxBinding extends ViewDataBinding {

    public AcMineBoxBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
