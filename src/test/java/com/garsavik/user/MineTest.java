package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavik.user.ui.person.AboutUsAc;
import com.garsavik.user.ui.person.PersonInformationAc;
import com.garsavik.user.ui.person.SettingAc;
import com.garsavik.user.ui.webview.EasyWebActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import j.a.a.d.c_2;

public class MineTest extends AppTest {

    /** Logged in, on the Mine tab of the main screen. */
    private MainActivity mineTab() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.<BottomNavigationView>findViewById(R.id.bottomNavigation).setSelectedItemId(R.id.nav_mine);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(android.app.Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void editNameIsPrefilledSavedOnTheServerAndCloses() {
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_person_information).performClick();
        PersonInformationAc info = next(main, PersonInformationAc.class);
        assertEquals("用户5678", text(info, R.id.name_edit));

        info.<EditText>findViewById(R.id.name_edit).setText("");
        info.findViewById(R.id.save_button).performClick();
        waitFor(() -> "昵称不能为空".equals(toastText()));
        assertFalse(info.isFinishing());

        info.<EditText>findViewById(R.id.name_edit).setText("小明");
        info.findViewById(R.id.save_button).performClick();
        waitFor(info::isFinishing);
        assertEquals("保存成功", toastText());
        assertEquals("小明", server.user(PHONE).userName);
        main.findViewById(R.id.ll_person_information).performClick();
        assertEquals("小明", text(next(main, PersonInformationAc.class), R.id.name_edit));
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenAboutUsAndTheAgreements() throws Exception {
        MainActivity main = mineTab();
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
        assertEquals(c_2.b().f("userId"), PushManager.getInstance().getAlias());

        setting.findViewById(R.id.btn_exit_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        settle();
        assertFalse(setting.isFinishing());
        assertTrue(server.signedIn(PHONE));

        Intent restart = confirm(setting, R.id.btn_exit_login, "是否确定退出登录");
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertEquals("", c_2.b().f("token"));
        assertNull(PushManager.getInstance().getAlias());
        waitFor(() -> !server.signedIn(PHONE));
        assertEquals("用户5678", server.user(PHONE).userName);
        assertFalse(MainActivity.isLoggedIn());
    }

    @Test
    public void cancelAccountDeletesTheAccountOnTheServer() {
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_setting).performClick();
        SettingAc setting = next(main, SettingAc.class);
        confirm(setting, R.id.btn_cancel_account, "是否确定注销");
        assertEquals("", c_2.b().f("userId"));
        assertNull(PushManager.getInstance().getAlias());
        waitFor(() -> server.user(PHONE) == null);
        assertFalse(server.signedIn(PHONE));
    }
}
