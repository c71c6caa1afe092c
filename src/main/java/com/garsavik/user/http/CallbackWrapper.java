package com.garsavik.user.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.garsavik.user.utils.ProgressCancelListener;
import com.garsavik.user.utils.ProgressDialogHandler;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Runs one request for a ResultCallback: shows the "please wait" dialog while loading when asked
 * to, parses the answer with Gson and hands it over on the main thread. Callers pass the flags as
 * (cancelable, showProgress): background checks use (false, false) and the loads the user waits
 * for use (false, true). The two-argument form shows the dialog.
 */
public class CallbackWrapper<T> implements Callback, ProgressCancelListener {
    private static final Gson GSON = new Gson();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ResultCallback<T> callback;
    private ProgressDialogHandler progressHandler;
    private Type type;
    private Call call;
    private volatile boolean canceled;

    public CallbackWrapper(ResultCallback<T> callback, Context context) {
        this(callback, context, false, true);
    }

    public CallbackWrapper(ResultCallback<T> callback, Context context, boolean cancelable, boolean showProgress) {
        this.callback = callback;
        if (showProgress && context != null) {
            progressHandler = new ProgressDialogHandler(context, this, cancelable, null);
        }
    }

    /** Sends the call; the answer is parsed into the given type. */
    public void start(Call call, Type type) {
        this.call = call;
        this.type = type;
        if (progressHandler != null) {
            progressHandler.sendEmptyMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG);
        }
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                deliverError(response.code(), "服务器异常(" + response.code() + ")");
                return;
            }
            T result = GSON.fromJson(body, type);
            main.post(() -> {
                dismissProgress();
                if (!canceled) {
                    callback.onSuccess(result);
                }
            });
        } catch (Exception e) {
            deliverError(-2, "数据解析失败");
        } finally {
            response.close();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliverError(-1, "网络连接失败，请稍后重试");
    }

    private void deliverError(int code, String msg) {
        main.post(() -> {
            dismissProgress();
            if (!canceled) {
                callback.onError(code, msg);
            }
        });
    }

    private void dismissProgress() {
        if (progressHandler != null) {
            progressHandler.sendEmptyMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG);
        }
    }

    @Override
    public void onCancelProgress() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    /** Shows showMsg in the progress dialog. */
    public CallbackWrapper(ResultCallback<T> callback, Context context, String showMsg, boolean cancelable, boolean showProgress) {
        this.callback = callback;
        if (showProgress && context != null) {
            progressHandler = new ProgressDialogHandler(context, this, cancelable, showMsg);
        }
    }
}
