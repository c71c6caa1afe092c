/*
 * Drives the parcel consignment screen end to end under Robolectric. Each test calls login(),
 * saves addresses on the shared server and opens the screen from the home tab's entry. It then
 * works the screen with clicks, dialog buttons, and results from the photo picker and address
 * management that the test feeds back itself. Each order is checked on the server afterwards: the
 * detail it stored, the bytes it received for each photo, and its paid flag, which turns true only
 * through reportPayment. The helpers act on whatever grid or dialog is current, so chooseWeight
 * needs the weight dialog open first.
 */
package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garsavik.server.ServerStandIn;
import com.garsavik.user.ui.adapter.ConsignmentImageAdapter;
import com.garsavik.user.ui.address.AddressManagementAc;
import com.garsavik.user.ui.buy.consignment.ConsignmentAc;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * login, server, text, row, next, started, waitFor, settle and toastText are called unqualified,
 * so they come from AppTest along with the server field.
 */
public class ConsignmentTest extends AppTest {
    /**
     * Gives each test its own directory for the files pickPhotos writes; the last test reads one
     * of them back while the test is still running.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** From the home tab, with the screen's address shown once one is saved. */
    private static ConsignmentAc openFromHome(boolean withAddress) {
        // setup() takes MainActivity through to resumed, and idling the main looper runs posted
        // work before the consignment entry is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_consignment).performClick();
        ConsignmentAc ac = next(main, ConsignmentAc.class);
        // With an address saved, the screen fills tv_pickup_address after a server reply, so the
        // test waits for that text; with none the field stays empty, so it only settles instead of
        // waiting on a condition that would never hold.
        if (withAddress) {
            waitFor(() -> text(ac, R.id.tv_pickup_address).length() > 0);
        } else {
            settle();
        }
        return ac;
    }

    /**
     * Searches only the most recently shown dialog, so callers must open the weight or pay popup
     * right before using it.
     */
    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps the add tile and hands the photos back as the picker does. */
    private void pickPhotos(ConsignmentAc ac, String... contents) throws Exception {
        RecyclerView grid = ac.findViewById(R.id.rv_image);
        // before counts every tile including the add tile, which is the last row, so before - 1
        // photos are already picked and the add tile sits at position before - 1.
        int before = grid.getAdapter().getItemCount();
        // The picker drops a tap within 600 ms of its last one; that time is static and outlives each test's clock.
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // -600 places the last tap 600 ms before time zero, so even a clock reading zero is
        // already past the gap.
        lastTap.setLong(null, -600);
        row(grid, before - 1).findViewById(R.id.item_image).performClick();
        ShadowActivity.IntentForResult picker;
        // Other activities may have been started first; the loop drains the queue until it reaches
        // the picker's intent.
        do {
            picker = shadowOf(ac).getNextStartedActivityForResult();
        } while (!picker.intent.getComponent().getClassName().startsWith("com.luck.picture"));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Each content string becomes a real file, so the upload carries those bytes and the test
        // can match uploads back to them; path and real path both point at the file.
        for (String content : contents) {
            File file = folder.newFile();
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            picked.add(media);
        }
        // Packs the list with PictureSelector's own result helper, the form the screen reads when
        // the picker returns.
        shadowOf(ac).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // With only the add tile shown, before is 1, so picking two photos gives 1 - 1 + 2 = 2.
        int expected = before - 1 + contents.length;
        waitFor(() -> photos(grid) == expected);
    }

    /**
     * Counts only data entries that carry a real path; entries without one are not counted as
     * photos.
     */
    private static int photos(RecyclerView grid) {
        int n = 0;
        for (LocalMedia media : ((ConsignmentImageAdapter) grid.getAdapter()).getData()) {
            n += media.getRealPath() == null ? 0 : 1;
        }
        return n;
    }

    /**
     * position picks among the weight labels; in these tests 0 quotes one parcel at 3.50 in total
     * and 1 is the 3-5 kg range.
     */
    private static void chooseWeight(int position) {
        ((ViewGroup) dialogView(R.id.labels)).getChildAt(position).performClick();
        dialogView(R.id.btn_ok).performClick();
    }

    @Test
    public void orderAParcelFromHomeWithAddressWeightDayPhotosAndNoteThenPayByAlipay() throws Exception {
        login();
        // Two addresses are saved; the screen first shows the second, and picking row 1 in
        // management later switches it to the first.
        server.addAddress(PHONE, "C330101", "3栋101");
        server.addAddress(PHONE, "C330101", "5栋202");
        ConsignmentAc ac = openFromHome(true);
        assertEquals("翠苑一区5栋202", text(ac, R.id.tv_pickup_address));

        // The address chosen in address management is the one the order picks up from.
        ac.findViewById(R.id.cl_address).performClick();
        // The intent the screen launched is reused as the request, so receiveResult matches it to
        // the screen's pending request.
        Intent started = started(ac, AddressManagementAc.class.getName());
        AddressManagementAc manage = Robolectric.buildActivity(AddressManagementAc.class, started).setup().get();
        waitFor(() -> manage.adapter.getData().size() == 2);
        row(manage.findViewById(R.id.rv_address), 1).performClick();
        waitFor(manage::isFinishing);
        // Passes back management's own result code and intent, as the framework would when it
        // finishes.
        shadowOf(ac).receiveResult(started, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        waitFor(() -> text(ac, R.id.tv_pickup_address).equals("翠苑一区3栋101"));

        ac.findViewById(R.id.cl_weight_size).performClick();
        chooseWeight(1);
        // One parcel of 3-5 kg: 3.50 plus 1.50 comes to 5.00.
        waitFor(() -> text(ac, R.id.tv_total_price).equals("￥5.00"));
        ac.findViewById(R.id.iv_plus).performClick();
        // 2 parcels of 3-5 kg at 3.50, and 1.50 for no lift.
        waitFor(() -> text(ac, R.id.tv_total_price).equals("￥8.50"));
        assertEquals("8.50", text(ac, R.id.tv_pay_money));
        assertEquals("3-5/公斤", text(ac, R.id.tv_weight_size));
        assertEquals("2", text(ac, R.id.tv_quantity));
        ac.findViewById(R.id.rb_next_day).performClick();
        ac.findViewById(R.id.switch_send).performClick();
        ((TextView) ac.findViewById(R.id.et_order_desc)).setText("两个纸箱，易碎");
        pickPhotos(ac, "photo-a", "photo-b");

        // The answer is set before submit; the success toast and the result screen that follow
        // depend on it.
        PayTask.answer("9000");
        ac.findViewById(R.id.tv_submit).performClick();
        // The pay dialog shows the amount as 8.5, while the screen shows 8.50.
        assertEquals("8.5", ((TextView) dialogView(R.id.tv_pay_price)).getText().toString());
        dialogView(R.id.btn_confirm).performClick();
        started(ac, PaymentSuccessfulAc.class.getName());
        assertEquals("支付成功", toastText());
        assertTrue(ac.isFinishing());

        ServerStandIn.Order order = server.user(PHONE).orders.get(0);
        JsonObject detail = server.orderDetail(order.orderId);
        // pickupDeviceId must be the receiveId of the first saved address, the one picked in
        // management.
        assertEquals(server.addresses(PHONE).get(0).get("receiveId").getAsString(), detail.get("pickupDeviceId").getAsString());
        assertEquals("翠苑一区3栋101", detail.get("receiveAddress").getAsString());
        // The label at position 1 reaches the server as weightSize "2".
        assertEquals("2", detail.get("weightSize").getAsString());
        assertEquals(2, detail.get("quantity").getAsInt());
        // The next-day choice and the send switch arrive as flags set to 1, and Alipay arrives as
        // payType 0.
        assertEquals(1, detail.get("isOtherday").getAsInt());
        assertEquals(1, detail.get("isSend").getAsInt());
        assertEquals(0, detail.get("payType").getAsInt());
        assertEquals(8.5, detail.get("orderMoney").getAsDouble(), 0.001);
        assertEquals("两个纸箱，易碎", detail.get("orderDesc").getAsString());
        Set<String> photos = new HashSet<>();
        // orderImageId is a comma-separated list of upload ids; comparing their contents as a set
        // ignores upload order.
        for (String id : detail.get("orderImageId").getAsString().split(",")) {
            photos.add(new String(server.upload(id), StandardCharsets.UTF_8));
        }
        assertEquals(new HashSet<>(Arrays.asList("photo-a", "photo-b")), photos);
        // Unpaid until Alipay reports the payment to the server.
        assertFalse(order.paid);
        assertTrue(server.reportPayment(order.orderId));
        assertTrue(order.paid);
    }

    @Test
    public void withoutAnAddressSubmitIsRefusedAndACancelledPaymentKeepsTheOrderUnpaid() {
        login();
        ConsignmentAc ac = openFromHome(false);
        // With no address, submit stops at a toast.
        ac.findViewById(R.id.tv_submit).performClick();
        assertEquals("请添加取件地址", toastText());
        // Finishing this screen lets the next openFromHome build a new one that loads the address
        // saved below.
        ac.finish();

        server.addAddress(PHONE, "C330101", "3栋101");
        ConsignmentAc again = openFromHome(true);
        again.findViewById(R.id.cl_weight_size).performClick();
        chooseWeight(0);
        waitFor(() -> text(again, R.id.tv_total_price).equals("￥3.50"));
        // Without an answer set in this test, paying ends in the cancel toast; the screen stays
        // open and the order already exists, unpaid.
        again.findViewById(R.id.tv_submit).performClick();
        dialogView(R.id.btn_confirm).performClick();
        waitFor(() -> "支付取消".equals(toastText()));
        assertFalse(again.isFinishing());
        assertFalse(server.user(PHONE).orders.get(0).paid);
    }

    @Test
    public void photosStopAtSixAndADeletedPhotoLeavesTheOrder() throws Exception {
        login();
        server.addAddress(PHONE, "C330101", "3栋101");
        ConsignmentAc ac = openFromHome(true);
        // Only the add tile is shown, so before is 1 and 1 - 1 + 6 = 6 photos are expected.
        pickPhotos(ac, "p1", "p2", "p3", "p4", "p5", "p6");
        RecyclerView grid = ac.findViewById(R.id.rv_image);
        // Six photos fill the grid: no add tile is left.
        assertEquals(6, grid.getAdapter().getItemCount());
        // Each of the six tiles is a photo, so each one shows its delete button.
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, row(grid, i).findViewById(R.id.item_delete).getVisibility());
        }
        // The entry at position 2 is kept so its file can be read after it leaves the grid.
        LocalMedia deleted = ((ConsignmentImageAdapter) grid.getAdapter()).getData().get(2);
        row(grid, 2).findViewById(R.id.item_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays 6 after the delete: five photos plus the add tile, which is last and
        // shows no delete button.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, row(grid, 5).findViewById(R.id.item_delete).getVisibility());

        ac.findViewById(R.id.cl_weight_size).performClick();
        chooseWeight(0);
        waitFor(() -> text(ac, R.id.tv_total_price).equals("￥3.50"));
        ac.findViewById(R.id.tv_submit).performClick();
        dialogView(R.id.btn_confirm).performClick();
        // The pay result is not awaited; once the order exists, its image ids can be read.
        waitFor(() -> !server.user(PHONE).orders.isEmpty());
        List<String> ids = Arrays.asList(server.orderDetail(server.user(PHONE).orders.get(0).orderId)
                .get("orderImageId").getAsString().split(","));
        // Six picked minus one deleted leaves five uploads.
        assertEquals(5, ids.size());
        // Reads the deleted photo's file back, then checks that no upload holds those bytes.
        String deletedContent = new String(Files.readAllBytes(new File(deleted.getRealPath()).toPath()), StandardCharsets.UTF_8);
        for (String id : ids) {
            assertFalse(Arrays.equals(deletedContent.getBytes(StandardCharsets.UTF_8), server.upload(id)));
        }
    }
}
