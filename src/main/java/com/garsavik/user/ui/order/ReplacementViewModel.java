package com.garsavik.user.ui.order;

import android.app.Application;

import com.garsavik.user.entity.OrderInfoEntity;

import d.k.h_2;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ReplacementViewModel extends BaseViewModel {


    public h_2<OrderInfoEntity> orderInfoLiveData = new h_2<>();

    public ReplacementViewModel(Application app) {
        super(app);
    }


    public void setOrderInfo(OrderInfoEntity bean) {
        orderInfoLiveData.i(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled here, so any setOrderInfo call after onDestroy throws a NullPointerException.
        orderInfoLiveData = null;
    }
}
