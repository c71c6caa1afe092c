// Stand-in for the support library's android.support.v4.view.ViewCompat, which SmartRefreshLayout 2.1.0 (built on the support
// library, not AndroidX) links against: AndroidX's static helpers under the old name.
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
}
