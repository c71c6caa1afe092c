/*
 * Robolectric tests for the Mine tab. Each test signs in, opens MainActivity on the Mine tab and
 * drives the profile, settings, log-out, account-cancel and device screens by clicking their
 * views. It then checks both what the screens show and what the test server now holds. Screens
 * started by a click are followed with next() or started(), and asynchronous server replies are
 * awaited with waitFor() or settle(). The device tests share a scan helper that passes the scanned
 * code through a system property, which clearScanCode removes after every test; boundDevice()
 * builds the state most of them start from.
 */
package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.android.phone.scancode.export.adapter.MPScan;
import com.alipay.android.phone.scancode.export.adapter.MPScanActivity;
import com.garsavik.server.ServerStandIn;
import com.garsavik.user.http.repository.HttpRepository;
import com.garsavik.user.ui.person.AboutUsAc;
import com.garsavik.user.ui.person.AddDeviceAc;
import com.garsavik.user.ui.person.AuthorizationUserAc;
import com.garsavik.user.ui.person.MineDeviceAc;
import com.garsavik.user.ui.person.PersonInformationAc;
import com.garsavik.user.ui.person.SettingAc;
import com.garsavik.user.ui.webview.EasyWebActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.igexin.sdk.PushManager;


import com.g.gysdk.GYManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.blankj.utilcode.util.SPUtils;

public class MineTest extends AppTest {

    /** Logged in, on the Mine tab of the main screen. */
    private MainActivity mineTab() {
        // login() runs before MainActivity is built so the activity starts with a session;
        // settle() then lets its first requests finish.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Selecting the Mine item only posts the fragment switch; idling the main looper runs it
        // before the tab's views are looked up.
        main.<BottomNavigationView>findViewById(R.id.bottomNavigation).setSelectedItemId(R.id.nav_mine);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void editNameIsPrefilledSavedOnTheServerAndCloses() {
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_person_information).performClick();
        PersonInformationAc info = next(main, PersonInformationAc.class);
        // The name field opens filled with the server's current name for PHONE.
        assertEquals("用户5678", text(info, R.id.name_edit));

        // An empty name is refused on the client: the toast appears and the screen stays open, so
        // nothing reaches the server.
        info.<EditText>findViewById(R.id.name_edit).setText("");
        info.findViewById(R.id.save_button).performClick();
        waitFor(() -> "昵称不能为空".equals(toastText()));
        assertFalse(info.isFinishing());

        info.<EditText>findViewById(R.id.name_edit).setText("小明");
        info.findViewById(R.id.save_button).performClick();
        waitFor(info::isFinishing);
        assertEquals("保存成功", toastText());
        assertEquals("小明", server.user(PHONE).userName);
        // Reopening the screen from the same MainActivity shows the new name, so the saved value
        // is what the next visit reads.
        main.findViewById(R.id.ll_person_information).performClick();
        assertEquals("小明", text(next(main, PersonInformationAc.class), R.id.name_edit));
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenAboutUsAndTheAgreements() throws Exception {
        MainActivity main = mineTab();
        // A 2048-byte file in the cache dir gives a known size: 2048 / 1024 = 2, shown with two
        // decimals as "2.00KB". After clearing, the size reads "0KB" and the file is gone.
        File cached = new File(main.getCacheDir(), "image.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        main.findViewById(R.id.ll_setting).performClick();
        SettingAc setting = next(main, SettingAc.class);
        assertEquals("2.00KB", text(setting, R.id.tv_cache_size));
        setting.findViewById(R.id.btn_clear_cache).performClick();
        assertEquals("0KB", text(setting, R.id.tv_cache_size));
        assertFalse(cached.exists());
        assertEquals("缓存已清空", toastText());

        // About us shows the app version. Each agreement button starts EasyWebActivity with the
        // page's title and URL as extras, which are checked on the started intent without building
        // the web screen.
        setting.findViewById(R.id.btn_about_us).performClick();
        assertEquals("V2.2.5", text(next(setting, AboutUsAc.class), R.id.tv_version));
        setting.findViewById(R.id.btn_user_agreement).performClick();
        Intent agreement = started(setting, EasyWebActivity.class.getName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals("https://docs.example/user-privacy.html", agreement.getStringExtra("url"));
        setting.findViewById(R.id.btn_privacy_policy).performClick();
        Intent privacy = started(setting, EasyWebActivity.class.getName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("https://docs.example/privacy.html", privacy.getStringExtra("url"));
    }

    /** Asks, and confirms; returns the restart of MainActivity. */
    private Intent confirm(SettingAc setting, int button, String question) {
        // Both log-out and cancel-account use this helper. The click shows a dialog whose title
        // must match question, and confirming it finishes the settings screen. The MainActivity
        // restart that the screen started is returned for the caller to inspect.
        setting.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(setting.isFinishing());
        return started(setting, MainActivity.class.getName());
    }

    @Test
    public void logOutEndsTheSessionClearsTheStoreAndTheAliasAndRestartsMain() {
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_setting).performClick();
        SettingAc setting = next(main, SettingAc.class);
        // After login the push alias equals the stored userId; the later checks expect it to be
        // cleared.
        assertEquals(SPUtils.getInstance().getString("userId"), PushManager.getInstance().getAlias());

        // Cancelling the dialog must change nothing: settle() gives any request time to run, and
        // the screen stays open with the server session intact.
        setting.findViewById(R.id.btn_exit_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        settle();
        assertFalse(setting.isFinishing());
        assertTrue(server.signedIn(PHONE));

        Intent restart = confirm(setting, R.id.btn_exit_login, "是否确定退出登录");
        // The restart carries NEW_TASK | CLEAR_TASK, so no screen of the old session stays behind
        // it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertNull(PushManager.getInstance().getAlias());
        // The server session ends asynchronously, hence waitFor. The account itself and its name
        // are kept, unlike in the cancel-account test below.
        waitFor(() -> !server.signedIn(PHONE));
        assertEquals("用户5678", server.user(PHONE).userName);
        assertFalse(MainActivity.isLoggedIn());
    }

    @Test
    public void cancelAccountDeletesTheAccountOnTheServer() {
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_setting).performClick();
        SettingAc setting = next(main, SettingAc.class);
        // Cancelling the account clears the local userId and the push alias, and deletes the user
        // on the server, which also ends its session.
        confirm(setting, R.id.btn_cancel_account, "是否确定注销");
        assertEquals("", SPUtils.getInstance().getString("userId"));
        assertNull(PushManager.getInstance().getAlias());
        waitFor(() -> server.user(PHONE) == null);
        assertFalse(server.signedIn(PHONE));
    }

    /**
     * The device number the test server is seeded with; boundDevice binds it by scanning it.
     */
    private static final String DEVICE = "KF20260001";

    @After
    public void clearScanCode() {
        // Removes the scan code a test set so it can't feed a scan in the next test.
        System.clearProperty(MPScan.CODE_PROPERTY);
    }

    private static void type(android.app.Activity activity, int id, String text) {
        activity.<EditText>findViewById(id).setText(text);
    }

    private static int shown(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** My devices, opened from the Mine tab, with its first load answered. */
    private ActivityController<MineDeviceAc> myDevices(MainActivity main) {
        // The click only records a start on main. The device list is built here from that intent
        // so the returned controller can pause and resume it later.
        main.findViewById(R.id.ll_mine_device).performClick();
        ActivityController<MineDeviceAc> box = Robolectric.buildActivity(MineDeviceAc.class, started(main, MineDeviceAc.class.getName())).setup();
        settle();
        // Drains the remaining starts recorded on main, so later started() or next() calls see
        // only starts made after this point.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login's own starts
        }
        return box;
    }

    /** Scans code with the camera allowed; returns the toast, or the screen the scan opened. */
    private static android.app.Activity scan(MineDeviceAc box, String code) {
        // The code the scanner returns is passed through the system property MPScan.CODE_PROPERTY.
        // The scanner activity must finish by itself. If the list then started nothing (an invalid
        // or empty code, reported by toast), this returns null; otherwise it builds the
        // AddDeviceAc the list started.
        System.setProperty(MPScan.CODE_PROPERTY, code);
        box.findViewById(R.id.add_device_button).performClick();
        MPScanActivity scanner = next(box, MPScanActivity.class);
        assertTrue(scanner.isFinishing());
        Intent opened = shadowOf(box).getNextStartedActivity();
        return opened == null ? null : Robolectric.buildActivity(AddDeviceAc.class, opened).setup().get();
    }

    /** Logged in, the seeded device bound by scanning it, my devices reloaded. */
    private ActivityController<MineDeviceAc> boundDevice() {
        ActivityController<MineDeviceAc> box = myDevices(mineTab());
        // Granting the camera up front makes the click go straight to the scanner instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddDeviceAc add = (AddDeviceAc) scan(box.get(), DEVICE);
        // The add screen shows the scanned number; the four fields typed next fill the bind form.
        assertEquals("设备编号：" + DEVICE, text(add, R.id.tv_device_code));
        type(add, R.id.et_device_name, "家门口魔盒");
        type(add, R.id.et_device_address, "阳光小区3栋");
        type(add, R.id.et_real_name, "张三");
        type(add, R.id.et_mobile, PHONE);
        add.findViewById(R.id.btn_submit).performClick();
        waitFor(add::isFinishing);
        assertEquals("绑定成功", toastText());
        // Pausing and resuming the list makes it load again, and the authorise button appears only
        // once the bound device is shown.
        box.pause().resume();
        waitFor(() -> shown(box.get(), R.id.authorize_button) == android.view.View.VISIBLE);
        return box;
    }

    private static int records(MineDeviceAc box) {
        // The number of rows the screen's record adapter holds, which grows as pages load.
        return box.recordAdapter.getData().size();
    }

    @Test
    public void addADeviceByScanningAndPageItsRecords() throws Exception {
        ActivityController<MineDeviceAc> controller = boundDevice();
        MineDeviceAc box = controller.get();
        // The binding is checked on the server: PHONE becomes the device's main phone under the
        // typed name. The add button and the empty view hide once a device is bound.
        ServerStandIn.Device device = server.device(DEVICE);
        assertEquals(PHONE, device.mainPhone);
        assertEquals("家门口魔盒", device.deviceName);
        assertEquals(android.view.View.GONE, shown(box, R.id.add_device_button));
        assertEquals(android.view.View.GONE, shown(box, R.id.no_device_view));
        // The first page of records holds 10 rows.
        waitFor(() -> records(box) == 10);

        // The records show below the device, and page as the list is pulled up and down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Idling 100 ms first lets the list lay out, so it has a height and bound rows.
        RecyclerView list = box.findViewById(R.id.record_list);
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 0);
        SmartRefreshLayout refresh = box.findViewById(R.id.refresh_layout);
        // autoLoadMore fetches the next page, taking the count from 10 to 12. With all 12 shown, a
        // further autoLoadMore is expected not to start, and a pull-down reloads from the first
        // page, back to 10.
        refresh.autoLoadMore();
        waitFor(() -> records(box) == 12);
        atRest(refresh);
        assertFalse(refresh.autoLoadMore());
        pullDown(refresh);
        waitFor(() -> records(box) == 10);
        // A refresh or load-more that can't reach the server ends, and the next load-more asks for the same page.
        server.stop();
        // With the server stopped, the pull-down and the load-more both fail and the layout
        // returns to rest with 10 rows. Restarting gives a new base URL that HttpRepository is
        // pointed at. The next load-more again brings 12, so the failed page was not counted as
        // loaded.
        pullDown(refresh);
        refresh.autoLoadMore();
        atRest(refresh);
        HttpRepository.baseUrl = server.start();
        refresh.autoLoadMore();
        waitFor(() -> records(box) == 12);
    }

    @Test
    public void scanNeedsTheCameraAndAKnownKindOfCode() {
        MineDeviceAc box = myDevices(mineTab()).get();
        assertEquals(android.view.View.VISIBLE, shown(box, R.id.no_device_view));
        // Marking the camera rationale as shown and then denying the request makes the click end
        // in the failure toast.
        shadowOf(box.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        box.findViewById(R.id.add_device_button).performClick();
        answerPermissions(box, false);
        assertEquals("获取相机权限失败", toastText());
        // Every start recorded on the list is a permission request, so the scanner never opened
        // while the camera was denied.
        for (Intent intent; (intent = shadowOf(box).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", intent.getAction());
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A URL and an empty code both end in a toast and open nothing, while YMDJ0009 and GW404
        // each open the add screen.
        assertNull(scan(box, "http://example.com/KF1"));
        assertEquals("无效的二维码", toastText());
        assertNull(scan(box, ""));
        assertEquals("没有识别到码", toastText());
        assertTrue(scan(box, "YMDJ0009") instanceof AddDeviceAc);

        // GW404 passes the scan, so it is the server that refuses it on submit, with the
        // device-not-found toast, leaving the form open.
        AddDeviceAc unknown = (AddDeviceAc) scan(box, "GW404");
        type(unknown, R.id.et_real_name, "张三");
        type(unknown, R.id.et_mobile, PHONE);
        unknown.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "设备不存在".equals(toastText()));
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void authoriseAnotherUserWhoSeesTheDeviceWithoutRecords() {
        MineDeviceAc box = boundDevice().get();
        box.findViewById(R.id.authorize_button).performClick();
        AuthorizationUserAc auth = next(box, AuthorizationUserAc.class);
        // The user's own number is refused. A second number with a description is stored on the
        // server under that number in the device's auths.
        type(auth, R.id.et_auth_mobile, PHONE);
        auth.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "不能授权给自己".equals(toastText()));
        type(auth, R.id.et_auth_mobile, "13900000002");
        type(auth, R.id.et_auth_desc, "家人");
        auth.findViewById(R.id.btn_submit).performClick();
        waitFor(auth::isFinishing);
        assertEquals("授权成功", toastText());
        assertEquals("家人", server.device(DEVICE).auths.get("13900000002").get("authDesc").getAsString());

        // With this property set to the authorised number, the next mineTab() signs in as that
        // user. That user sees the device with a hint instead of records, and no authorise button.
        System.setProperty(GYManager.PHONE_PROPERTY, "13900000002");
        MineDeviceAc other = myDevices(mineTab()).get();
        waitFor(() -> "只有主用户才能查看使用记录".equals(other.usageHintView.getText().toString()));
        assertEquals(android.view.View.GONE, shown(other, R.id.authorize_button));
        assertEquals(0, records(other));
    }

    @Test
    public void deleteADevice() {
        MineDeviceAc box = boundDevice().get();
        // The delete view exists only once the device row is bound, hence the wait.
        waitFor(() -> box.findViewById(R.id.item_device_delete) != null);
        box.findViewById(R.id.item_device_delete).performClick();
        waitFor(box::isFinishing);
        assertEquals("删除成功", toastText());
        // Deleting unbinds the device: it is still on the server but has no main phone.
        assertNull(server.device(DEVICE).mainPhone);
    }
}
