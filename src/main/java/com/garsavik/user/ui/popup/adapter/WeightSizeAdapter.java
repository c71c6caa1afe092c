/*
 * Binds SelectWeightEntity items into item_weight_size cells, showing each entity's description
 * text. No child views are registered for clicks here; any row click goes through the base
 * adapter's listener set by the owner.
 */
package com.garsavik.user.ui.popup.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.SelectWeightEntity;

import java.util.List;

/**
 * The weight ranges, one per cell.
 */
public class WeightSizeAdapter extends BaseQuickAdapter<SelectWeightEntity, BaseViewHolder> {

    public WeightSizeAdapter(List<SelectWeightEntity> data) {
        super(R.layout.item_weight_size, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectWeightEntity item) {
        holder.setText(R.id.tv_weight, item.getDesc());
    }
}
