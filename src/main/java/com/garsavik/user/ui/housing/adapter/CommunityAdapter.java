/*
 * Shows each estate's name and address; a tap on bind_community reaches the host as an item child
 * click carrying the row position.
 */
package com.garsavik.user.ui.housing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.CommunityDetailEntity;

import java.util.List;

/**
 * Housing estates, each with its street address and a button (bind_community) that picks it.
 */
public class CommunityAdapter extends BaseQuickAdapter<CommunityDetailEntity, BaseViewHolder> {

    public CommunityAdapter(List<CommunityDetailEntity> data) {
        super(R.layout.item_community, data);
        // Without this registration the host's child click listener never hears the bind button.
        addChildClickViewIds(R.id.bind_community);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommunityDetailEntity item) {
        holder.setText(R.id.tv_community_name, item.getCommunityName());
        holder.setText(R.id.tv_community_address, item.getAddress());
    }
}
