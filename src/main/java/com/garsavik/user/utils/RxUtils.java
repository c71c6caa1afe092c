package com.garsavik.user.utils;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine of the photo picker and its preview: pictures load through ImageLoadUtil.
 */
public class RxUtils {
    public static ImageEngine getRxTransformer() {
        return new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                ImageLoadUtil.loadImage(context, url, imageView);
            }

            @Override
            public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
                ImageLoadUtil.loadImage(context, url, imageView);
            }

            @Override
            public void loadAlbumCover(Context context, String url, ImageView imageView) {
                ImageLoadUtil.loadImage(context, url, imageView);
            }

            @Override
            public void loadGridImage(Context context, String url, ImageView imageView) {
                ImageLoadUtil.loadImage(context, url, imageView);
            }

            @Override
            public void pauseRequests(Context context) {
            }

            @Override
            public void resumeRequests(Context context) {
            }
        };
    }
}
