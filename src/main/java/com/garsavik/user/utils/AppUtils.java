package com.garsavik.user.utils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

import com.garsavik.user.BuildConfig;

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

    /** The picker's compress step: pictures are uploaded as they are. */
    public static class ImageCompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            for (Uri uri : source) {
                call.onCallback(uri.toString(), null);
            }
        }
    }
}
