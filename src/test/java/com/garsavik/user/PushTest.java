/*
 * Checks that a pushed pass-through message becomes a notification whose tap opens the screen its
 * url names. The push helper hands the message bytes to the push SDK, takes the service start that
 * follows and runs it through one GeTuiIntentService controller, then reads back the posted
 * notification by id. The service controller and the posted counter are per test instance, so each
 * test starts again at the first notification id. The tap helper sends the content intent and
 * takes the activity start it causes.
 */
package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garsavik.user.ui.service.GeTuiIntentService;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.blankj.utilcode.util.SPUtils;

public class PushTest extends AppTest {
    /**
     * Built on the first push and reused afterwards, so later pushes reach the same service
     * instance with a new intent.
     */
    private ServiceController<GeTuiIntentService> service;
    /**
     * Count of pushes handled so far; it is both the start id and the offset of the expected
     * notification id.
     */
    private int posted;

    /** The push server sends a pass-through message: the SDK starts the app's receiver with it; returns the notification. */
    private Notification push(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().receiveMessage(json.getBytes());
        // Takes the start the SDK queued on the application; the push must be received before this
        // line, or there is nothing to take.
        Intent start = shadowOf(app).getNextStartedService();
        service = service == null ? Robolectric.buildService(GeTuiIntentService.class, start).create() : service.withIntent(start);
        // The pre-increment makes the first start id 1.
        service.startCommand(0, ++posted);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Ids follow push order: the first push is read at 1230, the second at 1231, and so on.
        return shadowOf(manager).getNotification(1230 + posted - 1);
    }

    private static String message(String title, String url, String businessId) {
        // The body is always the title plus the fixed suffix 详情, which is what the body assertion
        // checks.
        return "{\"mTitle\":\"" + title + "\",\"mBody\":\"" + title + "详情\",\"url\":\"" + url + "\",\"businessId\":\"" + businessId + "\"}";
    }

    /** Taps the notification; returns the screen start it asks for. */
    private static Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void messageBecomesNotificationThatOpensItsScreen() throws Exception {
        login();
        // Logging in must leave the push alias equal to the stored user id.
        assertEquals(SPUtils.getInstance().getString("userId"), PushManager.getInstance().getAlias());

        String order = message("订单已接单", "/pages/orderList/index", "D2024001");
        Notification notification = push(order);
        assertEquals("订单已接单", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("订单已接单详情", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opened = tap(notification);
        assertEquals("com.garsavik.user.ui.order.OrderDetailAc", opened.getComponent().getClassName());
        // The businessId of the message arrives as the communityId extra.
        assertEquals("D2024001", opened.getStringExtra("communityId"));
        // The whole JSON is passed on unchanged as the payload extra.
        assertEquals(order, opened.getStringExtra("payload"));

        // Pairs of url path and the activity class it must open; a plain home path falls back to
        // MainActivity.
        String[][] targets = {{"/pages/boxManage/index", "com.garsavik.user.ui.person.MineDeviceAc"},
                {"/pages/coupon/list", "com.garsavik.user.coupon.CouponMainAc"}, {"/pages/home", MainActivity.class.getName()}};
        for (String[] target : targets) {
            // An empty businessId still yields a notification that opens the target.
            String json = message("通知", target[0], "");
            opened = tap(push(json));
            assertEquals(target[1], opened.getComponent().getClassName());
            assertEquals(json, opened.getStringExtra("payload"));
        }
    }

    @Test
    public void eachNotificationKeepsItsOwnMessage() throws Exception {
        String first = message("订单一", "/pages/orderList/index", "D1");
        String second = message("订单二", "/pages/orderList/index", "D2");
        Notification one = push(first);
        Notification two = push(second);
        assertEquals("D1", tap(one).getStringExtra("communityId"));
        // Tapping the first notification a second time still carries its own payload, so a later
        // push did not overwrite its pending intent.
        assertEquals(first, tap(one).getStringExtra("payload"));
        // The second notification carries only its own businessId.
        assertEquals("D2", tap(two).getStringExtra("communityId"));
    }
}
