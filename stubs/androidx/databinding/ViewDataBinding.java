// Stand-in for the data-binding runtime's ViewDataBinding (not served): holds the root view of a hand-written binding,
// and takes the variables its layout reads (none unless the binding says so).
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Hands the layout one of its variables; false when the layout has no such variable. */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
