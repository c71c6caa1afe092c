/*
 * Robolectric tests for signing in: one-click login, phone plus SMS code, WeChat authorization
 * followed by phone binding, the agreement links, and being sent to login when a goods item is
 * tapped without a token. The helpers fill fields, click, then read the Intent a screen started,
 * so each test can build the next activity from it. assertLoggedIn is the shared end check. It
 * reads SharedPreferences, the header builder and the `server` user record, then opens
 * MainActivity's order tab to show that the token lets it through.
 */
package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.g.gysdk.GYManager;
import com.garsavik.user.ui.buy.SearchGoodsActivity;
import com.garsavik.user.ui.goods.GoodsFragment;
import com.garsavik.user.ui.login.GeTuiLoginAc;
import com.garsavik.user.ui.login.LoginActivity;
import com.garsavik.user.ui.webview.EasyWebActivity;
import com.garsavik.user.utils.ParamsUtil;
import com.garsavik.user.wxapi.WXEntryActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;

public class LoginTest extends AppTest {

    /** The login screen that MainActivity's order tab opens for a user without a token. */
    private static Intent orderTabLogin(MainActivity main) {
        // Settling before selecting the tab lets startup work finish; settling after lets the
        // login start. getNextStartedActivity also removes that Intent from the started queue.
        settle();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_order);
        settle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Sets both fields on each call, so a later call replaces the earlier text rather than
     * appending to it.
     */
    private static void type(LoginActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
    }

    /** Logs in on the phone-code screen with the code the server sent; returns the MainActivity start. */
    private Intent codeLogin(LoginActivity login, String phone) {
        // The code is requested with the code field empty, then filled with whatever the server
        // recorded as sent to that phone, so the test never depends on the code's value.
        type(login, phone, "");
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.sentCode(phone) != null);
        type(login, phone, server.sentCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Login starts MainActivity asynchronously; `started` then checks that the started screen
        // is MainActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return started(login, MainActivity.class.getName());
    }

    /** Logged in: the token is in the one store (under no other key), the server knows it, the order tab opens. */
    private void assertLoggedIn(String phone) {
        // The token must be non-empty, and the userId and Phone keys must match the server's
        // record for this phone.
        String token = SPUtils.getInstance().getString("token");
        assertFalse(token.isEmpty());
        assertEquals(server.user(phone).userId, SPUtils.getInstance().getString("userId"));
        assertEquals(phone, SPUtils.getInstance().getString("Phone"));
        // The FToken header built from the token carries it unchanged.
        assertEquals(token, ParamsUtil.getBaseHeaderWithToken(token).get("FToken"));
        // Counts every value in the spUtils preferences file equal to the token; a copy under a
        // second key would make the count 2.
        int keys = 0;
        for (Object value : RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", Context.MODE_PRIVATE).getAll().values()) {
            keys += token.equals(value) ? 1 : 0;
        }
        assertEquals(1, keys);
        assertTrue(MainActivity.isLoggedIn());
        // On a fresh MainActivity the order tab must show the goods fragment instead of starting a
        // login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_order);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.goodsFragment instanceof GoodsFragment && main.goodsFragment.isVisible());
    }

    @Test
    public void oneClickLoginFromTheOrderTabReturnsToMainLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login screen is built from the Intent the order tab started, so it gets that
        // Intent's extras.
        GeTuiLoginAc login = Robolectric.buildActivity(GeTuiLoginAc.class, orderTabLogin(main)).setup().get();
        settle();
        ((CheckBox) login.findViewById(R.id.privacy_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        started(login, MainActivity.class.getName());
        assertEquals("登录成功", toastText());
        assertLoggedIn(PHONE);
    }

    @Test
    public void failedOneClickLoginSaysSoAndStays() {
        // With the one-click phone property set to 12345, verification fails: the screen stays
        // open, starts nothing and stores no token.
        System.setProperty(GYManager.PHONE_PROPERTY, "12345");
        GeTuiLoginAc login = Robolectric.buildActivity(GeTuiLoginAc.class).setup().get();
        settle();
        ((CheckBox) login.findViewById(R.id.privacy_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "一键登录校验失败".equals(toastText()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SPUtils.getInstance().getString("token"));
    }

    @Test
    public void phoneCodeLoginFromTheOrderTabReturnsToMainLoggedIn() {
        // Clearing the one-click phone property makes the order tab open the phone-code
        // LoginActivity instead.
        System.clearProperty(GYManager.PHONE_PROPERTY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = orderTabLogin(main);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        codeLogin(login, "13900001111");
        assertEquals("登录成功", toastText());
        assertLoggedIn("13900001111");
    }

    @Test
    public void phoneAndCodeAreCheckedAndAWrongCodeIsRefused() {
        GeTuiLoginAc oneClick = Robolectric.buildActivity(GeTuiLoginAc.class).setup().get();
        oneClick.findViewById(R.id.ll_phone_login).performClick();
        LoginActivity login = next(oneClick, LoginActivity.class);

        // Each pair is a phone and the toast both buttons must give for it: empty, seven digits,
        // and eleven digits starting with 2. The check happens before any request, so toastText is
        // read with no wait.
        for (String[] phoneAndToast : new String[][]{{"", "请输入手机号"}, {"1390000", "请输入正确的手机号"}, {"23900001111", "请输入正确的手机号"}}) {
            type(login, phoneAndToast[0], "123456");
            login.findViewById(R.id.tv_get_code).performClick();
            assertEquals(phoneAndToast[1], toastText());
            login.findViewById(R.id.btn_login).performClick();
            assertEquals(phoneAndToast[1], toastText());
        }
        // After settling, no code was sent for the short number.
        settle();
        assertNull(server.sentCode("1390000"));

        // A valid phone with an empty code is refused by the login button before anything is sent.
        type(login, "13900001111", "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", toastText());
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.sentCode("13900001111") != null);
        // The wrong code always differs from the one sent: 000001 if the sent code is 000000,
        // otherwise 000000.
        String wrong = server.sentCode("13900001111").equals("000000") ? "000001" : "000000";
        type(login, "13900001111", wrong);
        login.findViewById(R.id.btn_login).performClick();
        // A wrong code leaves no token, no user record and no started screen.
        waitFor(() -> "验证码错误".equals(toastText()));
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertNull(server.user("13900001111"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The intent the WeChat app sends back for a SendAuth.Req. */
    private static Intent wechatAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // Passes the filled response and the entry activity class to the two-argument
        // wechatAnswer.
        return wechatAnswer(resp, WXEntryActivity.class);
    }

    @Test
    public void wechatLoginBindsTheAccountToAPhoneThenLogsInWithIt() {
        GeTuiLoginAc oneClick = Robolectric.buildActivity(GeTuiLoginAc.class).setup().get();
        // Without the privacy box the WeChat row only asks for agreement. Once it is ticked, the
        // row reports that WeChat is not installed, so the test builds the entry activity from a
        // hand-made answer instead.
        oneClick.findViewById(R.id.ll_weixin).performClick();
        assertEquals("请先仔细阅读协议并勾选，然后再点击登录", toastText());
        ((CheckBox) oneClick.findViewById(R.id.privacy_checkbox)).setChecked(true);
        oneClick.findViewById(R.id.ll_weixin).performClick();
        assertEquals("您尚未安装微信", toastText());

        // A cancelled answer toasts a failure and closes the entry screen without starting
        // anything.
        WXEntryActivity canceled = Robolectric.buildActivity(WXEntryActivity.class,
                wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        assertEquals("微信授权失败", toastText());
        assertTrue(canceled.isFinishing());
        assertNull(shadowOf(canceled).getNextStartedActivity());

        // An OK answer with a code closes the entry screen and opens LoginActivity, which asks for
        // a phone to bind.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                wechatAnswer(BaseResp.ErrCode.ERR_OK, "c0de")).setup().get();
        assertTrue(entry.isFinishing());
        LoginActivity bind = next(entry, LoginActivity.class);
        waitFor(() -> "请绑定手机号".equals(toastText()));
        // Logging in there links the account's openid to that phone on the server.
        codeLogin(bind, "13900002222");
        assertEquals("13900002222", server.wechatPhone(bind.openid));
        assertLoggedIn("13900002222");

        // With the token cleared, a second OK answer finds the bound phone and goes straight to
        // MainActivity with no code step.
        SPUtils.getInstance().put("token", "");
        entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_OK, "c0de")).setup().get();
        LoginActivity again = next(entry, LoginActivity.class);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        started(again, MainActivity.class.getName());
        assertLoggedIn("13900002222");
    }

    @Test
    public void agreementLinksOpenInTheWebScreen() {
        GeTuiLoginAc login = Robolectric.buildActivity(GeTuiLoginAc.class).setup().get();
        TextView privacy = login.findViewById(R.id.privacy_tv);
        Spanned text = (Spanned) privacy.getText();
        // Clicks each span whose text contains 用户协议; the web screen must then load the user
        // agreement page.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().contains("用户协议")) {
                span.onClick(privacy);
            }
        }
        EasyWebActivity web = next(login, EasyWebActivity.class);
        assertEquals("https://protocol.app.example/UserAgreement.html", web.pageUrl);
    }

    @Test
    public void goodsTapWithoutTokenAsksMainToOpenLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is built and settled first, because the test expects it, not the search
        // screen, to start the login.
        settle();
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("牛奶");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> !search.goodsAdapter.getData().isEmpty());
        // Calls the adapter's item listener directly for row 0, passing the goods RecyclerView as
        // the view.
        search.goodsAdapter.getOnItemClickListener().onItemClick(search.goodsAdapter, search.findViewById(R.id.rv_goods), 0);
        settle();
        assertEquals(GeTuiLoginAc.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
