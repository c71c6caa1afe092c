/*
 * Binds a layout with a title bar, a city text, a search input, a cancel button and a RecyclerView
 * list. Each is looked up once from the root when the binding is constructed.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcSearchHousingEstateBinding extends ViewDataBinding {
    public final View titleBar;
    public final TextView tvCity;
    public final EditText etSearch;
    public final View btnCancel;
    public final RecyclerView rvCommunity;

    public AcSearchHousingEstateBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Unlike screens that wrap title_bar in BaseLayoutToolbarBinding, this keeps it as a plain
        // View, so its children are not bound here.
        this.titleBar = root.findViewById(R.id.title_bar);
        this.tvCity = root.findViewById(R.id.tv_city);
        this.etSearch = root.findViewById(R.id.et_search);
        this.btnCancel = root.findViewById(R.id.btn_cancel);
        this.rvCommunity = root.findViewById(R.id.rv_community);
    }
}
