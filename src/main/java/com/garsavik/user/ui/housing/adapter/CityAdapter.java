/*
 * Picks a layout per row from the entity's item type and writes the entity's name into
 * tv_city_name for both kinds, so the initial header layout must hold a view with that id too.
 */
package com.garsavik.user.ui.housing.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.CityDetailEntity;

import java.util.List;

/**
 * Cities (item type 0) under the header rows of their initials (item type 1).
 */
public class CityAdapter extends BaseMultiItemQuickAdapter<CityDetailEntity, BaseViewHolder> {

    public CityAdapter(List<CityDetailEntity> data) {
        super(data);
        addItemType(0, R.layout.item_city);
        addItemType(1, R.layout.item_city_initial);
    }

    @Override
    protected void convert(BaseViewHolder holder, CityDetailEntity item) {
        holder.setText(R.id.tv_city_name, item.getName());
    }
}
