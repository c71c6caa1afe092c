package com.garsavik.user.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading dialog, and the update dialogs whose buttons report to a DialogCallBack.
 */
public class LoadingDialog extends Dialog {

    public interface DialogCallBack {
        void onButtonClicked(Dialog dialog, int position, Object tag, int type);

        void onCancelDialog(Dialog dialog, Object tag);
    }

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    /** The update dialog with an update and a cancel button; back also cancels it. */
    public static Dialog showDialogCancel(String content, Activity activity, boolean touchOutside, DialogCallBack callBack) {
        return show(content, activity, touchOutside, true, callBack);
    }

    /** The update dialog with only the update button; it can't be cancelled. */
    public static Dialog showDialogNoCancel(String content, Activity activity, boolean touchOutside, DialogCallBack callBack) {
        return show(content, activity, touchOutside, false, callBack);
    }

    private static Dialog show(String content, Activity activity, boolean touchOutside, boolean cancelable, DialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton("立即更新", (dialog, which) -> callBack.onButtonClicked((Dialog) dialog, 0, null, 0));
        if (cancelable) {
            builder.setNegativeButton("取消", (dialog, which) -> callBack.onCancelDialog((Dialog) dialog, null));
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.show();
        if (!cancelable) {
            // The update button of a forced update does its work and leaves the dialog up.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> callBack.onButtonClicked(dialog, 0, null, 0));
        }
        return dialog;
    }
}
