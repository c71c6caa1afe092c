/*
 * Finds a picker screen's views by id once: a Toolbar, a RecyclerView, a city text and two search
 * views.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcBindHousingEstateBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final TextView tvCity;
    public final View search;
    public final View searchLayout;

    public AcBindHousingEstateBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.tvCity = root.findViewById(R.id.tv_city);
        // search and searchLayout are typed as plain View, so callers can use only View methods on
        // them, such as click listeners and visibility.
        this.search = root.findViewById(R.id.search);
        this.searchLayout = root.findViewById(R.id.search_layout);
    }
}
