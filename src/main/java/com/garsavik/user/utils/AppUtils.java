package com.garsavik.user.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.garsavik.user.BuildConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * App checks of the pay and settings screens.
 */
public class AppUtils {
    /** True when the WeChat app is installed. */
    public static boolean isWeixinAvilible(Context context) {
        return PackageUtils.checkApkExist(context, "com.tencent.mm");
    }

    /** True in a debug build. */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /** Re-encodes each picked photo as a JPEG of quality 80 in the cache; a photo that fails stays as picked (null). */
    public static class ImageCompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            for (Uri uri : source) {
                String compressed = null;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    File file = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                            compressed = file.getAbsolutePath();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                call.onCallback(uri.toString(), compressed);
            }
        }
    }
}
