// Stand-in for the data-binding runtime's DataBinderMapper (not served): maps a layout id and its root view to a binding.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinderForViews(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public List<DataBinderMapper> getDataBinderMappers() {
        return java.util.Collections.emptyList();
    }
}
