/*
 * Binds BoxRecordEntity rows into item_box_record, one row per record. Each row shows the operate
 * time, the operating user type and that user's remark as three plain texts, with no formatting or
 * click handling.
 */
package com.garsavik.user.ui.person.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.BoxRecordEntity;

import java.util.List;

/**
 * A device's usage records: time, who, what.
 */
public class RecordAdapter extends BaseQuickAdapter<BoxRecordEntity, BaseViewHolder> {
    public RecordAdapter(List<BoxRecordEntity> data) {
        super(R.layout.item_box_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxRecordEntity record) {
        holder.setText(R.id.item_record_time, record.getOperateTime());
        holder.setText(R.id.item_record_user, record.getOperateUserType());
        holder.setText(R.id.item_record_remark, record.getOperateUserRemark());
    }
}
