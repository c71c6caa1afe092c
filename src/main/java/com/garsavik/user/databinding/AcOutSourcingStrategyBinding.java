/*
 * Wraps a layout whose only referenced view is its title bar. The constructor finds title_bar and
 * hands it to a nested toolbar binding, which resolves the toolbar's own children.
 */
package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcOutSourcingStrategyBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;

    public AcOutSourcingStrategyBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
    }
}
