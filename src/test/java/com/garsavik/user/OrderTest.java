/*
 * Robolectric tests for orders. Each test signs in and seeds orders directly on the test server
 * with place, placePaid, advanceOrder, addExtraFee and refundOrder. It then opens the order list,
 * the order detail or the fee screens and checks what they show and what clicking does. The detail
 * screen is opened from a list row, from a tapped push notification, or from an intent built here,
 * and is used only once its orderInfo has loaded. Payments go through the pay popup via payBy;
 * PayTask.answer sets what the next Alipay call returns, and reportFeePayment tells whether a fee
 * payment was still unreported.
 */
package com.garsavik.user;

import com.blankj.utilcode.util.SPUtils;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garsavik.user.ui.goods.GoodsFragment;
import com.garsavik.user.ui.order.OrderDetailAc;
import com.garsavik.user.ui.order.OrderListAc;
import com.garsavik.user.ui.order.OrderListFragment;
import com.garsavik.user.ui.order.ReplacementOrderAc;
import com.garsavik.user.ui.order.SendExpressDeliveryOrderAc;
import com.garsavik.user.ui.buy.universal.UniversalHelpAc;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.ui.service.GeTuiIntentService;
import com.igexin.sdk.PushManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class OrderTest extends AppTest {

    /** An express-pickup order placed as the express screen places it; returns its code. */
    private String place(String... pcodes) {
        // Builds pickupJson the way the express screen sends it, with one entry per argument and
        // numbered stations. For place("A1,A2,A3", "B1") it is
        // [{"paddress":"快递驿站1","pcodes":"A1,A2,A3"},{"paddress":"快递驿站2","pcodes":"B1"}]. The order
        // is placed unpaid for PHONE and its code is returned.
        JsonObject body = new JsonObject();
        StringBuilder pickup = new StringBuilder("[");
        for (int i = 0; i < pcodes.length; i++) {
            pickup.append(i > 0 ? "," : "").append("{\"paddress\":\"快递驿站").append(i + 1).append("\",\"pcodes\":\"").append(pcodes[i]).append("\"}");
        }
        body.addProperty("pickupJson", pickup.append("]").toString());
        body.addProperty("communityId", "C330101");
        body.addProperty("communityName", "翠苑一区");
        body.addProperty("weightSize", "1");
        body.addProperty("payType", 0);
        return server.placeExpressOrder(PHONE, body);
    }

    private String placePaid(String... pcodes) {
        String code = place(pcodes);
        // Reporting the payment on the server moves the order past unpaid; advanceOrder and
        // addExtraFee are applied to orders placed this way.
        server.reportPayment(code);
        return code;
    }

    private static OrderListFragment tab(OrderListAc orders, int position) {
        // Idling lets the pager create the page. The fragment is found by its "f" + position tag
        // and is null until created, which listed reports as -1 so waitFor keeps polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (OrderListFragment) orders.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static int listed(OrderListAc orders, int position) {
        OrderListFragment tab = tab(orders, position);
        return tab == null ? -1 : tab.adapter.getData().size();
    }

    private static OrderDetailAc detail(String orderCode) {
        // The order code travels in the communityId extra. The screen loads the order itself, so
        // the helper waits until orderInfo is set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailAc.class).putExtra("communityId", orderCode);
        OrderDetailAc detail = Robolectric.buildActivity(OrderDetailAc.class, intent).setup().get();
        waitFor(() -> detail.orderInfo != null);
        return detail;
    }

    /** The push for an order's new status, tapped: the screen it opens. */
    private static OrderDetailAc fromPush(String orderCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A push whose businessId is the order code is fed to the push SDK, which starts
        // GeTuiIntentService. Running that service posts a notification, and sending its content
        // intent starts OrderDetailAc, which is built here from that start.
        PushManager.getInstance().receiveMessage(("{\"mTitle\":\"订单已取货\",\"mBody\":\"详情\",\"url\":\"/pages/orderList/index\",\"businessId\":\""
                + orderCode + "\"}").getBytes());
        Robolectric.buildService(GeTuiIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        OrderDetailAc detail = Robolectric.buildActivity(OrderDetailAc.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.orderInfo != null);
        return detail;
    }

    private static String title(OrderDetailAc detail) {
        // The toolbar title carries the order's status text.
        return String.valueOf(((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void orderTabListsMyOrdersByStatusAPageAtATime() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Seeds one order per status: one unpaid, one paid and untouched, one advanced to 2, one
        // to 3, one refunded, plus ten more paid ones, 15 orders in all.
        String unpaid = place("1-1-1");
        String waiting = placePaid("2-2-2");
        String serving = placePaid("3-3-3");
        server.advanceOrder(serving, 2, "13900001111", "p1.jpg", null);
        String done = placePaid("4-4-4");
        server.advanceOrder(done, 3, "13900001111", null, "d1.jpg");
        String refunded = placePaid("5-5-5");
        server.refundOrder(refunded);
        for (int i = 0; i < 10; i++) {
            placePaid("9-9-" + i);
        }

        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_order);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.goodsFragment instanceof GoodsFragment);
        main.findViewById(R.id.tv_order_list).performClick();
        Intent start = started(main, OrderListAc.class.getName());
        // type 1 selects the second of the six tabs on open.
        OrderListAc orders = Robolectric.buildActivity(OrderListAc.class, start.putExtra("type", 1)).setup().get();
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        assertEquals(6, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        waitFor(() -> listed(orders, 1) == 1);
        assertEquals(unpaid, tab(orders, 1).adapter.getData().get(0).getOrderCode());

        // The rows on each tab's first page. 全部 has all 15 orders and tab 2 the 11 paid untouched
        // ones, both cut to a page of 10. The unpaid, status 2, status 3 and refunded tabs hold
        // one each. first names the order that must lead each single-order tab.
        int[] expected = {10, 1, 10, 1, 1, 1};
        String[] first = {null, unpaid, null, serving, done, refunded};
        for (int i = 0; i < 6; i++) {
            tabs.getTabAt(i).select();
            int position = i;
            waitFor(() -> listed(orders, position) == expected[position]);
            if (first[i] != null) {
                assertEquals(first[i], tab(orders, i).adapter.getData().get(0).getOrderCode());
            }
        }
        // the next page of 全部 holds the other five, oldest last
        tab(orders, 0).loadPage(2);
        // loadPage(2) on 全部 appends the other 5 rows, 10 + 5 = 15. The first order placed, the
        // unpaid one, comes last at index 14.
        waitFor(() -> listed(orders, 0) == 15);
        assertEquals(unpaid, tab(orders, 0).adapter.getData().get(14).getOrderCode());

        // a tap opens the order's detail with its code
        tabs.getTabAt(3).select();
        waitFor(() -> listed(orders, 3) == 1);
        RecyclerView list = tab(orders, 3).binding.rvOrder;
        // Measuring and laying out the list gives it a size, so row 0 is bound and has a view
        // holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(serving, started(orders, OrderDetailAc.class.getName()).getStringExtra("communityId"));
    }

    private static String shown(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The detail of the order in this row of the 全部 tab, opened by a tap. */
    private static OrderDetailAc detailFromList(OrderListAc orders, int row) {
        // Waits for both of this test's orders in 全部, lays out the list so the row has a view
        // holder, taps the row and waits for the detail it opened to load.
        waitFor(() -> listed(orders, 0) == 2);
        RecyclerView list = tab(orders, 0).binding.rvOrder;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        OrderDetailAc detail = next(orders, OrderDetailAc.class);
        waitFor(() -> detail.orderInfo != null);
        return detail;
    }

    @Test
    public void detailsFromTheListShowTheOrdersAsPlacedAndTheirExtraFee() {
        login();
        // The express order's receiveId points at this address in community C330101, which is also
        // stored as the current community.
        server.addAddress(PHONE, "C330101", "8幢701");
        SPUtils.getInstance().put("communityId", "C330101");
        JsonObject express = new JsonObject();
        express.addProperty("pickupJson", "[{\"paddress\":\"快递驿站\",\"pcodes\":\"K1\"}]");
        express.addProperty("communityId", "C330101");
        express.addProperty("communityName", "翠苑一区");
        express.addProperty("receiveId", server.addresses(PHONE).get(0).get("receiveId").getAsString());
        express.addProperty("weightSize", "1");
        express.addProperty("payType", 0);
        String code = server.placeExpressOrder(PHONE, express);
        server.reportPayment(code);
        // The order is at status 1 with a courier, then gets a 6.5 extra fee with no photos.
        server.advanceOrder(code, 1, "13900001111", null, null);
        server.addExtraFee(code, 6.5, "超重", null);

        // A universal help ordered from the home tab, its Alipay payment cancelled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The help order is placed through the UI, and its four help types must load before
        // submitting. payBy(0) picks Alipay, whose call ends cancelled because no answer was set,
        // so the order stays unpaid.
        main.findViewById(R.id.tv_universal_help).performClick();
        UniversalHelpAc help = next(main, UniversalHelpAc.class);
        waitFor(() -> help.helpTypeAdapter.getData().size() == 4);
        ((TextView) help.findViewById(R.id.et_order_desc)).setText("#帮我买 一箱牛奶");
        ((TextView) help.findViewById(R.id.et_service_address)).setText("5幢门口");
        help.findViewById(R.id.tv_submit).performClick();
        payBy(0);
        waitFor(() -> "支付取消".equals(toastText()));

        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_order);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_order_list).performClick();
        OrderListAc orders = next(main, OrderListAc.class);
        // Rows are newest first: row 0 is the help order, labelled with its service address and
        // description and still 待支付, and row 1 is the express order.
        OrderDetailAc helpDetail = detailFromList(orders, 0);
        assertEquals("服务地址", shown(helpDetail, R.id.tv_receive_address_label));
        assertEquals("5幢门口", shown(helpDetail, R.id.tv_receive_address));
        assertEquals("#帮我买 一箱牛奶", shown(helpDetail, R.id.tv_order_desc));
        assertEquals("实付金额：￥5.0", shown(helpDetail, R.id.tv_pay_money));
        RecyclerView rows = tab(orders, 0).binding.rvOrder;
        assertEquals("待支付", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order_status)).getText().toString());

        OrderDetailAc detail = detailFromList(orders, 1);
        assertEquals("送达地址", shown(detail, R.id.tv_receive_address_label));
        // The delivery address joins the community name and the room. Both amounts read 3.5, since
        // the 6.5 fee is not included in them.
        assertEquals("翠苑一区8幢701", shown(detail, R.id.tv_receive_address));
        assertEquals("快递驿站", shown(detail, R.id.tv_pickup_address));
        assertEquals("13900001111", shown(detail, R.id.tv_handle_order_mobile));
        assertEquals("订单金额：￥3.5", shown(detail, R.id.tv_order_money));
        assertEquals("实付金额：￥3.5", shown(detail, R.id.tv_pay_money));
        assertTrue(shown(detail, R.id.tv_order_date).startsWith("下单时间：20"));

        // The fee screen shows the fee, and once paid, how.
        detail.findViewById(R.id.ll_replacement_detail).performClick();
        Intent request = started(detail, ReplacementOrderAc.class.getName());
        ReplacementOrderAc fee = Robolectric.buildActivity(ReplacementOrderAc.class, request).setup().get();
        assertEquals("超重", shown(fee, R.id.tv_replacement_desc));
        assertEquals("补单金额：￥6.5", shown(fee, R.id.tv_replacement_money));
        // With the Alipay answer set to "9000", the fee screen finishes after paying;
        // reportFeePayment then marks the fee paid on the server.
        PayTask.answer("9000");
        fee.findViewById(R.id.btn_pay).performClick();
        payBy(0);
        waitFor(fee::isFinishing);
        assertTrue(server.reportFeePayment(code));
        // Returning to the detail, even with RESULT_CANCELED, makes it reload the order. The test
        // waits for replacement status 2 before opening the fee screen again, which now shows how
        // the fee was paid.
        shadowOf(detail).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        waitFor(() -> detail.orderInfo.getReplacementStatus() == 2);
        detail.findViewById(R.id.ll_replacement_detail).performClick();
        ReplacementOrderAc paid = next(detail, ReplacementOrderAc.class);
        assertEquals("支付宝支付", shown(paid, R.id.tv_replacement_pay_type));
    }

    @Test
    public void detailShowsStatusCodesPhotosAndProgress() throws Exception {
        login();
        // Two stations holding four codes, A1,A2,A3 and B1, at status 2 with two pickup photos.
        String code = placePaid("A1,A2,A3", "B1");
        server.advanceOrder(code, 2, "13900001111", "p1.jpg;p2.jpg", null);
        OrderDetailAc detail = fromPush(code);
        assertEquals("服务中", title(detail));
        assertEquals(code, ((TextView) detail.findViewById(R.id.tv_copy_content)).getText().toString());
        // Station names are joined with a full-width semicolon.
        assertEquals("快递驿站1；快递驿站2", ((TextView) detail.findViewById(R.id.tv_pickup_address)).getText().toString());
        // two codes shown, all four on expand, two again on collapse
        assertEquals("共4件", ((TextView) detail.findViewById(R.id.tv_expand)).getText().toString());
        // Collapsed, only the first station shows and its codes are cut to two, "A1,A2", while the
        // toggle counts all four. Expanding lists both stations with every code, and collapsing
        // goes back to one.
        assertEquals("A1,A2", detail.pickupAdapter.getData().get(0).getPcodes());
        ((TextView) detail.findViewById(R.id.tv_expand)).performClick();
        assertEquals(2, detail.pickupAdapter.getData().size());
        assertEquals("A1,A2,A3", detail.pickupAdapter.getData().get(0).getPcodes());
        ((TextView) detail.findViewById(R.id.tv_expand)).performClick();
        assertEquals(1, detail.pickupAdapter.getData().size());

        // progress: taken and picked up done; the pickup step shows its photos and the courier
        assertEquals(3, detail.progressAdapter.getData().size());
        // A status 2 order has three steps: the second done and the third not.
        assertTrue(detail.progressAdapter.getData().get(1).isDone());
        assertFalse(detail.progressAdapter.getData().get(2).isDone());
        // The steps list is laid out so its rows are bound. The operate view of step 1 opens a
        // popup with the pickup time, the courier's number grouped 3-4-4, and the photo banner,
        // shown because the order has pickup photos.
        RecyclerView steps = ((RecyclerView) detail.findViewById(R.id.rv_progress));
        steps.measure(0, 0);
        steps.layout(0, 0, 1000, 1000);
        steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_progress_item_operate).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("取货时间", ((TextView) popup.findViewById(R.id.tv_time_title)).getText().toString());
        assertEquals("139 0000 1111", ((TextView) popup.findViewById(R.id.tv_phone_title)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.banner).getVisibility());
        // Installing a dialer for ACTION_DIAL on tel: lets the call button's intent resolve.
        install("com.android.dialer", Intent.ACTION_DIAL, "tel");
        popup.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:13900001111", started(detail, Intent.ACTION_DIAL).getDataString());

        // copy the order code, dial the courier
        ((TextView) detail.findViewById(R.id.tv_copy)).performClick();
        // Copying puts exactly the order code on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toastText());
        // The detail's own call button dials the same courier.
        detail.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:13900001111", started(detail, Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void deliveredStepWithoutPhotosOpensAndOtherStatusesShowTheirTitle() {
        login();
        String code = placePaid("C1");
        // Status 3 without delivery photos.
        server.advanceOrder(code, 3, "13900001111", null, null);
        OrderDetailAc detail = detail(code);
        assertEquals("已完成", title(detail));
        RecyclerView steps = ((RecyclerView) detail.findViewById(R.id.rv_progress));
        steps.measure(0, 0);
        steps.layout(0, 0, 1000, 1000);
        // The delivered step's popup still opens, titled with the delivery time, with its banner
        // hidden for lack of photos.
        steps.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_progress_item_operate).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("送达时间", ((TextView) popup.findViewById(R.id.tv_time_title)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.banner).getVisibility());

        // A paid order not yet taken shows 待接单 and hides the progress; advanced to -1, it shows
        // 已取消. Each check builds a fresh detail, so the status is read from the server again.
        String waiting = placePaid("D1");
        assertEquals("待接单", title(detail(waiting)));
        assertEquals(View.GONE, detail(waiting).findViewById(R.id.ll_progress).getVisibility());
        server.advanceOrder(waiting, -1, null, null, null);
        assertEquals("已取消", title(detail(waiting)));
        // someone else's or an unknown order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailAc.class).putExtra("communityId", "O99999999");
        // An order code the server doesn't return for this user ends in a toast, and orderInfo
        // stays null.
        OrderDetailAc unknown = Robolectric.buildActivity(OrderDetailAc.class, intent).setup().get();
        waitFor(() -> "订单不存在".equals(toastText()));
        assertNull(unknown.orderInfo);
    }

    @Test
    public void extraFeeIsPaidFromTheDetailAndFromTheFeeScreen() {
        login();
        String code = placePaid("E1");
        server.advanceOrder(code, 1, "13900001111", null, null);
        // Status 1 plus a 6.5 fee with two photos gives the title 待支付补单费, the fee in tv_right and
        // a visible pay bar.
        server.addExtraFee(code, 6.5, "超重", "f1.jpg;f2.jpg");
        OrderDetailAc detail = detail(code);
        assertEquals("待支付补单费", title(detail));
        assertEquals("￥6.5", ((TextView) detail.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay).getVisibility());

        // the fee screen shows the fee and its photos; Alipay answers unpaid: nothing changes
        detail.findViewById(R.id.ll_replacement_detail).performClick();
        ReplacementOrderAc fee = next(detail, ReplacementOrderAc.class);
        assertEquals("等待支付", ((TextView) fee.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(2, fee.imageAdapter.getData().size());
        // No answer is set, so the Alipay call ends cancelled and the fee stays due. An unknown
        // order code has no fee payment to report.
        fee.findViewById(R.id.btn_pay).performClick();
        payBy(0);
        waitFor(() -> "支付取消".equals(toastText()));
        assertFalse(server.reportFeePayment("O99999999"));

        // paid from the detail screen: the server holds it paid once the payment is reported
        PayTask.answer("9000");
        ((TextView) detail.findViewById(R.id.tv_pay)).performClick();
        // Paying from the detail's own bar with the answer "9000" shows the success toast and
        // starts PaymentSuccessfulAc. The fee is marked paid on the server only when
        // reportFeePayment runs, and a second report finds nothing left.
        payBy(0);
        waitFor(() -> "支付成功".equals(toastText()));
        assertEquals(PaymentSuccessfulAc.class.getName(), started(detail, PaymentSuccessfulAc.class.getName()).getComponent().getClassName());
        assertTrue(server.reportFeePayment(code));
        // A fresh detail reads the paid order: 服务中, with no pay bar.
        OrderDetailAc again = detail(code);
        assertEquals("服务中", title(again));
        assertEquals(View.GONE, again.findViewById(R.id.ll_pay).getVisibility());
        assertFalse(server.reportFeePayment(code));

        // the paid fee as the fee screen shows it
        Intent intent = new Intent(again, ReplacementOrderAc.class).putExtra("detail", again.orderInfo);
        // The fee screen built from the loaded orderInfo shows the paid status and hides its pay
        // controls.
        ReplacementOrderAc paid = Robolectric.buildActivity(ReplacementOrderAc.class, intent).setup().get();
        assertEquals("支付完成", ((TextView) paid.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, paid.findViewById(R.id.pay_layout).getVisibility());
    }

    @Test
    public void sendDetailScreenPaysTheSameFee() {
        login();
        String code = placePaid("F1");
        server.advanceOrder(code, 2, "13900001111", "s1.jpg", null);
        // The send screen reads the same extra fee from the detail's orderInfo; 12 is shown as
        // "￥12.0".
        server.addExtraFee(code, 12, "寄件运费", null);
        OrderDetailAc detail = detail(code);
        Intent intent = new Intent(detail, SendExpressDeliveryOrderAc.class).putExtra("detail", detail.orderInfo);
        SendExpressDeliveryOrderAc send = Robolectric.buildActivity(SendExpressDeliveryOrderAc.class, intent).setup().get();
        assertEquals("待支付", ((TextView) send.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("￥12.0", ((TextView) send.findViewById(R.id.tv_right)).getText().toString());
        PayTask.answer("9000");
        send.findViewById(R.id.btn_pay).performClick();
        payBy(0);
        waitFor(() -> "支付成功".equals(toastText()));
        assertTrue(server.reportFeePayment(code));
        // no fee left to pay: the server says so
        detail.requestPay(code, 0);
        // With the fee paid and reported, asking to pay again gets the server's no-fee-due
        // message.
        waitFor(() -> "该订单没有待支付的费用".equals(toastText()));
    }

    /** Chooses the pay type in the pay popup and confirms. */
    private static void payBy(int payType) {
        // The pay popup must already be showing. payType 1 picks wx_pay and any other value picks
        // alipay, then the choice is confirmed.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(payType == 1 ? R.id.wx_pay : R.id.alipay).performClick();
        popup.findViewById(R.id.btn_confirm).performClick();
    }
}
