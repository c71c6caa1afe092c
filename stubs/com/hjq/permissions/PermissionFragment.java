// Stand-in for XXPermissions' PermissionFragment (com.hjq.permissions, not served): asks the system for the
// permissions and hands its answer to the interceptor, as the library does.
package com.hjq.permissions;

import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

/**
 * This is not a Fragment, unlike the library's PermissionFragment; it registers a one-off result
 * launcher on the activity instead.
 */
public final class PermissionFragment {

    public static void launch(Activity activity, ArrayList<String> permissions, IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        XXPermissions.launch(activity, new ActivityResultContracts.RequestMultiplePermissions(), permissions.toArray(new String[0]), result -> {
            List<String> denied = XXPermissions.getDenied(activity, permissions);
            List<String> granted = new ArrayList<>(permissions);
            granted.removeAll(denied);
            if (denied.isEmpty()) {
                interceptor.grantedPermissionRequest(activity, permissions, granted, true, callback);
            } else {
                boolean never = false;
                for (String permission : denied) {
                    never |= !activity.shouldShowRequestPermissionRationale(permission);
                }
                interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
                if (!granted.isEmpty()) {
                    interceptor.grantedPermissionRequest(activity, permissions, granted, false, callback);
                }
            }
            interceptor.finishPermissionRequest(activity, permissions, false, callback);
        });
    }
}
