// Stand-in for the support library's android.support.v4.view.NestedScrollingChild, which SmartRefreshLayout 2.1.0 (built on the support
// library, not AndroidX) links against: a marker interface for its instanceof checks.
package android.support.v4.view;

public interface NestedScrollingChild {
}
