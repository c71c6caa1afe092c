/*
 * Gives a layout typed access to its title bar and a done button, both found under the root once,
 * in the constructor.
 */
package com.garsavik.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcPaymentSuccessfulBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final View doneButton;

    public AcPaymentSuccessfulBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        // Typed as a plain View, so any view class with id done_button can be assigned here.
        this.doneButton = root.findViewById(R.id.done_button);
    }
}
