/*
 * Robolectric tests for app start-up and the main screen: the privacy prompt, the optional
 * advertisement, tabs and login redirects, the update dialog, the unpaid-order badge, refreshing
 * user info on return to the foreground, a double back press to exit, and clearing the web cache
 * when the version code changes. Each test builds its activities directly and steers them through
 * the `server` object and SharedPreferences. Two tests reach outside the app. One resets a field
 * of the utility library's lifecycle tracker by reflection, and one swaps the SecurityManager to
 * catch the exit call.
 */
package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.blankj.utilcode.util.SPUtils;
import com.garsavik.user.ui.goods.GoodsFragment;
import com.garsavik.user.ui.home.HomeAdvertisementAc;
import com.garsavik.user.ui.login.GeTuiLoginAc;
import com.garsavik.user.ui.login.LoginActivity;
import com.garsavik.user.ui.login.SplashAc;
import com.garsavik.user.ui.mine.MineFragment;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;


public class MainActivityTest extends AppTest {

    private static BottomNavigationView nav(MainActivity main) {
        return main.findViewById(R.id.bottomNavigation);
    }

    @Test
    public void firstRunAgreeGoesOnToMainAndIsRemembered() {
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Agreeing moves on to MainActivity. A second splash must then move on too, and the latest
        // dialog has no agree button.
        popup.findViewById(R.id.popupUserPrivacyAgree).performClick();
        next(splash, MainActivity.class);

        SplashAc again = Robolectric.buildActivity(SplashAc.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.popupUserPrivacyAgree));
        next(again, MainActivity.class);
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        // Disagreeing finishes the splash without starting another screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.popupUserPrivacyDisagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void advertisementShowsOverMainOnlyWhenTheServerHasOne() {
        // Storing privacyAgreed as "1" skips the prompt, so the splash moves on by itself.
        SPUtils.getInstance().put("privacyAgreed", "1");
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        waitFor(splash::isFinishing);
        // The splash starts the advertisement first and MainActivity second, and the two are read
        // from its started queue in that order.
        Intent adIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeAdvertisementAc.class.getName(), adIntent.getComponent().getClassName());
        HomeAdvertisementAc ad = Robolectric.buildActivity(HomeAdvertisementAc.class, adIntent).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The skip label starts at 5s.
        assertEquals("5s跳过", ad.<android.widget.TextView>findViewById(R.id.tv_skip).getText().toString());
        ad.findViewById(R.id.tv_skip).performClick();
        assertTrue(ad.isFinishing());

        // With no advertisement from the server, every screen the splash starts must be
        // MainActivity; the loop drains the queue and also passes if it is empty.
        server.setAdvertisement(null);
        SplashAc none = Robolectric.buildActivity(SplashAc.class).setup().get();
        waitFor(none::isFinishing);
        Intent started;
        while ((started = shadowOf(none).getNextStartedActivity()) != null) {
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void tabsShowTheirFragmentsOnceLoggedIn() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home shows at start and is hidden once the mine tab is selected.
        assertTrue(main.homeFragment.isVisible());
        nav(main).setSelectedItemId(R.id.nav_mine);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.mineFragment instanceof MineFragment && main.mineFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());
        nav(main).setSelectedItemId(R.id.nav_order);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.goodsFragment instanceof GoodsFragment && main.goodsFragment.isVisible());
    }

    @Test
    public void orderTabWithoutTokenOpensOneClickLoginOrPhoneLogin() {
        // Without a token, the order tab starts GeTuiLoginAc with income_type 1, home stays
        // visible and goodsFragment is never created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        nav(main).setSelectedItemId(R.id.nav_order);
        settle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GeTuiLoginAc.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("income_type", 0));
        assertTrue(main.homeFragment.isVisible());
        assertNull(main.goodsFragment);

        // Once the one-click phone property is cleared, the same tab starts LoginActivity with
        // income_type 2 instead.
        System.clearProperty(com.g.gysdk.GYManager.PHONE_PROPERTY);
        nav(main).setSelectedItemId(R.id.nav_order);
        settle();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("income_type", 0));
    }

    @Test
    public void newerVersionAsksToUpdateCancellableOnlyWithoutForceUpdate() {
        // 72 is the version_code the last test finds stored after startup, so a server reporting
        // 72 shows no dialog.
        server.setVersion(72, 0, "同版本", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // At 73 a dialog appears. Notes sent with a literal backslash-n must be shown with a real
        // line break.
        server.setVersion(73, 0, "1.新功能\\n2.修复", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.新功能\n2.修复", shadowOf(dialog).getMessage().toString());
        // Without force update the dialog can be cancelled, and its positive button opens the
        // store page for the app's package once a market handler is installed.
        assertTrue(shadowOf(dialog).isCancelable());
        install("com.android.vending", Intent.ACTION_VIEW, "market");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("market://details?id=com.garsavik.user", started(main, Intent.ACTION_VIEW).getDataString());

        // With 1 as the second argument the new dialog cannot be cancelled and stays open after
        // the store link is opened; the wait skips the earlier dialog.
        server.setVersion(74, 1, "必须更新", "");
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("market://details?id=com.garsavik.user", started(later, Intent.ACTION_VIEW).getDataString());
        assertTrue(forced.isShowing());
    }

    @Test
    public void unpaidOrdersShowTheBadgeOnTheOrderTab() {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        BadgeDrawable badge = nav(controller.get()).getBadge(R.id.nav_order);
        // Before any unpaid order there is either no badge or a hidden one.
        assertTrue(badge == null || !badge.isVisible());

        server.addUnpaidOrder(PHONE);
        // Pausing and resuming makes the screen fetch again and show the badge for the new unpaid
        // order.
        controller.pause().resume();
        waitFor(() -> nav(controller.get()).getBadge(R.id.nav_order) != null
                && nav(controller.get()).getBadge(R.id.nav_order).isVisible());
    }

    @Test
    public void comingToTheForegroundRefreshesStoredUserInfo() throws Exception {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // These values change only on the server; the test then waits for them to reach the stored
        // user info.
        server.user(PHONE).taobaoRelationId = "rel-42";
        server.user(PHONE).pddPromstatus = 1;
        // Activities of earlier tests were never stopped: count only this one as in the foreground.
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        Field count = lifecycle.getDeclaredField("mForegroundCount");
        instance.setAccessible(true);
        count.setAccessible(true);
        // With the count at 1, stopping this one activity takes the app to the background and
        // restarting it brings it back, which is when the stored info must be refreshed.
        count.setInt(instance.get(null), 1);
        controller.pause().stop();
        controller.restart().start().resume();
        waitFor(() -> "rel-42".equals(SPUtils.getInstance().getString("taobaoRelationId")));
        assertEquals(1, SPUtils.getInstance().getInt("pddPromstatus"));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows a toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals("再点一次退出应用", toastText());
        SecurityManager previous = System.getSecurityManager();
        // The replacement turns the exit call into a SecurityException that carries its status.
        // Its empty checkPermission lets all other checks pass, including putting the previous
        // manager back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second press did not exit.
            org.junit.Assert.fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void webCacheIsClearedOncePerVersionCode() throws Exception {
        // A stored version_code of 71 differs from 72, so startup deletes the agentweb-cache file
        // and stores 72.
        SPUtils.getInstance("goods").put("version_code", "71");
        File cached = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "agentweb-cache"), "page");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(cached.exists());
        assertEquals("72", SPUtils.getInstance("goods").getString("version_code"));

        // With 72 already stored, a second start leaves a newly created cache file in place.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(cached.exists());
    }
}
