/*
 * Supplies one shared ImageEngine to the picture picker library; each of its load calls passes a
 * target size to a single helper. That helper reads the image twice, first only its bounds, then
 * its pixels with a whole-number sample factor chosen so that the longer side comes near the
 * target. Pause and resume are empty, and every load decodes synchronously on the calling thread.
 */
package com.garsavik.user.helper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

import java.io.InputStream;

/**
 * The image engine that the photo picker and its preview draw with: local files and content
 * URIs, scaled down to about the view's size.
 */
public class RxUtils {
    private static final ImageEngine IMAGE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            load(context, url, imageView, 1080);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // Uses the larger limit for both sides, so a width limit of 400 with a height limit of
            // 800 still lets a landscape image come out about 800 wide.
            load(context, url, imageView, Math.max(maxWidth, maxHeight));
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            load(context, url, imageView, 240);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            load(context, url, imageView, 240);
        }

        @Override
        public void pauseRequests(Context context) {
        }

        @Override
        public void resumeRequests(Context context) {
        }
    };

    public static ImageEngine getImageEngine() {
        return IMAGE_ENGINE;
    }

    private static void load(Context context, String url, ImageView imageView, int size) {
        // Strings starting with content: or file: are parsed as URIs; any other string is treated
        // as a plain file path.
        Uri uri = url.startsWith("content:") || url.startsWith("file:") ? Uri.parse(url) : Uri.fromFile(new java.io.File(url));
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream cannot be rewound after the bounds pass, so the pixel pass opens a fresh
            // one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Example: a 4000x3000 image with size 1080 gives 4000/1080 = 3, which the decoder
            // rounds down to a power of two, 2, so the result is about 2000x1500. The outer max
            // keeps the factor at 1 for small images or failed bounds (outWidth -1), and the inner
            // max avoids dividing by zero.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / Math.max(1, size));
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            }
        } catch (Exception e) {
            // Exceptions, such as a missing file, are only printed, and the view keeps whatever it
            // showed before.
            e.printStackTrace();
        }
    }
}
