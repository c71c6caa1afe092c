package com.garsavik.user.utils;

import android.content.Context;

import com.garsavik.user.BuildConfig;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;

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

    /** The photo picker's compress step: no compressor is at hand, so the photos go on as picked. */
    public static class ImageCompressEngine implements CompressEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<LocalMedia> list, OnCallbackListener<ArrayList<LocalMedia>> listener) {
            listener.onCall(list);
        }
    }
}
