/*
 * Loads a picture from a URL with a shared OkHttpClient on a new thread per call, decodes it into
 * a Bitmap and posts the result to the main looper, because views may only be touched there. A
 * failed request is only printed.
 */
package com.garsavik.user.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoadUtil {
    /**
     * One client serves all calls, so its connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Fetches the picture off the main thread and shows it in the view. */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                main.post(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
