/*
 * Binds a layout that has only a toolbar, found once under the root.
 */
package com.garsavik.user.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import com.garsavik.user.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityLoginFullscreenBinding extends ViewDataBinding {
    public final Toolbar titleBar;

    public ActivityLoginFullscreenBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The field is named titleBar but reads the view with id toolbar, and it holds a bare
        // Toolbar, not a nested binding.
        this.titleBar = root.findViewById(R.id.toolbar);
    }
}
