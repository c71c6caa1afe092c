// Stand-in for the support library's android.support.v4.view.NestedScrollingParentHelper, which SmartRefreshLayout 2.1.0 (built on the support
// library, not AndroidX) links against: the AndroidX helper under the old name.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
