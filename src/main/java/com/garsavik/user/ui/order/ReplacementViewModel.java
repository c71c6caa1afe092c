/*
 * Holds the order that ReplacementOrderAc and SendExpressDeliveryOrderAc read from their intent,
 * in an observable field that bindings can read.
 */
package com.garsavik.user.ui.order;

import android.app.Application;

import com.garsavik.user.entity.OrderInfoEntity;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ReplacementViewModel extends BaseViewModel {


    public ObservableField<OrderInfoEntity> orderInfoLiveData = new ObservableField<>();

    public ReplacementViewModel(Application app) {
        super(app);
    }


    public void setOrderInfo(OrderInfoEntity bean) {
        orderInfoLiveData.set(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any later setOrderInfo call would hit a null field.
        orderInfoLiveData = null;
    }
}
