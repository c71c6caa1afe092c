// Stand-in for the support library's android.support.v4.view.NestedScrollingParent, which SmartRefreshLayout 2.1.0 (built on the support
// library, not AndroidX) links against: a marker interface; SmartRefreshLayout has the methods itself.
package android.support.v4.view;

public interface NestedScrollingParent {
}
