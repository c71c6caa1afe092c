package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcTakeAwayBinding extends ViewDataBinding {

    public AcTakeAwayBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
