/*
 * Shows and hides one progress dialog in response to Handler messages. SHOW_PROGRESS_DIALOG builds
 * the dialog on first use and shows it, and DISMISS_PROGRESS_DIALOG dismisses it and drops the
 * reference, so the next show builds a fresh one. Both run on the thread of the Looper this
 * Handler was created on. An optional listener is told when a cancelable dialog is cancelled.
 */
package com.garsavik.user.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private ProgressCancelListener mProgressCancelListener;
    private Context context;
    private String showMsg;
    private boolean cancelable;
    private CustomTipsDialog progressShowDialog;
    private static final String TAG = "ProgressDialogHandler";

    /**
     * Delegates to the three-argument constructor, then sets the listener; without a listener,
     * cancellation is not reported anywhere.
     */
    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable, String showMsg) {
        this(context, cancelable,showMsg);
        this.mProgressCancelListener = mProgressCancelListener;
    }

    public ProgressDialogHandler(Context context, boolean cancelable, String showMsg) {
        this.context = context;
        this.showMsg = showMsg;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        try {


            // Builds only when none exists, and a null showMsg falls back to a default waiting
            // text. With a null context nothing is built, so the show call below fails and the
            // catch logs the exception.
            if (progressShowDialog == null && context!=null) {
                progressShowDialog =
                        new CustomTipsDialog.Builder()
                                .setMessage(0,showMsg == null ? "请稍候..." : showMsg).setDialogType(true)
                                .create(context);

                // 不可取消时拦截返回键
                progressShowDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back is consumed only when not cancelable; otherwise it falls through,
                        // so the dialog cancels and the cancel listener runs.
                        if (KeyEvent.KEYCODE_BACK == keyCode) {
                            return !cancelable;
                        }
                        return false;
                    }
                });

                if (cancelable) {
                    progressShowDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (mProgressCancelListener != null) {
                                mProgressCancelListener.onCancelProgress();
                            }
                        }
                    });
                }
            }

            progressShowDialog.show();

        } catch (Exception e) {
            Log.i(TAG, "initProgressDialog: "+e);
        }

    }

    private void dismissProgressDialog() {
        try {


            // Clearing the field means the next SHOW builds a new dialog with the current
            // settings.
            if (progressShowDialog != null) {
                progressShowDialog.dismiss();
                progressShowDialog = null;
            }

        } catch (Exception e) {
        }

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
