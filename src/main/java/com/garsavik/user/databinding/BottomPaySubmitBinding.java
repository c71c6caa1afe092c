package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BottomPaySubmitBinding extends ViewDataBinding {

    public BottomPaySubmitBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
