/*
 * Renders each help type as a cell whose text and background colours follow its isSelect flag.
 */
package com.garsavik.user.ui.buy.universal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.UniversalHelpEntity;

import java.util.List;

/**
 * The help types of the universal-help screen as a grid of names; the chosen one is highlighted.
 */
public class UniversalHelpTypeAdapter extends BaseQuickAdapter<UniversalHelpEntity, BaseViewHolder> {

    public UniversalHelpTypeAdapter(List<UniversalHelpEntity> data) {
        super(R.layout.item_universal_help_type, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UniversalHelpEntity item) {
        holder.setText(R.id.tv_type_name, item.getTypeName());
        // Both colours are set in either case, so a recycled cell never keeps the highlight of its
        // previous item: white on orange when selected, dark grey on light grey otherwise.
        holder.setTextColor(R.id.tv_type_name, item.isSelect() ? 0xFFFFFFFF : 0xFF333333);
        holder.setBackgroundColor(R.id.tv_type_name, item.isSelect() ? 0xFFFF6A00 : 0xFFF5F5F5);
    }
}
