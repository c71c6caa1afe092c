/*
 * Walks the express pickup order screen: adding pickup codes on the add screen, price quotes by
 * weight range and quantity, coupons, a changed address, service hours, tidying of a copied pickup
 * code, and paying by Alipay or WeChat. openExpress logs in and saves an address, then waits until
 * the screen shows the 0-3 kg range and that address. Child screens are built from the intent the
 * order screen started, and their result is passed back with receiveResult, as the framework
 * would. Orders are checked on the server: they exist after submit, and are paid only after
 * reportPayment or when coupons cover the whole price.
 */
package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ClipboardUtils;
import com.garsavik.server.ServerStandIn;
import com.garsavik.user.coupon.SelectCouponAc;
import com.garsavik.user.ui.address.AddressManagementAc;
import com.garsavik.user.ui.buy.express.AddExpressDeliveryInformationAc;
import com.garsavik.user.ui.buy.express.ExpressDeliveryAc;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

public class ExpressTest extends AppTest {

    /** Logged in with an address in an estate that has express service, from the home tab's entry. */
    private ExpressDeliveryAc openExpress() {
        login();
        // Called more than once in a test, this saves the same address again each time.
        server.addAddress(PHONE, "C330101", "1幢1单元101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // tv_express is looked up in homeFragment's view, not in the activity's.
        main.homeFragment.getView().findViewById(R.id.tv_express).performClick();
        ExpressDeliveryAc express = next(main, ExpressDeliveryAc.class);
        // Both the default weight range and the address arrive after server replies, so the wait
        // covers both.
        waitFor(() -> text(express, R.id.tv_weight).equals("0-3/公斤") && text(express, R.id.tv_receive_address).equals("翠苑一区1幢1单元101"));
        return express;
    }

    /** Opens the add screen from the order screen and adds these codes at the first pickup point. */
    private AddExpressDeliveryInformationAc addCodes(ExpressDeliveryAc express, View opener, String... codes) {
        opener.performClick();
        Intent request = started(express, AddExpressDeliveryInformationAc.class.getName());
        AddExpressDeliveryInformationAc add = Robolectric.buildActivity(AddExpressDeliveryInformationAc.class, request).setup().get();
        RecyclerView points = add.findViewById(R.id.recycler_view);
        // The test waits for two pickup points, then puts every code on the first.
        waitFor(() -> points.getAdapter().getItemCount() == 2);
        for (String code : codes) {
            // Each tv_add click appends a field to ll_codes, and the newest field, the last child,
            // gets the code.
            row(points, 0).findViewById(R.id.tv_add).performClick();
            LinearLayout fields = row(points, 0).findViewById(R.id.ll_codes);
            ((EditText) fields.getChildAt(fields.getChildCount() - 1)).setText(code);
        }
        add.findViewById(R.id.btn_confirm).performClick();
        // Confirm finishes the add screen only when it accepts the codes; only then is the result
        // passed back, so a refused confirm leaves the order screen as it was.
        if (add.isFinishing()) {
            shadowOf(express).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        }
        return add;
    }

    @Test
    public void pickupCodesAreAddedCheckedAndRemoved() {
        ExpressDeliveryAc express = openExpress();
        // The second code is empty, so confirm is refused and the add screen stays open.
        AddExpressDeliveryInformationAc add = addCodes(express, express.findViewById(R.id.ll_add_pickup), "1234", "");
        assertEquals("取件码不能为空", toastText());
        assertFalse(add.isFinishing());

        addCodes(express, express.findViewById(R.id.ll_add_pickup), "1234", "5678", "9012");
        assertEquals("3", text(express, R.id.tv_quantity));
        assertEquals("共3件", text(express, R.id.tv_expand));
        // 0-3 kg: 2.00 a parcel, and the estate has no lift: 1.50 more.
        waitFor(() -> text(express, R.id.tv_price).equals("￥7.50"));

        RecyclerView list = express.findViewById(R.id.rv_pickup);
        ((LinearLayout) row(list, 0).findViewById(R.id.ll_codes)).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        assertEquals("2", text(express, R.id.tv_quantity));
        waitFor(() -> text(express, R.id.tv_price).equals("￥5.50"));

        // The removed code is gone on the next visit too.
        row(list, 0).performClick();
        Intent again = started(express, AddExpressDeliveryInformationAc.class.getName());
        AddExpressDeliveryInformationAc reopened = Robolectric.buildActivity(AddExpressDeliveryInformationAc.class, again).setup().get();
        LinearLayout fields = row(reopened.findViewById(R.id.recycler_view), 0).findViewById(R.id.ll_codes);
        assertEquals(2, fields.getChildCount());
        assertEquals("5678", ((EditText) fields.getChildAt(0)).getText().toString());
    }

    /** Leaves the app and comes back to this screen with this text copied; returns the clipboard then. */
    private static String comeBackWith(ActivityController<?> screen, String copied) throws Exception {
        ClipboardUtils.copyText(copied);
        // mForegroundCount on the object read from INSTANCE is set to 1 before the stop and
        // restart that follow.
        lifecycleField("mForegroundCount").setInt(lifecycleField("INSTANCE").get(null), 1);
        screen.pause().stop();
        screen.restart().start().resume();
        // Runs work posted in the first 500 ms after the resume before the clipboard is read back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ClipboardUtils.getText().toString();
    }

    @Test
    public void onlyAnOpenCodeScreenTidiesACopiedPickupCode() throws Exception {
        forgetEarlierScreens();
        ExpressDeliveryAc express = openExpress();
        express.findViewById(R.id.ll_add_pickup).performClick();
        ActivityController<AddExpressDeliveryInformationAc> add = Robolectric.buildActivity(AddExpressDeliveryInformationAc.class,
                started(express, AddExpressDeliveryInformationAc.class.getName())).setup();
        // With the add screen in front, the copied text comes back as digits only.
        assertEquals("123456", comeBackWith(add, "取件码 12 3456"));
        add.pause().stop().destroy();
        // With the add screen destroyed and only MainActivity resumed, the text stays as copied.
        assertEquals("取件码 12 3456", comeBackWith(Robolectric.buildActivity(MainActivity.class).setup(), "取件码 12 3456"));
    }

    @Test
    public void weightRangeIsQuotedAgainAndSubmitNeedsAPickupCode() {
        ExpressDeliveryAc express = openExpress();
        // With no pickup code added, submit stops at a toast.
        express.findViewById(R.id.tv_submit).performClick();
        assertEquals("请添加取件码", toastText());

        addCodes(express, express.findViewById(R.id.ll_add_pickup), "1234", "5678");
        waitFor(() -> text(express, R.id.tv_price).equals("￥5.50"));
        express.findViewById(R.id.ll_weight).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ViewGroup labels = popup.findViewById(R.id.labels);
        // Label 2 is 5-10 kg; two parcels quote 11.50, so each costs (11.50 - 1.50) / 2 = 5.00.
        labels.getChildAt(2).performClick();
        popup.findViewById(R.id.btn_ok).performClick();
        assertEquals("5-10/公斤", text(express, R.id.tv_weight));
        waitFor(() -> text(express, R.id.tv_price).equals("￥11.50"));
        assertEquals("11.50", text(express, R.id.tv_pay_money));
    }

    /** Submits with the pay type chosen in the pay popup: 0 Alipay, 1 WeChat. */
    private static void pay(ExpressDeliveryAc express, int payType) {
        express.findViewById(R.id.tv_submit).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(payType == 0 ? R.id.alipay : R.id.wx_pay).performClick();
        popup.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void alipayAnswersUnpaidUnlessPaidAndTheOrderStaysUnpaidTillReported() {
        ExpressDeliveryAc express = openExpress();
        addCodes(express, express.findViewById(R.id.ll_add_pickup), "1234");
        waitFor(() -> text(express, R.id.tv_price).equals("￥3.50"));
        express.findViewById(R.id.rb_next_day).performClick();
        // With no answer set yet, Alipay ends in the cancel toast; this screen still finishes, and
        // the order exists unpaid with payMoney 3.5 and the next-day flag.
        pay(express, 0);
        waitFor(() -> "支付取消".equals(toastText()));
        assertTrue(express.isFinishing());
        ServerStandIn.Order order = server.user(PHONE).orders.get(0);
        assertFalse(order.paid);
        assertEquals(3.5, server.orderDetail(order.orderId).get("payMoney").getAsDouble(), 0);
        assertEquals(1, server.orderDetail(order.orderId).get("isOtherday").getAsInt());

        // Each attempt uses a new screen and adds its own order, so the paid attempt is the third
        // order, at index 2.
        ExpressDeliveryAc failed = openExpress();
        addCodes(failed, failed.findViewById(R.id.ll_add_pickup), "1234");
        waitFor(() -> text(failed, R.id.tv_price).equals("￥3.50"));
        // With answer 4000 the failure toast follows; with 9000 further down, the success toast
        // and the result screen follow.
        PayTask.answer("4000");
        pay(failed, 0);
        waitFor(() -> "支付失败".equals(toastText()));

        ExpressDeliveryAc paid = openExpress();
        addCodes(paid, paid.findViewById(R.id.ll_add_pickup), "1234");
        waitFor(() -> text(paid, R.id.tv_price).equals("￥3.50"));
        PayTask.answer("9000");
        pay(paid, 0);
        waitFor(() -> "支付成功".equals(toastText()));
        PaymentSuccessfulAc result = next(paid, PaymentSuccessfulAc.class);
        assertEquals("支付结果", text(result, R.id.tv_title));
        result.findViewById(R.id.done_button).performClick();
        assertTrue(result.isFinishing());
        String orderId = server.user(PHONE).orders.get(2).orderId;
        // A successful SDK answer alone leaves the order unpaid until reportPayment.
        assertFalse(server.user(PHONE).orders.get(2).paid);
        assertTrue(server.reportPayment(orderId));
        assertTrue(server.user(PHONE).orders.get(2).paid);
    }

    @Test
    public void weChatPaysOnlyThroughTheCallbackScreen() {
        // Registers a package named com.tencent.mm with a signature, so the package manager lists
        // WeChat as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ExpressDeliveryAc express = openExpress();
        addCodes(express, express.findViewById(R.id.ll_add_pickup), "1234");
        waitFor(() -> text(express, R.id.tv_price).equals("￥3.50"));
        pay(express, 1);
        // The order is created, but the screen stays open; nothing on it finishes until the
        // callback screen runs.
        waitFor(() -> server.user(PHONE).orders.size() == 1);
        settle();
        assertFalse(express.isFinishing());

        // What the WeChat app sends back once the user has paid.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // wechatAnswer builds the intent carrying resp, and starting WXPayEntryActivity with it
        // delivers errCode 0.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(resp, WXPayEntryActivity.class)).setup();
        assertEquals("支付成功", toastText());
        PaymentSuccessfulAc result = next(express, PaymentSuccessfulAc.class);
        ViewGroup toolbar = result.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so clicking every ImageButton
        // closes the result screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(result.isFinishing());
        // The callback shows success, yet the order stays unpaid on the server.
        assertFalse(server.user(PHONE).orders.get(0).paid);
    }

    @Test
    public void beforeServiceHoursSaysSoAndOnlyTheNextDayIsLeft() {
        Calendar soon = Calendar.getInstance();
        // Skipped from 23:58 on: begin is one minute ahead and must still fall before 23:59 on the
        // same day, for example 10:15 gives hours 10:16-23:59.
        Assume.assumeTrue(soon.get(Calendar.HOUR_OF_DAY) * 60 + soon.get(Calendar.MINUTE) < 23 * 60 + 58);
        soon.add(Calendar.MINUTE, 1);
        String begin = new SimpleDateFormat("HH:mm", Locale.US).format(soon.getTime());
        server.setBusinessTime("C330101", begin + "-23:59");
        ExpressDeliveryAc express = openExpress();
        // Outside service hours, today is disabled once the hours arrive.
        waitFor(() -> !express.findViewById(R.id.rb_today).isEnabled());
        TextView hint = null;
        // Keeps the last shown dialog that has a tv_content view, the notice about hours.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            hint = dialog.findViewById(R.id.tv_content) != null ? dialog.findViewById(R.id.tv_content) : hint;
        }
        assertEquals("服务时间：" + begin + "-23:59\n未在服务时间，下单后将在服务时间内为您服务", hint.getText().toString());
        assertTrue(((RadioButton) express.findViewById(R.id.rb_next_day)).isChecked());
        assertTrue(text(express, R.id.tv_service_desc).endsWith("服务时间为" + begin + "-23:59"));
    }

    /** Chooses the coupons at these rows on the coupon screen and brings the choice back. */
    private static void chooseCoupons(ExpressDeliveryAc express, int... rows) {
        express.findViewById(R.id.ll_coupon).performClick();
        Intent request = started(express, SelectCouponAc.class.getName());
        SelectCouponAc coupons = Robolectric.buildActivity(SelectCouponAc.class, request).setup().get();
        waitFor(() -> coupons.adapter.getData().size() == 10);
        // Clicks each of the first 10 rows whose state differs from wanted, so the new choice
        // replaces one kept from an earlier visit.
        for (int i = 0; i < 10; i++) {
            boolean wanted = false;
            for (int r : rows) {
                wanted |= r == i;
            }
            if (coupons.adapter.getData().get(i).isSelect() != wanted) {
                row(coupons.findViewById(R.id.recycler_view), i).findViewById(R.id.llBody).performClick();
            }
        }
        coupons.findViewById(R.id.btn_confirm).performClick();
        shadowOf(express).receiveResult(request, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
    }

    @Test
    public void couponsLowerThePayAndAnOrderLeftFreeIsPlacedWithoutPaying() {
        ExpressDeliveryAc express = openExpress();
        // The coupon count shows 12 before any choice.
        waitFor(() -> text(express, R.id.tv_coupon_count).equals("12张"));
        addCodes(express, express.findViewById(R.id.ll_add_pickup), "1234");
        waitFor(() -> text(express, R.id.tv_price).equals("￥3.50"));
        express.findViewById(R.id.ll_weight).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((ViewGroup) popup.findViewById(R.id.labels)).getChildAt(1).performClick();
        popup.findViewById(R.id.btn_ok).performClick();
        // 3-5 kg: 3.50 a parcel, and 1.50 without a lift.
        waitFor(() -> text(express, R.id.tv_price).equals("￥5.00"));

        // Coupon 0 takes 3 off 5.00, leaving 2.00.
        chooseCoupons(express, 0);
        assertEquals("已选1张优惠券", text(express, R.id.tv_coupon_count));
        assertEquals("￥2.00", text(express, R.id.tv_price));

        // Only row 6 stays chosen; it is worth 5, so 5.00 drops to 0.00.
        chooseCoupons(express, 6);
        assertEquals("￥0.00", text(express, R.id.tv_price));
        // With nothing to pay, submit places the order directly, and the order is paid without any
        // payment report.
        express.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "下单成功".equals(toastText()));
        next(express, PaymentSuccessfulAc.class);
        ServerStandIn.Order order = server.user(PHONE).orders.get(0);
        assertTrue(order.paid);
        assertEquals(5, server.orderDetail(order.orderId).get("couponMoney").getAsDouble(), 0);
        // Only the coupon used on the order is marked spent.
        assertTrue(server.coupons(PHONE).get(6).spent);
        assertFalse(server.coupons(PHONE).get(0).spent);
    }

    @Test
    public void anotherAddressChosenInAddressManagementIsUsed() {
        ExpressDeliveryAc express = openExpress();
        // A second address in another community is saved after the screen has loaded.
        server.addAddress(PHONE, "C330102", "2幢201");
        express.findViewById(R.id.ll_address).performClick();
        Intent request = started(express, AddressManagementAc.class.getName());
        AddressManagementAc manage = Robolectric.buildActivity(AddressManagementAc.class, request).setup().get();
        RecyclerView addresses = manage.findViewById(R.id.rv_address);
        waitFor(() -> addresses.getAdapter().getItemCount() == 2);
        // Row 0 in management is the new address, so both the address and the community name
        // change.
        row(addresses, 0).performClick();
        waitFor(manage::isFinishing);
        shadowOf(express).receiveResult(request, Activity.RESULT_OK, shadowOf(manage).getResultIntent());
        waitFor(() -> text(express, R.id.tv_receive_address).equals("古荡新村2幢201") && text(express, R.id.tv_community_name).equals("古荡新村"));
    }
}
