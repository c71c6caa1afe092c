package com.garsavik.user.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTPushMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garsavik.user.MainActivity;
import com.garsavik.user.R;
import com.garsavik.user.coupon.CouponMainAc;
import com.garsavik.user.entity.PayLoadBean;
import com.garsavik.user.ui.order.OrderDetailAc;
import com.garsavik.user.ui.person.MineDeviceAc;

import d.h.a.h_2;

import g.i.b.e_2;

import j.a.a.d.b;

import o.a.a.c_2;

public class GeTuiIntentService extends GTIntentService {
    /**
     * The counter is bumped after each notify, so every message gets its own notification instead
     * of replacing the last. It restarts at 1230 with each new service instance.
     */
    public int notificationId = 1230;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload bytes are decoded with the platform default charset.
        String payload = new String(msg.getPayload());

        b.c("getui", "----" + payload);

        PayLoadBean payLoadBean = new e_2().i(payload, PayLoadBean.class);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        h_2.c_2 mBuilder;
        // Channels exist only from API 26. Creating a channel whose id already exists does not add
        // a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("订单通知", "订单通知", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            mBuilder = new h_2.c_2(this, "订单通知");
        } else {
            mBuilder = new h_2.c_2(this);
        }
        mBuilder.j(Notification.DEFAULT_ALL);
        mBuilder.i(payLoadBean.getMTitle());
        mBuilder.h(payLoadBean.getMBody());
        mBuilder.e(true);
        mBuilder.o(1);
        mBuilder.q(System.currentTimeMillis());
        mBuilder.p(R.drawable.logo);
        mBuilder.m(BitmapFactory.decodeResource(getResources(), R.drawable.logo));

        Intent intent;
        // The first matching substring wins, so a url with both "orderList" and "coupon" opens
        // OrderDetailAc. Any other url falls back to MainActivity. getUrl() must not be null.
        if (payLoadBean.getUrl().contains("orderList")){
            intent = new Intent(this, OrderDetailAc.class);
            intent.putExtra("communityId", payLoadBean.getBusinessId());
        } else if (payLoadBean.getUrl().contains("boxManage")) {
            c_2.c().l(new g.r.a.e.b(103));
            intent = new Intent(this, MineDeviceAc.class);
        } else if (payLoadBean.getUrl().contains("coupon")) {
            intent = new Intent(this, CouponMainAc.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        intent.putExtra("payload", payload);
        // Every notification uses request code 1 with FLAG_UPDATE_CURRENT. Intents for the same
        // activity therefore share one PendingIntent, and its payload extra is replaced by the
        // latest message's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.g(pendingIntent);
        mBuilder.l(pendingIntent, true);
        Notification notification = mBuilder.a();

        notificationManager.notify(notificationId, notification);
        notificationId++;
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        b.c("GeTuiIntentService.class", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        b.c("GeTuiIntentService.class", "onReceiveCommandResult -> " + "cmdMessage = " + new e_2().r(cmdMessage));
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        b.c("onNotificationMessageArrived", new e_2().r((GTPushMessage)msg));
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        b.c("onNotificationMessageClicked", new e_2().r(msg));
    }
}
