// Stand-in for the support library's android.support.v7.widget.RecyclerView, which SmartRefreshLayout 2.1.0 (built on the support
// library, not AndroidX) links against: the AndroidX view under the old name, for its instanceof checks.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
