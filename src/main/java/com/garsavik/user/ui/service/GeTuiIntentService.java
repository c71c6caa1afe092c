/*
 * Handles Getui SDK callbacks, and only pass-through messages produce anything visible. Their
 * payload bytes become a string, Gson maps it to `PayLoadBean`, and a notification is posted whose
 * tap target depends on which keyword the bean's url contains. The client-id, command-result and
 * notification callbacks only log, and the rest are empty. `notificationId` is shared across
 * messages on one service instance and rises after each post, so later notifications do not
 * replace earlier ones.
 */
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
import com.garsavik.user.entity.PayLoadBean;
import com.garsavik.user.event.QuickLoginEvent;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class GeTuiIntentService extends GTIntentService {
    /**
     * Held per service instance, so a recreated service starts again at 1230 and can reuse ids
     * still on screen.
     */
    public int notificationId = 1230;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Decoded with the platform default charset, which is UTF-8 on Android.
        String payload = new String(msg.getPayload());

        LogUtils.eTag("getui", "----" + payload);

        // Gson returns `null` for an empty payload, and the getters below would then throw
        // `NullPointerException`.
        PayLoadBean payLoadBean = new Gson().fromJson(payload, PayLoadBean.class);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // leaves it in place, so repeating this per message is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("订单通知", "订单通知", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            mBuilder = new NotificationCompat.Builder(this, "订单通知");
        } else {
            mBuilder = new NotificationCompat.Builder(this);
        }
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setContentTitle(payLoadBean.getMTitle());
        mBuilder.setContentText(payLoadBean.getMBody());
        mBuilder.setAutoCancel(true);
        // 1 is `NotificationCompat.PRIORITY_HIGH`.
        mBuilder.setPriority(1);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setSmallIcon(R.drawable.logo);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));

        Intent intent;
        // Checked in order and the first match wins, so a url containing both `orderList` and
        // `coupon` opens the order detail.
        if (payLoadBean.getUrl().contains("orderList")){
            intent = new Intent(this, com.garsavik.user.ui.order.OrderDetailAc.class);
            // The business id travels under the key `communityId`.
            intent.putExtra("communityId", payLoadBean.getBusinessId());
        } else if (payLoadBean.getUrl().contains("boxManage")) {
            // Posted as soon as the message arrives, not when the notification is tapped.
            EventBus.getDefault().post(new QuickLoginEvent(103));
            // Resolved by name at launch time, so a wrong class name is not caught at compile
            // time.
            intent = new Intent().setClassName(this, "com.garsavik.user.ui.person.MineDeviceAc");
        } else if (payLoadBean.getUrl().contains("coupon")) {
            intent = new Intent().setClassName(this, "com.garsavik.user.coupon.CouponMainAc");
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // Every target gets the full raw JSON, whichever branch chose it.
        intent.putExtra("payload", payload);
        // The notification id is the request code, so each notification keeps its own payload.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        // The same intent also serves as the full-screen intent, flagged high priority.
        mBuilder.setFullScreenIntent(pendingIntent, true);
        Notification notification = mBuilder.build();

        notificationManager.notify(notificationId, notification);
        notificationId++;
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.eTag("GeTuiIntentService.class", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.eTag("GeTuiIntentService.class", "onReceiveCommandResult -> " + "cmdMessage = " + new Gson().toJson(cmdMessage));
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtils.eTag("onNotificationMessageArrived", new Gson().toJson((GTPushMessage)msg));
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        LogUtils.eTag("onNotificationMessageClicked", new Gson().toJson(msg));
    }
}
