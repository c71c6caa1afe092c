/*
 * Each pickup point row is rebuilt on bind, with one inflated code row per ExpressInfoEntity. A
 * delete tap forwards the point, its current position, the code's index and its text to
 * PickupItemListener, which passes them to the order screen.
 */
package com.garsavik.user.ui.buy.express.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.ExpressInfoEntity;
import com.garsavik.user.entity.PickupAddressEntity;
import com.garsavik.user.ui.buy.express.PickupItemListener;

import java.util.List;

/**
 * The order screen's pickup points, each with its pickup codes and a delete per code.
 */
public class PickupAdapter extends BaseQuickAdapter<PickupAddressEntity, BaseViewHolder> {
    private final PickupItemListener listener;

    public PickupAdapter(List<PickupAddressEntity> data, PickupItemListener listener) {
        super(R.layout.item_pickup, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PickupAddressEntity item) {
        holder.setText(R.id.tv_name, item.getName());
        LinearLayout codes = holder.getView(R.id.ll_codes);
        // Rows are recycled, so the old code views must be cleared or they would pile up under the
        // new point.
        codes.removeAllViews();
        for (int i = 0; i < item.getItems().size(); i++) {
            ExpressInfoEntity info = item.getItems().get(i);
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_pickup_code, codes, false);
            ((TextView) row.findViewById(R.id.tv_code)).setText("取件码：" + info.getName());
            int itemPosition = i;
            row.findViewById(R.id.tv_delete).setOnClickListener(v ->
                    listener.onItemRemoved(getItemPosition(item), itemPosition, item, info.getName()));
            codes.addView(row);
        }
    }
}
