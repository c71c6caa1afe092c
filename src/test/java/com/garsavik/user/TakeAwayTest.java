/*
 * Robolectric tests of the parcel pickup screen TakeAwayAc, checked against its toasts, its fields
 * and the orders the server object records for PHONE. openTakeAway gives each test a logged-in
 * user with one address and the screen opened from MainActivity's home tab, and it waits until the
 * price and pickup points have loaded. pickPoint, chooseCoupons and pay click through the pickup
 * popup, the coupon screen and the pay popup. A pickup point must be chosen before pay, since
 * submitting without one only toasts "请添加取件地址". Orders collect in the server's list in the order
 * they are made, so tests read them by index.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garsavik.user.coupon.SelectCouponAc;
import com.garsavik.server.ServerStandIn;
import com.garsavik.user.ui.address.AddressManagementAc;
import com.garsavik.user.ui.buy.takeaway.TakeAwayAc;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class TakeAwayTest extends AppTest {

    /** Logged in with an address in an estate that has the service, from the home tab's entry. */
    private TakeAwayAc openTakeAway() {
        login();
        // The check on tv_receive_address below shows that the screen puts the estate's name in
        // front of the address given here.
        server.addAddress(PHONE, "C330101", "1幢1单元101");
        // setup() takes MainActivity through create, start and resume, so homeFragment.getView()
        // is not null by the time of the click below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.homeFragment.getView().findViewById(R.id.tv_take_away).performClick();
        // next returns the TakeAwayAc that main started with the click, and the test then drives
        // that screen directly.
        TakeAwayAc ac = next(main, TakeAwayAc.class);
        // 0-3 kg: 2.00 a parcel, and the estate has no lift: 1.50 more.
        waitFor(() -> text(ac, R.id.tv_total_money).equals("￥3.50") && !ac.pickupAddresses.isEmpty());
        // These hold only once the wait above has passed: 0-3 kg is the default band, and the
        // address is the one added above.
        assertEquals("0-3/公斤", text(ac, R.id.tv_weight));
        assertEquals("翠苑一区1幢1单元101", text(ac, R.id.tv_receive_address));
        return ac;
    }

    /** Picks the pickup point at this position in the popup, with this text typed for "其他代收点". */
    private static Dialog pickPoint(TakeAwayAc ac, int position, String typed) {
        // The popup is opened first because getLatestDialog returns the most recently shown
        // dialog, so it has to come after this click.
        ac.findViewById(R.id.layout_pickup).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // A negative position clicks no row, and a null text leaves the field alone, so a test can
        // confirm with nothing chosen or nothing typed.
        if (position >= 0) {
            row(popup.findViewById(R.id.recycler_view), position).performClick();
        }
        if (typed != null) {
            ((EditText) popup.findViewById(R.id.et_address)).setText(typed);
        }
        // The popup is returned so callers can check that it is still showing when the screen
        // refuses the choice.
        popup.findViewById(R.id.btn_ok).performClick();
        return popup;
    }

    /** Chooses these coupon rows on the coupon screen and hands its answer back. */
    private static void chooseCoupons(TakeAwayAc ac, int... rows) {
        ac.findViewById(R.id.layout_coupon).performClick();
        // started gives back the intent that ac launched for SelectCouponAc, and building the
        // coupon screen from it hands that screen the same extras.
        Intent request = started(ac, SelectCouponAc.class.getName());
        SelectCouponAc coupons = Robolectric.buildActivity(SelectCouponAc.class, request).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        // Rows are clicked only after the coupon list has loaded its 10 entries.
        waitFor(() -> coupons.adapter.getData().size() == 10);
        for (int r : rows) {
            row(list, r).findViewById(R.id.llBody).performClick();
        }
        coupons.findViewById(R.id.btn_confirm).performClick();
        // Feeds the coupon screen's result back through ac's onActivityResult, matched to the
        // original request so that its request code fits.
        shadowOf(ac).receiveResult(request, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
    }

    /** Submits with the pay type chosen in the pay popup: 0 Alipay, 1 WeChat. */
    private static void pay(TakeAwayAc ac, int payType) {
        ac.findViewById(R.id.tv_submit).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Any payType other than 0 picks WeChat.
        popup.findViewById(payType == 0 ? R.id.alipay : R.id.wx_pay).performClick();
        popup.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void pickupPointIsOneOfTheEstatesOrAnotherTypedIn() {
        TakeAwayAc ac = openTakeAway();
        // Confirming with no row chosen is refused with a toast, and the popup stays open.
        Dialog popup = pickPoint(ac, -1, null);
        waitFor(() -> "请选择代收点".equals(toastText()));
        assertTrue(popup.isShowing());

        pickPoint(ac, 1, null);
        assertEquals("快递柜:东门", text(ac, R.id.tv_pickup_address));

        // Row 2 is the typed-in point. An empty entry is refused like no choice, and typed text is
        // shown trimmed after the fixed prefix.
        popup = pickPoint(ac, 2, "");
        waitFor(() -> "请输入其他代收点".equals(toastText()));
        assertTrue(popup.isShowing());
        pickPoint(ac, 2, " 小区北门 ");
        assertEquals("其他代收点:小区北门", text(ac, R.id.tv_pickup_address));
        // Choosing and typing add nothing to the list, which still holds its three points.
        assertEquals(3, ac.pickupAddresses.size());
    }

    @Test
    public void aPhotoDeletedInThePreviewLeavesTheGridAndTheOrder() throws Exception {
        TakeAwayAc ac = openTakeAway();
        pick(ac, new byte[]{1}, new byte[]{2});
        RecyclerView grid = ac.findViewById(R.id.rv_images);
        waitFor(() -> ac.orderImageIds.size() == 2);
        // The id of the second photo. It must be the only id left once position 0 is deleted, so
        // deleteInPreview is expected to give 1.
        String kept = ac.orderImageIds.get(1);
        assertEquals(1, deleteInPreview(ac, grid, 0));
        pickPoint(ac, 0, null);
        pay(ac, 0);
        // No PayTask.answer is set, so Alipay ends in a cancel. The order is recorded all the
        // same, which is why its detail can be read.
        waitFor(() -> "支付取消".equals(toastText()));
        JsonObject detail = server.orderDetail(server.user(PHONE).orders.get(0).orderId);
        // orderImageId holds only the kept id, so the deleted photo left the order as well as the
        // grid.
        assertEquals(kept, detail.get("orderImageId").getAsString());
    }

    @Test
    public void orderWithQuantityDayAddressAndCouponsThatTheNewPriceDrops() {
        TakeAwayAc ac = openTakeAway();
        ac.findViewById(R.id.tv_submit).performClick();
        assertEquals("请添加取件地址", toastText());

        // Minus at quantity 1 leaves the quantity at 1.
        ac.findViewById(R.id.iv_minus).performClick();
        assertEquals("1", text(ac, R.id.tv_quantity));
        ac.findViewById(R.id.iv_plus).performClick();
        // The price is 2.00 a parcel plus 1.50 once for the stairs: 2 parcels give 5.50 and 3 give
        // 7.50.
        waitFor(() -> text(ac, R.id.tv_total_money).equals("￥5.50"));
        ac.findViewById(R.id.iv_plus).performClick();
        waitFor(() -> text(ac, R.id.tv_total_money).equals("￥7.50"));
        chooseCoupons(ac, 0, 1);
        assertEquals("已选2张优惠券", text(ac, R.id.tv_coupon_num));
        // Rows 0 and 1 total 6.00 in coupons, so 7.50 - 6.00 leaves 1.50 to pay.
        assertEquals("1.50", text(ac, R.id.tv_pay_money));

        // Two parcels cost 5.50, less than the 6 of coupons: they must be chosen again.
        ac.findViewById(R.id.iv_minus).performClick();
        waitFor(() -> text(ac, R.id.tv_total_money).equals("￥5.50"));
        TextView hint = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("订单金额低于优惠券金额，需要重新选择优惠券", hint.getText().toString());
        // Confirming the hint clears the selection, and the coupon line falls back to the count of
        // coupons on offer.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("12张", text(ac, R.id.tv_coupon_num));

        // Next-day delivery, which the order later carries as isOtherday 1.
        ac.findViewById(R.id.rb_next_day).performClick();
        pickPoint(ac, 0, null);
        // Another delivery address, chosen on the address screen; the pickup point stays.
        server.addAddress(PHONE, "C330101", "2幢202");
        ac.findViewById(R.id.layout_address).performClick();
        Intent request = started(ac, AddressManagementAc.class.getName());
        // An OK result with an empty intent makes the screen load addresses again, and it then
        // shows the newly added one.
        shadowOf(ac).receiveResult(request, Activity.RESULT_OK, new Intent());
        waitFor(() -> text(ac, R.id.tv_receive_address).equals("翠苑一区2幢202"));

        pay(ac, 0);
        waitFor(() -> "支付取消".equals(toastText()));
        // A cancelled payment still closes the screen.
        assertTrue(ac.isFinishing());
        ServerStandIn.Order order = server.user(PHONE).orders.get(0);
        assertFalse(order.paid);
        JsonObject detail = server.orderDetail(order.orderId);
        // The order is 5.50 with no coupons: the cleared selection reached the order, and no
        // coupon was spent.
        assertEquals(5.5, detail.get("payMoney").getAsDouble(), 0);
        assertEquals(0, detail.getAsJsonArray("couponId").size());
        assertEquals(2, detail.get("quantity").getAsInt());
        assertEquals(1, detail.get("isOtherday").getAsInt());
        assertEquals("快递驿站:3号楼底商", detail.get("pickupAddress").getAsString());
        assertEquals(server.addresses(PHONE).get(0).get("receiveId").getAsString(), detail.get("receiveId").getAsString());
        for (ServerStandIn.Coupon c : server.coupons(PHONE)) {
            assertFalse(c.spent);
        }
    }

    @Test
    public void alipayAndWeChatPayOnlyWhenTheyAnswerPaidAndAFreeOrderNeedsNoPayment() {
        TakeAwayAc alipay = openTakeAway();
        pickPoint(alipay, 0, null);
        // 9000 makes Alipay answer paid, so the screen shows success and opens
        // PaymentSuccessfulAc.
        PayTask.answer("9000");
        pay(alipay, 0);
        waitFor(() -> "支付成功".equals(toastText()));
        next(alipay, PaymentSuccessfulAc.class);
        // The order stays unpaid, because success on the client alone does not set paid on the
        // server.
        assertFalse(server.user(PHONE).orders.get(0).paid);

        // Installing a package named com.tencent.mm, with a signature, lets the app find WeChat so
        // that the WeChat path goes ahead.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        TakeAwayAc wx = openTakeAway();
        pickPoint(wx, 0, null);
        pay(wx, 1);
        // The order exists before WeChat answers, and the screen stays open waiting for that
        // answer.
        waitFor(() -> server.user(PHONE).orders.size() == 2);
        settle();
        assertFalse(wx.isFinishing());
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // Opening WXPayEntryActivity with a PayResp whose errCode is 0 delivers WeChat's paid
        // answer.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(resp, WXPayEntryActivity.class)).setup();
        assertEquals("支付成功", toastText());
        next(wx, PaymentSuccessfulAc.class);
        // Each screen adds its order to the same list, so this screen's order is at index 1.
        assertFalse(server.user(PHONE).orders.get(1).paid);

        // 3-5 kg: 3.50 and 1.50 for the stairs, all paid by a coupon of 5.
        TakeAwayAc free = openTakeAway();
        free.findViewById(R.id.layout_weight).performClick();
        Dialog weights = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) weights.findViewById(R.id.labels)).getChildAt(1).performClick();
        weights.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> text(free, R.id.tv_total_money).equals("￥5.00"));
        // Coupon row 6 is worth 5, which covers the whole 5.00.
        chooseCoupons(free, 6);
        assertEquals("0.00", text(free, R.id.tv_pay_money));
        pickPoint(free, 0, null);
        // With nothing to pay, submit opens no pay popup and places the order directly.
        free.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "下单成功".equals(toastText()));
        next(free, PaymentSuccessfulAc.class);
        ServerStandIn.Order order = server.user(PHONE).orders.get(2);
        // A free order is marked paid at once, with payType -1 and its one coupon.
        assertTrue(order.paid);
        assertEquals(-1, server.orderDetail(order.orderId).get("payType").getAsInt());
        assertEquals(1, server.orderDetail(order.orderId).getAsJsonArray("couponId").size());
    }
}
