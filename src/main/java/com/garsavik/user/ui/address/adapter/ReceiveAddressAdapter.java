/*
 * Binds each saved address to a row showing its estate name and receiving address; row taps reach
 * the host's item click listener.
 */
package com.garsavik.user.ui.address.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;

import java.util.List;

/**
 * The saved delivery addresses; a row chooses its address, its edit button (tv_edit) edits it.
 */
public class ReceiveAddressAdapter extends BaseQuickAdapter<ReceiveAddressDetailEntity, BaseViewHolder> {

    public ReceiveAddressAdapter(List<ReceiveAddressDetailEntity> data) {
        super(R.layout.item_receive_address, data);
        // Registering tv_edit makes its taps child clicks, kept apart from taps on the rest of the
        // row.
        addChildClickViewIds(R.id.tv_edit);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReceiveAddressDetailEntity item) {
        holder.setText(R.id.tv_community_name, item.getCommunityName());
        holder.setText(R.id.tv_receive_address, item.getReceiveAddress());
    }
}
