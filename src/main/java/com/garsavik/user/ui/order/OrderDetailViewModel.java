package com.garsavik.user.ui.order;

import android.app.Application;

import com.garsavik.user.entity.OrderInfoEntity;

import d.k.h_2;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class OrderDetailViewModel extends BaseViewModel {


    public h_2<OrderInfoEntity> orderInfoLiveData = new h_2<>();

    public OrderDetailViewModel(Application app) {
        super(app);
    }


    public void setOrderInfo(OrderInfoEntity bean) {
        orderInfoLiveData.i(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy this field is null, so setOrderInfo must not be called afterwards or it
        // throws a NullPointerException.
        orderInfoLiveData = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
