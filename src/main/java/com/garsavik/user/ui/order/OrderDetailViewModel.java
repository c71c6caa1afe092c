/*
 * Keeps one order in an observable field for data binding; setOrderInfo swaps the value and
 * onDestroy nulls the field.
 */
package com.garsavik.user.ui.order;

import android.app.Application;

import com.garsavik.user.entity.OrderInfoEntity;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class OrderDetailViewModel extends BaseViewModel {


    public ObservableField<OrderInfoEntity> orderInfoLiveData = new ObservableField<>();

    public OrderDetailViewModel(Application app) {
        super(app);
    }


    public void setOrderInfo(OrderInfoEntity bean) {
        orderInfoLiveData.set(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the field is null, so setOrderInfo must not run later.
        orderInfoLiveData = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
