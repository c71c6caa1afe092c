/*
 * Wraps a layout root and keeps no child references; it only passes the root to ViewDataBinding
 * with no observed fields.
 */
package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcSplashBinding extends ViewDataBinding {

    public AcSplashBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
