package com.garsavik.user.engine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Loads the pictures of the photo picker and its preview from their local paths or content URIs.
 */
public class SelectorImageEngine implements ImageEngine {

    public static SelectorImageEngine createEngine() {
        return new SelectorImageEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (url.startsWith("content://") || url.startsWith("file://")) {
            imageView.setImageURI(Uri.parse(url));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(url));
        }
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void pauseRequests(Context context) {
    }

    @Override
    public void resumeRequests(Context context) {
    }
}
