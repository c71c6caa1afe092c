/*
 * Binds a layout with a title bar, a back control, a search input, a current-city text and a
 * RecyclerView. All of them are resolved once from the root in the constructor.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcSelectCityBinding extends ViewDataBinding {
    public final View titleBar;
    public final View back;
    public final EditText etSearch;
    public final TextView tvCurrentCity;
    public final RecyclerView recyclerView;

    public AcSelectCityBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Kept as a plain View, not a nested toolbar binding, so nothing inside title_bar is
        // looked up by this class.
        this.titleBar = root.findViewById(R.id.title_bar);
        this.back = root.findViewById(R.id.back);
        this.etSearch = root.findViewById(R.id.et_search);
        this.tvCurrentCity = root.findViewById(R.id.tv_current_city);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }
}
