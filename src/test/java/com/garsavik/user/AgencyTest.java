/*
 * Drives the agency-purchase flow under Robolectric against the server that AppTest starts for
 * each test. The tests cover choosing a store, reading the guide, ordering with photos and paying,
 * the service-hours cases, and failed uploads and payments. Most tests begin with openFromHome,
 * which logs in, gives the user an address in community C330101, and waits for the fee and tips
 * loaded from the server. Assertions then check both the screen's text and the server's records of
 * the user's orders and uploads.
 */
package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garsavik.server.ServerStandIn;
import com.garsavik.user.ui.buy.agency.AgencyPurchaseAc;
import com.garsavik.user.ui.buy.agency.OutsourcingStrategyAc;
import com.garsavik.user.ui.buy.agency.SelectStoreAc;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.google.gson.JsonObject;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Arrays;

public class AgencyTest extends AppTest {

    /** Logged in with an address in the estate, the home tab's entry opens the purchase screen. */
    private AgencyPurchaseAc openFromHome() {
        login();
        server.addAddress(PHONE, "C330101", "1栋101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_agency_purchase).performClick();
        AgencyPurchaseAc ac = next(main, AgencyPurchaseAc.class);
        // Both the fee and the tips come from server answers, so asserting before both arrive
        // would race them.
        waitFor(() -> text(ac, R.id.tv_money).equals("￥6.50") && !text(ac, R.id.tv_tips).isEmpty());
        return ac;
    }

    /**
     * The toolbar's back arrow is an ImageButton child without an id, so it is found by type; if
     * there is none, the result is null.
     */
    private static View navigationButton(Activity ac) {
        Toolbar toolbar = ac.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    private static void payWith(AgencyPurchaseAc ac, int payType) {
        ac.findViewById(R.id.tv_submit).performClick();
        // The pay popup is the latest dialog shown; payType 0 picks Alipay and any other value
        // picks WeChat Pay.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((RadioButton) popup.findViewById(payType == 0 ? R.id.alipay : R.id.wx_pay)).setChecked(true);
        popup.findViewById(R.id.btn_confirm).performClick();
    }

    private ServerStandIn.User user() {
        return server.user(PHONE);
    }

    @Test
    public void chooseAnOpenStoreOfTheEstate() {
        AgencyPurchaseAc ac = openFromHome();
        ac.findViewById(R.id.ll_store).performClick();
        // The request must carry the community of the user's address.
        Intent request = started(ac, SelectStoreAc.class.getName());
        assertEquals("C330101", request.getStringExtra("communityId"));
        SelectStoreAc stores = Robolectric.buildActivity(SelectStoreAc.class, request).setup().get();
        assertEquals("哪里购买", text(stores, R.id.tv_title));
        // The community has two stores: row 0 is open and row 1 is closed, as the taps below show.
        waitFor(() -> stores.storeAdapter.getData().size() == 2);
        RecyclerView list = stores.findViewById(R.id.recycler_view);
        String photos = stores.storeAdapter.getData().get(0).getShopImageUrl();
        // The image field holds several URLs under the server's base URL, separated by ';'; a tap
        // on the image opens the first one.
        assertTrue(photos.startsWith(com.garsavik.user.http.repository.HttpRepository.baseUrl + "stores/lianhua-1.jpg;"));
        // AppTest turns on activity checks, so a view intent for http only resolves once a browser
        // is installed.
        install("com.android.browser", Intent.ACTION_VIEW, "http", "https");
        row(list, 0).findViewById(R.id.im_store).performClick();
        assertEquals(photos.split(";")[0], started(stores, Intent.ACTION_VIEW).getDataString());

        // Tapping a closed store only shows a toast and keeps the list open; tapping an open store
        // finishes the list with RESULT_OK.
        row(list, 1).performClick();
        assertEquals("该店铺暂停营业", toastText());
        assertFalse(stores.isFinishing());
        row(list, 0).performClick();
        assertTrue(stores.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
        // The two screens were built separately, so the list's result is handed to the purchase
        // screen by hand, together with the original request.
        shadowOf(ac).receiveResult(request, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        assertEquals("联华超市:翠苑街12号", text(ac, R.id.tv_store));
    }

    @Test
    public void readTheGuideAndGoBack() {
        AgencyPurchaseAc ac = openFromHome();
        assertEquals("代购商品", text(ac, R.id.tv_title));
        ac.findViewById(R.id.tv_right).performClick();
        OutsourcingStrategyAc guide = next(ac, OutsourcingStrategyAc.class);
        assertEquals("代买攻略", text(guide, R.id.tv_title));
        navigationButton(guide).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void orderAPurchaseWithPhotosAndPayIt() throws Exception {
        AgencyPurchaseAc ac = openFromHome();
        // Removes the community name that may prefix the address, so that only the building and
        // room are compared.
        assertEquals("1栋101", text(ac, R.id.tv_address).replace("翠苑一区", ""));
        assertEquals("6.50", text(ac, R.id.tv_pay_money));
        assertEquals("若产生其他费用或发生其他情况与平台无关。若遇无电梯将加收费用1.5元，服务时间为00:00-23:59", text(ac, R.id.tv_tips));
        ((EditText) ac.findViewById(R.id.et_desc)).setText("两瓶酱油");
        // Picks two photos, so the grid shows three tiles: both photos plus the add tile.
        pick(ac, new byte[]{1, 2, 3}, new byte[]{4, 5});
        RecyclerView grid = ac.findViewById(R.id.rv_images);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // The first photo is dropped again; the second stays with its id.
        row(grid, 0).findViewById(R.id.item_delete).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        ((RadioButton) ac.findViewById(R.id.rb_next_day)).setChecked(true);

        // Sets what PayTask returns for this payment, an answer that leads to the 支付成功 toast
        // checked below.
        PayTask.answer("9000");
        payWith(ac, 0);
        started(ac, PaymentSuccessfulAc.class.getName());
        assertEquals("支付成功", toastText());
        // The order just placed is the user's last one.
        ServerStandIn.Order order = user().orders.get(user().orders.size() - 1);
        JsonObject detail = server.orderDetail(order.orderId);
        assertEquals("两瓶酱油", detail.get("orderDesc").getAsString());
        assertEquals(1, detail.get("isOtherday").getAsInt());
        assertEquals("不指定购买商店", detail.get("shopAddress").getAsString());
        // Only one image id is left after the deletion. Either photo's bytes are accepted, because
        // the test does not pin down which upload the first row held.
        String[] ids = detail.get("orderImageId").getAsString().split(",");
        assertEquals(1, ids.length);
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, server.upload(ids[0])) || Arrays.equals(new byte[]{4, 5}, server.upload(ids[0])));
        // A successful client-side payment leaves the order unpaid on the server until the payment
        // is reported to it.
        assertFalse(order.paid);
        assertTrue(server.reportPayment(order.orderId));
        assertTrue(order.paid);
    }

    @Test
    public void beforeServiceHoursTheDialogShowsAndTodayIsForced() {
        Calendar soon = Calendar.getInstance();
        // Skips the test from 23:58 on. Otherwise the window would start at 23:59 or wrap past
        // midnight; at 10:15, for example, the window is 10:16-23:59, so now is just before
        // service starts.
        Assume.assumeTrue(soon.get(Calendar.HOUR_OF_DAY) * 60 + soon.get(Calendar.MINUTE) < 23 * 60 + 58);
        soon.add(Calendar.MINUTE, 1);
        String hours = new SimpleDateFormat("HH:mm", Locale.US).format(soon.getTime()) + "-23:59";
        login();
        server.setBusinessTime("C330101", hours);
        server.addAddress(PHONE, "C330101", "1栋101");
        AgencyPurchaseAc ac = Robolectric.buildActivity(AgencyPurchaseAc.class).setup().get();
        // A disabled next-day option shows that the service hours have loaded and been applied.
        waitFor(() -> !ac.findViewById(R.id.rb_next_day).isEnabled());
        Dialog dialog = null;
        // Keeps the last shown dialog that has a tv_content view, which is the service-hours
        // notice; other dialogs are passed over.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.tv_content) != null ? shown : dialog;
        }
        assertEquals("服务时间：" + hours + "\n未在服务时间，下单后将在服务时间内为您服务",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(((RadioButton) ac.findViewById(R.id.rb_today)).isChecked());
    }

    @Test
    public void serviceHoursWithoutAHyphenSetNoWindow() {
        // This is set before the screen opens, so the first load already sees hours that have no
        // hyphen.
        server.setBusinessTime("C330101", "全天");
        AgencyPurchaseAc ac = openFromHome();
        assertTrue(text(ac, R.id.tv_tips).endsWith("服务时间为全天"));
        assertTrue(ac.findViewById(R.id.rb_next_day).isEnabled());
    }

    @Test
    public void failedUploadsCancelledPaymentsAndEmptyOrdersLeaveNothingPaid() throws Exception {
        AgencyPurchaseAc ac = openFromHome();
        // Empty photo bytes make the upload fail, so only the add tile stays in the grid.
        pick(ac, new byte[0]);
        waitFor(() -> "上传失败，请重新选择图片".equals(toastText()));
        assertEquals(1, ((RecyclerView) ac.findViewById(R.id.rv_images)).getAdapter().getItemCount());

        // Without a description the payment is refused before any order is created on the server.
        payWith(ac, 0);
        waitFor(() -> "请输入需要购买的商品".equals(toastText()));
        assertTrue(user().orders.isEmpty());

        ((EditText) ac.findViewById(R.id.et_desc)).setText("一袋米");
        // The order is created before payment, so a cancelled payment leaves exactly one unpaid
        // order and keeps the screen open.
        payWith(ac, 0);
        waitFor(() -> "支付取消".equals(toastText()));
        assertFalse(ac.isFinishing());
        assertEquals(1, user().orders.size());
        assertFalse(user().orders.get(0).paid);
    }
}
