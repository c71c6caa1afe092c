/*
 * Finds a list screen's views by id once: a plain Toolbar, used directly rather than through an
 * included binding, the address RecyclerView and an add button view.
 */
package com.garsavik.user.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcAddressManagementBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView rvAddress;
    public final View btnAdd;

    public AcAddressManagementBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.rvAddress = root.findViewById(R.id.rv_address);
        this.btnAdd = root.findViewById(R.id.btn_add);
    }
}
