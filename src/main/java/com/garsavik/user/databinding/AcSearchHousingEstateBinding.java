package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcSearchHousingEstateBinding extends ViewDataBinding {

    public AcSearchHousingEstateBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
