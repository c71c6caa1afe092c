package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class BaseLayoutToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvTitle;

    public BaseLayoutToolbarBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvRight = root.findViewById(R.id.tv_right);
    }

    public final TextView tvRight;
}
