package com.garsavik.user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class ItemNumBinding extends ViewDataBinding {
    public final TextView tvQuantity;
    public final ImageView ivAdd;
    public final ImageView ivReduce;

    public ItemNumBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.tvQuantity = root.findViewById(R.id.tv_quantity);
        this.ivAdd = root.findViewById(R.id.iv_add);
        this.ivReduce = root.findViewById(R.id.iv_reduce);
    }
}
