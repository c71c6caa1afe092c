/*
 * Robolectric tests of the universal-help order screen UniversalHelpAc, opened from MainActivity
 * after login with an address and the "communityId" preference set. The screen loads four help
 * types. Tapping one presets the commission, the order text and a description, and the commission
 * sets the amount to pay. submit presses the submit button and works the pay popup only if a new
 * dialog with a confirm button opened, so it also serves refused and free orders, which get no pay
 * popup. Each test checks toasts, whether the screen finishes, and the orders the server records,
 * read through lastOrder.
 */
package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garsavik.server.ServerStandIn;
import com.garsavik.user.ui.buy.universal.UniversalHelpAc;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.blankj.utilcode.util.SPUtils;

public class UniversalHelpTest extends AppTest {

    /** Logged in with an address in a seeded estate, the screen opened from the home tab, its help types loaded. */
    private UniversalHelpAc openFromHomeTab() {
        login();
        server.addAddress(PHONE, "C330101", "1幢101");
        // The same estate id as the address above, put into the "communityId" preference before
        // MainActivity is built.
        SPUtils.getInstance().put("communityId", "C330101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_universal_help).performClick();
        UniversalHelpAc ac = next(main, UniversalHelpAc.class);
        // The help types and the service notice arrive after start, and the tests need all four
        // types and the notice.
        waitFor(() -> ac.helpTypeAdapter.getData().size() == 4 && !text(ac, R.id.tv_service_notice).isEmpty());
        return ac;
    }

    /**
     * setText runs the field's text watchers just as typing does, so dependent fields such as
     * tv_pay_money update at once.
     */
    private static void type(Activity ac, int id, String text) {
        ((TextView) ac.findViewById(id)).setText(text);
    }

    private static void tapType(UniversalHelpAc ac, int position) {
        RecyclerView list = ac.findViewById(R.id.rv_help_type);
        // Robolectric gives the list no size of its own. Measuring and laying it out at 1080 by
        // 2000 creates the view holders, without which findViewHolderForAdapterPosition gives
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Submits; when the pay popup opens, picks the pay type (R.id.alipay or R.id.wx_pay) and confirms. */
    private static void submit(UniversalHelpAc ac, int payTypeId) {
        // Remembers the dialog shown before the click, so that an old dialog that is still showing
        // is not taken for the pay popup.
        Dialog before = ShadowDialog.getLatestDialog();
        ac.findViewById(R.id.tv_submit).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // A payTypeId of 0, a refused submit with no new dialog, or a dialog without btn_confirm
        // all stop here, right after the click.
        if (payTypeId != 0 && popup != before && popup.findViewById(R.id.btn_confirm) != null) {
            popup.findViewById(payTypeId).performClick();
            popup.findViewById(R.id.btn_confirm).performClick();
        }
    }

    private ServerStandIn.Order lastOrder() {
        List<ServerStandIn.Order> orders = server.user(PHONE).orders;
        // Gives null when PHONE has no orders, which the last test relies on.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    @Test
    public void helpWithPhotosIsOrderedFromTheHomeTabAndPaidByAlipay() throws Exception {
        UniversalHelpAc ac = openFromHomeTab();
        // Type 0 is preset with commission 5 and the text "#帮我买". Type 1, tapped below, switches
        // these to 8 and "#帮我送".
        assertEquals("5", text(ac, R.id.et_commission));
        assertEquals("#帮我买", text(ac, R.id.et_order_desc));
        assertTrue(text(ac, R.id.tv_service_notice).contains("若遇无电梯将加收费用1.5元"));
        tapType(ac, 1);
        assertEquals("8", text(ac, R.id.et_commission));
        assertEquals("#帮我送", text(ac, R.id.et_order_desc));
        assertEquals("小区内送物品，5公斤以内", text(ac, R.id.tv_type_desc));
        type(ac, R.id.et_commission, "10");
        // The amount to pay follows the commission as typed: 10 in, 10 shown.
        assertEquals("10", text(ac, R.id.tv_pay_money));
        type(ac, R.id.et_order_desc, "#帮我送 把快递送到5幢");
        type(ac, R.id.et_service_address, "1幢101");

        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Sets are used because the upload order of the two photos need not match the order in
        // which they were picked.
        Set<String> contents = new HashSet<>();
        for (String name : new String[]{"a", "b"}) {
            // Each photo is a small file in the cache dir with distinct text, so each upload can
            // be matched to its photo by content.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
            Files.write(photo.toPath(), ("photo " + name).getBytes(StandardCharsets.UTF_8));
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setRealPath(photo.getPath());
            picked.add(media);
            contents.add("photo " + name);
        }
        // The picker ignores a tap within 600 ms of the clock's start, which a run's fresh clock is in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ac.findViewById(R.id.iv_add_image).performClick();
        Intent picker = shadowOf(ac).getNextStartedActivityForResult().intent;
        // Starts for other screens may come first, and each call takes one off, until the picker's
        // intent turns up.
        while (!picker.getComponent().getClassName().startsWith("com.luck.picture")) {
            picker = shadowOf(ac).getNextStartedActivityForResult().intent;
        }
        // putIntentResult builds the result intent that the picker would send for the picked
        // media.
        shadowOf(ac).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitFor(() -> ac.imageIds.size() == 2);
        // Two uploads give two ids, and the grid shows one item more than the number of photos.
        assertEquals(3, ac.imageAdapter.getData().size());

        PayTask.answer("9000");
        // 9000 makes the Alipay payment answer paid.
        submit(ac, R.id.alipay);
        next(ac, PaymentSuccessfulAc.class);
        assertEquals("支付成功", toastText());
        assertTrue(ac.isFinishing());

        ServerStandIn.Order order = lastOrder();
        JsonObject detail = server.orderDetail(order.orderId);
        assertEquals("#帮我送 把快递送到5幢", detail.get("orderDesc").getAsString());
        assertEquals("1幢101", detail.get("serviceAddress").getAsString());
        assertEquals(10, detail.get("payMoney").getAsDouble(), 0.001);
        assertEquals(0, detail.get("payType").getAsInt());
        Set<String> uploaded = new HashSet<>();
        // orderImageId joins the upload ids with commas, and each id must download to one photo's
        // text.
        for (String id : detail.get("orderImageId").getAsString().split(",")) {
            uploaded.add(new String(server.upload(id), StandardCharsets.UTF_8));
        }
        assertEquals(contents, uploaded);
        assertFalse(order.paid);
        // paid turns true only on the server's payment report, not on success shown by the client.
        server.reportPayment(order.orderId);
        assertTrue(order.paid);
    }

    /** The intent the WeChat app sends back for a pay request. */
    private static Intent wechatPaid() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        return wechatAnswer(resp, WXPayEntryActivity.class);
    }

    @Test
    public void weChatPayNeedsTheAppThenItsAnswerOpensTheSuccessPage() {
        UniversalHelpAc ac = openFromHomeTab();
        type(ac, R.id.et_service_address, "1幢101");
        // Without WeChat installed, the submit is refused with a toast and the screen stays open.
        submit(ac, R.id.wx_pay);
        waitFor(() -> "请先安装微信".equals(toastText()));
        assertFalse(ac.isFinishing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        submit(ac, R.id.wx_pay);
        // There are two orders by now, because the refused WeChat attempt above had already
        // recorded one.
        waitFor(() -> server.user(PHONE).orders.size() == 2);
        settle();
        ServerStandIn.Order order = lastOrder();
        // payType 1 is WeChat. The order waits unpaid while the screen waits for WeChat's answer.
        assertEquals(1, server.orderDetail(order.orderId).get("payType").getAsInt());
        assertFalse(order.paid);
        assertFalse(ac.isFinishing());
        // Delivering an ERR_OK response to WXPayEntryActivity opens the success page and closes
        // this screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatPaid()).setup();
        assertEquals("支付成功", toastText());
        next(ac, PaymentSuccessfulAc.class);
        assertTrue(ac.isFinishing());
    }

    @Test
    public void aFreeHelpAfterACancelledPaymentIsOrderedWithoutPaying() {
        UniversalHelpAc ac = openFromHomeTab();
        type(ac, R.id.et_service_address, "1幢101");
        // No PayTask.answer is set here, so Alipay ends in a cancel and the order stays unpaid.
        // The screen stays open for the next try.
        submit(ac, R.id.alipay);
        waitFor(() -> "支付取消".equals(toastText()));
        assertFalse(lastOrder().paid);

        // Type 3 has a commission of 0.
        tapType(ac, 3);
        assertEquals("0", text(ac, R.id.et_commission));
        // With 0 to pay, no pay popup opens, so submit clicks nothing more and the order goes
        // straight through.
        submit(ac, 0);
        next(ac, PaymentSuccessfulAc.class);
        assertEquals("下单成功", toastText());
        assertTrue(ac.isFinishing());
        ServerStandIn.Order order = lastOrder();
        // A free order is marked paid, with payType -1.
        assertEquals(-1, server.orderDetail(order.orderId).get("payType").getAsInt());
        assertTrue(order.paid);
    }

    @Test
    public void submitRefusesALowCommissionAMissingAddressOrAnEmptyCommission() {
        UniversalHelpAc ac = openFromHomeTab();
        tapType(ac, 1);
        type(ac, R.id.et_service_address, "1幢101");
        // 6 is below type 1's minimum of 8, so it is refused and the field is reset to the
        // minimum, written with two decimals.
        type(ac, R.id.et_commission, "6");
        submit(ac, R.id.alipay);
        assertEquals("小于最低佣金8.00元，请修改后重试", toastText());
        assertEquals("8.00", text(ac, R.id.et_commission));

        type(ac, R.id.et_service_address, "");
        submit(ac, R.id.alipay);
        assertEquals("请填写服务地址", toastText());

        type(ac, R.id.et_service_address, "1幢101");
        type(ac, R.id.et_commission, "");
        submit(ac, R.id.alipay);
        assertEquals("请输入佣金金额", toastText());
        // A lone dot counts as no commission, just like an empty field.
        type(ac, R.id.et_commission, ".");
        submit(ac, R.id.alipay);
        assertEquals("请输入佣金金额", toastText());
        // None of the refused submits recorded an order.
        settle();
        assertNull(lastOrder());
    }
}
