// Stand-in for the support library's android.support.v4.widget.NestedScrollView, which SmartRefreshLayout 2.1.0 (built on the support
// library, not AndroidX) links against: the AndroidX view under the old name, for its instanceof checks.
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
