/*
 * Gives typed access to a layout's views, found by id once in the constructor: the included
 * toolbar, wrapped in its own binding, and the version text.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcAboutUsBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final TextView tvVersion;

    public AcAboutUsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        this.tvVersion = root.findViewById(R.id.tv_version);
    }
}
