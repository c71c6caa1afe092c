package com.garsavik.user.helper;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine of the photo picker and the photo grids: shows a local photo (a file path or a
 * content uri) in an ImageView.
 */
public class RxUtils {
    private static final ImageEngine IMAGE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            imageView.setImageURI(Uri.parse(url));
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            imageView.setImageURI(Uri.parse(url));
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            imageView.setImageURI(Uri.parse(url));
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            imageView.setImageURI(Uri.parse(url));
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
}
