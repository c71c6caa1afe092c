/*
 * Adapts a list of image URL strings to pages of the youth banner. Each page is a full-size
 * ImageView with center-crop scaling, created in code without a layout file. Binding sets each
 * page's string as its content description.
 */
package com.garsavik.user.ui.order.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages of photos, one image URL each.
 */
public class BannerImageStringAdapter extends BannerAdapter<String, BannerImageStringAdapter.ImageHolder> {
    private final Context context;

    public BannerImageStringAdapter(List<String> images, Context context) {
        super(images);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Match-parent params make the image fill the banner page; CENTER_CROP scales it to cover
        // the page and crops the overflow rather than leaving bars.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        holder.itemView.setContentDescription(data);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(ImageView view) {
            super(view);
        }
    }
}
