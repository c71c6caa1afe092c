package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcAddressManagementBinding extends ViewDataBinding {

    public AcAddressManagementBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
