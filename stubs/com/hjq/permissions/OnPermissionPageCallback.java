// Stand-in for XXPermissions' settings-page callback (com.hjq.permissions.OnPermissionPageCallback; not served).
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    void onDenied();
}
