/*
 * Hooks into the XXPermissions request flow to add explanatory UI around each request.
 * launchPermissionRequest picks a hint text from the denied permissions' labels, then either
 * starts the system request through PermissionFragment and shows a top PopupWindow with the hint
 * 300 ms later, or, when the portrait check fails or a special permission is still ungranted, asks
 * first with an AlertDialog. mRequestFlag is set at launch and cleared in finishPermissionRequest,
 * which also hides the popup, so a delayed popup that fires after the request ended is skipped.
 * Permanent denials lead to an XPopup confirm dialog that opens the settings page and reopens
 * while permissions stay denied.
 */
package com.garsavik.user.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;
import com.garsavik.user.R;
import com.lxj.xpopup.XPopup;

import g.k.c.o_2;

import java.util.ArrayList;
import java.util.List;

public final class PermissionInterceptor implements IPermissionInterceptor {

    /**
     * Posts to the main looper, so the delayed popup runs on the UI thread. Queued posts are not
     * removed when a request ends, which is why showPopupWindowDelayed rechecks mRequestFlag.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 是否打开了权限申请界面
     */
    private boolean mRequestFlag;

    /**
     * Created on first show with that call's Activity and reused for later requests on this
     * interceptor.
     */
    private PopupWindow mPermissionPopup;

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions,
                                        OnPermissionCallback callback) {
        // 标记为已请求权限
        mRequestFlag = true;

        // 请求权限
        List<String> deniedPermissions = XXPermissions.getDenied(activity, allPermissions);

        String tips;

        // getDeniedLabels is called again for each branch, and the branches are tested in order
        // camera, location, Bluetooth, so when both camera and location are denied the camera text
        // wins.
        if (PermissionLabels.getDeniedLabels(activity, deniedPermissions).contains("相机")){

            tips = "需要您的同意，云途才能访问相机，用于提供跑腿\n服务";
        }
        else  if (PermissionLabels.getDeniedLabels(activity, deniedPermissions).contains("定位")){

            tips = "云途需要通过您的地理位置获取您周边的服务小区\n信息";
        }
        else  if (PermissionLabels.getDeniedLabels(activity, deniedPermissions).contains("蓝牙")){

            tips = "需要您的同意，云途才能访问蓝牙，用于开启\n设备";
        }
        else {
            // Any other denied set falls back to a formatted resource string that embeds the
            // denied labels.
            tips = activity.getString(R.string.permission_request_action_hint,
                    PermissionLabels.getDeniedLabels(activity, deniedPermissions));
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        String finalTips = tips;

        int activityOrientation = activity.getResources().getConfiguration().orientation;
        // 只在竖屏时显示 PopupWindow 提示
        boolean show = (activityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The first special permission that is not yet granted sets show to false and stops the
        // scan; MANAGE_EXTERNAL_STORAGE is passed over below Android 11 (R). Example: on API 29
        // with only MANAGE_EXTERNAL_STORAGE ungranted, show keeps the value from the orientation
        // check.
        for (String permission : allPermissions) {
            if (!XXPermissions.isSpecial(permission)) {
                continue;
            }
            if (!XXPermissions.isGranted(activity, permission)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                        TextUtils.equals(Permission.MANAGE_EXTERNAL_STORAGE, permission)) {
                    continue;
                }
                show = false;
                break;
            }
        }

        // The request starts first and the popup is posted 300 ms later; if the request finishes
        // within that delay, mRequestFlag is already false and the popup stays hidden.
        if (show) {
            PermissionFragment.launch(activity, new ArrayList<>(allPermissions), this, callback);
            // 显示一个 PopupWindow 提示框
            HANDLER.postDelayed(() -> showPopupWindowDelayed(activity, decorView, finalTips), 300);
        } else {
            // The dialog cannot be cancelled, so a button must be chosen: the positive one starts
            // the same request fragment, and the negative one reports the permissions found denied
            // at launch, with doNotAskAgain false.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.common_permission_alert);
            builder.setMessage(tips);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.common_permission_goto_setting_page, (di, i) ->
                    relaunchPermissionRequest(activity, allPermissions, callback, di, i));
            builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                dialog.dismiss();
                if (callback == null) {
                    return;
                }
                callback.onDenied(deniedPermissions, false);
            });
            builder.show();
        }
    }

    /**
     * Checks the request flag first, then the Activity state, so the popup is not attached to a
     * finishing or destroyed window.
     */
    private void showPopupWindowDelayed(Activity activity, ViewGroup decorView, String tips) {
        // 如果Activity已经不是请求权限状态，则不显示 PopupWindow
        if (!mRequestFlag) {
            return;
        }
        // 如果当前 Activity 已经销毁了就不显示了
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // 显示权限申请列表
        showPopupWindow(activity, decorView, tips);
    }

    /**
     * Dismisses the dialog before launching, and copies the raw List into a new ArrayList just as
     * the direct launch path does.
     */
    private void relaunchPermissionRequest(Activity activity, List allPermissions, OnPermissionCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionFragment.launch(activity, new ArrayList<>(allPermissions), this, callback);
    }

    @Override
    public void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
                                         boolean allGranted, OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onGranted(grantedPermissions, allGranted);
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                        List<String> deniedPermissions, boolean doNotAskAgain, OnPermissionCallback callback) {
        // The callback is told first, before any hint or dialog, whichever branch follows.
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }

        if (doNotAskAgain) {
            // A permanent denial of ACCESS_MEDIA_LOCATION alone passes a resource hint to o_2.h
            // instead of opening the settings dialog.
            if (deniedPermissions.size() == 1 && Permission.ACCESS_MEDIA_LOCATION.equals(deniedPermissions.get(0))) {
                o_2.h(R.string.common_permission_media_location_hint_fail);
                return;
            }
            showPermissionSettingDialog(activity, allPermissions, deniedPermissions, callback);
        } else {
            String nameGroup;
            // Background permissions get a specific hint only when they are the sole denied item.
            // The group name comes from the system's background option label on Android 11 and
            // later, otherwise from a default resource, which is also used when the system label
            // is empty.
            if (deniedPermissions.size() == 1) {
                String permission = deniedPermissions.get(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    nameGroup = String.valueOf(activity.getPackageManager().getBackgroundPermissionOptionLabel());
                } else {
                    nameGroup = null;
                }
                if (TextUtils.isEmpty(nameGroup)) {
                    nameGroup = activity.getString(R.string.common_permission_background_default_group);
                }
                // 拒绝了其中的某个权限
                if (Permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {
                    o_2.j(activity.getString(R.string.common_permission_background_location_fail_hint, nameGroup));
                    return;
                }
                if (Permission.BODY_SENSORS_BACKGROUND.equals(permission)) {
                    o_2.j(activity.getString(R.string.common_permission_background_sensors_fail_hint, nameGroup));
                    return;
                }
            }
            List<String> permissionNames = PermissionLabels.toPermissionNames(activity, deniedPermissions);
            String label = !permissionNames.isEmpty() ? activity.getString(R.string.common_permission_fail_assign_hint, PermissionLabels.joinLabels(activity, permissionNames)) : activity.getString(R.string.common_permission_fail_hint);
        }
    }

    /**
     * Clears the flag before dismissing, so any popup post still queued on HANDLER returns early
     * instead of reopening it.
     */
    @Override
    public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
                                        OnPermissionCallback callback) {
        // 标记为没有请求权限
        mRequestFlag = false;
        // 隐藏提示 PopupWindow
        dismissPopupWindow();
    }


    /**
     * The window is built once and then reused; only the hint text changes per call. The
     * ColorDrawable(0) background is transparent, and together with outside-touchable it lets a
     * touch outside dismiss the popup.
     */
    private void showPopupWindow(Activity activity, ViewGroup decorView, String tips) {
        if (mPermissionPopup == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_permission_hint, decorView, false);
            mPermissionPopup = new PopupWindow(activity);
            mPermissionPopup.setContentView(contentView);
            mPermissionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPermissionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPermissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            mPermissionPopup.setBackgroundDrawable(new ColorDrawable(0));
            mPermissionPopup.setTouchable(true);
            mPermissionPopup.setOutsideTouchable(true);
        }
        TextView textView = mPermissionPopup.getContentView().findViewById(R.id.tv_permission_hint);
        textView.setText(tips);
        mPermissionPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }

    /**
     * Does nothing when the popup was never created or is not showing; the window object is kept
     * for reuse.
     */
    private void dismissPopupWindow() {
        if (mPermissionPopup == null) {
            return;
        }
        if (!mPermissionPopup.isShowing()) {
            return;
        }
        // 关闭PopupWindow
        mPermissionPopup.dismiss();
    }

    private void showPermissionSettingDialog(Activity activity, List<String> allPermissions,
                                             List<String> deniedPermissions, OnPermissionCallback callback) {
        // Returns without a dialog when the Activity is null, finishing or destroyed, which also
        // ends the reopen loop driven by startPermissionPage.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        List<String> permissionNames = PermissionLabels.toPermissionNames(activity, deniedPermissions);
        String deniedPermissionsContent;
        if (!permissionNames.isEmpty()) {
            deniedPermissionsContent = activity.getString(R.string.common_permission_manual_assign_fail_hint, PermissionLabels.joinLabels(activity, permissionNames));
        } else {
            deniedPermissionsContent = activity.getString(R.string.common_permission_manual_fail_hint);
        }


        // Confirm dialog with a custom layout: confirming opens the settings page, and cancel has
        // no listener.
        new XPopup.Builder(activity)
                .asConfirm("提示", deniedPermissionsContent, "取消", "点击授权",
                        () -> startPermissionPage(activity, deniedPermissions, callback, allPermissions),null,
                        false,R.layout.dialog_update)
                .show();
    }

    private void startPermissionPage(Activity activity, List deniedPermissions, OnPermissionCallback callback, List allPermissions) {
        // On return from settings, success reports every requested permission as granted with
        // allGranted true; failure recomputes which are still denied and shows the dialog again,
        // repeating until granted, cancelled, or the Activity is gone.
        XXPermissions.startPermissionActivity(activity, deniedPermissions, new OnPermissionPageCallback() {

            @Override
            public void onGranted() {
                if (callback == null) {
                    return;
                }
                callback.onGranted(allPermissions, true);
            }

            @Override
            public void onDenied() {
                showPermissionSettingDialog(activity, allPermissions, XXPermissions.getDenied(activity,
                        allPermissions), callback);
            }
        });
    }

}
