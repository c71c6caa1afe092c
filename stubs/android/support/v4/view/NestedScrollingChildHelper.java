// Stand-in for the support library's android.support.v4.view.NestedScrollingChildHelper, which SmartRefreshLayout 2.1.0 (built on the support
// library, not AndroidX) links against: the AndroidX helper under the old name.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
