/*
 * Binds each hot search word string straight into its cell's text view of item_hot_word, with no
 * formatting, selection or click handling of its own.
 */
package com.garsavik.user.ui.goods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;

import java.util.List;

/**
 * The hot search words, one text per cell.
 */
public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TagAdapter(List<String> data) {
        super(R.layout.item_hot_word, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_hot_word, item);
    }
}
