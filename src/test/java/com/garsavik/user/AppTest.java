package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.tencent.mm.opensdk.constants.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import java.util.Arrays;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;
import android.widget.Toast;

import com.g.gysdk.GYManager;
import com.garsavik.server.ServerStandIn;
import com.garsavik.user.http.repository.HttpRepository;
import com.garsavik.user.ui.login.GeTuiLoginAc;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import com.blankj.utilcode.util.SPUtils;

/** Runs each test against a fresh server stand-in, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13812345678";
    protected ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // Each test's application has its own preferences: blankj's SPUtils keeps no store of an earlier test's.
        Field stores = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
        server = new ServerStandIn();
        HttpRepository.baseUrl = server.start();
        System.setProperty(GYManager.PHONE_PROPERTY, PHONE);
        // As on a device, starting a screen that nothing declares or resolves fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The system's own permission screen answers permission requests.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        install(packages.getPermissionControllerPackageName(), PackageManager.ACTION_REQUEST_PERMISSIONS);
    }

    /** Installs an outside app as on a device that has it: a launcher screen that also answers this action for these schemes. */
    public static void install(String packageName, String action, String... schemes) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
        ComponentName screen = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        IntentFilter answers = new IntentFilter(action);
        answers.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            answers.addDataScheme(scheme);
        }
        packages.addActivityIfNotPresent(screen);
        packages.addIntentFilterForActivity(screen, launcher);
        packages.addIntentFilterForActivity(screen, answers);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Answers still on their way belong to this test: hand them over before its screens go.
        Field client = HttpRepository.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        waitFor(() -> ((OkHttpClient) getStatic(client)).dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty(GYManager.PHONE_PROPERTY);
    }

    private static Object getStatic(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field of blankj's static registry of screens and app-status listeners. */
    public static Field lifecycleField(String name) throws Exception {
        Field field = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Screens and app-status listeners of earlier tests live on in blankj's static registry: forgets them. */
    public static void forgetEarlierScreens() throws Exception {
        Object lifecycle = lifecycleField("INSTANCE").get(null);
        ((List<?>) lifecycleField("mStatusListeners").get(lifecycle)).clear();
        ((List<?>) lifecycleField("mActivityList").get(lifecycle)).clear();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met");
    }

    /** Lets pending answers arrive when nothing visible is expected. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The screen of this class that the app asked to start, started; other pending starts are dropped. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected.getName())).setup().get();
    }

    /** The start of this class or action, waited for; other pending starts are dropped. */
    public static Intent started(Activity from, String classOrAction) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (classOrAction.equals(intent.getAction())
                        || intent.getComponent() != null && classOrAction.equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Pulls a list down with a finger, far enough to refresh, lets go, and waits until the layout is at rest again. */
    public static void pullDown(SmartRefreshLayout layout) {
        atRest(layout);
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 400, 0));
        assertEquals(RefreshState.RefreshReleased, layout.getState());
        atRest(layout);
    }

    /** Waits, as time passes, until a list's refresh layout is at rest. */
    public static void atRest(SmartRefreshLayout layout) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None;
        });
    }

    /** The system's answer to the pending permission request. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? 0 : -1);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The text of the view with this id on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at this position of a list, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add tile of the screen's photo grid and hands back the photos as the picker would; returns them. */
    public static List<LocalMedia> pick(Activity ac, byte[]... photos) throws Exception {
        RecyclerView grid = ac.findViewById(R.id.rv_images);
        int tile = grid.getAdapter().getItemCount() - 1;
        waitOutTheClickGuard();
        row(grid, tile).findViewById(R.id.item_image).performClick();
        Intent request = started(ac, PictureSelectorSupporterActivity.class.getName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (byte[] photo : photos) {
            File file = File.createTempFile("photo", ".jpg");
            Files.write(file.toPath(), photo);
            LocalMedia media = LocalMedia.generateLocalMedia(file.getAbsolutePath(), "image/jpeg");
            media.setRealPath(file.getAbsolutePath());
            picked.add(media);
        }
        shadowOf(ac).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        return picked;
    }

    /** The picker ignores a tap within 600 ms of the one before; the clock restarts in each test, so the last tap is forgotten. */
    private static void waitOutTheClickGuard() throws Exception {
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the picture at this position of a photo grid in the preview and deletes it there; returns the photos that the grid then shows. */
    public static int deleteInPreview(Activity ac, RecyclerView grid, int position) throws Exception {
        waitOutTheClickGuard();
        row(grid, position).findViewById(R.id.item_image).performClick();
        Intent preview = started(ac, PictureSelectorTransparentActivity.class.getName());
        Activity shown = Robolectric.buildActivity(PictureSelectorTransparentActivity.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shown.findViewById(com.luck.picture.lib.R.id.ps_iv_delete).performClick();
        waitOutTheClickGuard();
        row(grid, 0);
        int photos = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            photos += grid.getChildAt(i).findViewById(R.id.item_delete).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return photos;
    }

    /** The text of the latest toast, whether set as text or shown in a view. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The intent the WeChat app sends back with this answer to the app's callback screen. */
    public static Intent wechatAnswer(BaseResp resp, Class<?> callbackScreen) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), callbackScreen).putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_sdkVersion", Build.SDK_INT);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, Build.SDK_INT, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", resp.getType());
        return intent;
    }

    /** Logs in through the one-click login screen, as a new user would. */
    public static void login() {
        ActivityController<GeTuiLoginAc> controller = Robolectric.buildActivity(GeTuiLoginAc.class).setup();
        GeTuiLoginAc login = controller.get();
        settle();
        ((CheckBox) login.findViewById(R.id.privacy_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> !SPUtils.getInstance().getString("token").isEmpty() && !SPUtils.getInstance().getString("userId").isEmpty());
        controller.pause().stop().destroy();
    }
}
