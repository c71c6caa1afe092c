// Stand-in for the support library's android.support.v4.view.ViewPager, which SmartRefreshLayout 2.1.0 (built on the support
// library, not AndroidX) links against: the AndroidX view under the old name, for its instanceof checks.
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
