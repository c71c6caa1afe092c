/*
 * Binds a layout's root while looking up no views, so callers reach only getRoot and the base
 * class.
 */
package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcMessageBinding extends ViewDataBinding {

    public AcMessageBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
