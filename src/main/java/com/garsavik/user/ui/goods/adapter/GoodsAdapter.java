/*
 * Fills each goods row from an ItemDetailEntity, using fallback texts where the short title or
 * sales tip is missing and resetting reused views so nothing of the previous row shows through.
 */
package com.garsavik.user.ui.goods.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.ItemDetailEntity;
import com.garsavik.user.utils.ImageLoadUtil;

import java.util.List;

/**
 * The goods of a search result: picture, title, price after coupon, list price, sales and shop.
 */
public class GoodsAdapter extends BaseQuickAdapter<ItemDetailEntity, BaseViewHolder> {

    public GoodsAdapter(List<ItemDetailEntity> data) {
        super(R.layout.item_center_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemDetailEntity item) {
        holder.setText(R.id.tv_goods_title, TextUtils.isEmpty(item.getItemShortTitle()) ? item.getItemTitle() : item.getItemShortTitle());
        holder.setText(R.id.tv_goods_price, "¥" + item.getItemPrice());
        TextView strikePrice = holder.getView(R.id.tv_goods_strike_price);
        strikePrice.setText("¥" + item.getStrikePrice());
        // setFlags replaces every paint flag, so anti-aliasing is passed again beside the
        // strike-through.
        strikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A coupon of 0 or less leaves the badge empty rather than showing "券 ¥0".
        holder.setText(R.id.tv_goods_coupon, item.getCouponMoney() > 0 ? "券 ¥" + item.getCouponMoney() : "");
        holder.setText(R.id.tv_goods_sale, TextUtils.isEmpty(item.getItemSaleTip()) ? "已售" + item.getItemSale() : item.getItemSaleTip());
        holder.setText(R.id.tv_goods_shop, item.getShopname());
        ImageView image = holder.getView(R.id.iv_goods_image);
        // The previous picture is cleared first, so a row with no image, or one still loading,
        // doesn't show another goods' photo.
        image.setImageDrawable(null);
        if (!TextUtils.isEmpty(item.getItemImage())) {
            ImageLoadUtil.loadImage(getContext(), item.getItemImage(), image);
        }
    }
}
