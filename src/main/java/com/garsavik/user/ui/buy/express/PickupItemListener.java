package com.garsavik.user.ui.buy.express;

import com.garsavik.user.entity.PickupAddressEntity;

/**
 * Hands a pickup code removed from the order screen's list back to that screen.
 */
public class PickupItemListener {
    private final ExpressDeliveryAc activity;

    public PickupItemListener(ExpressDeliveryAc activity) {
        this.activity = activity;
    }

    public void onItemRemoved(int rowPosition, int itemPosition, PickupAddressEntity row, String code) {
        activity.removeItem(rowPosition, itemPosition, row, code);
    }
}
