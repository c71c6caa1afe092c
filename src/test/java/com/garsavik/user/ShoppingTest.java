/*
 * Drives the shopping flows end to end against the test server: a link copied to the clipboard and
 * converted through a platform dialog in MainActivity, goods search in SearchGoodsActivity, link
 * handling in EasyWebActivity, and the mall order list. comeBackWith sends MainActivity to the
 * background and back so that the app reads the clipboard and shows its dialog, and choose then
 * clicks a platform in that dialog. viewed and waitViewed take the VIEW starts out of the
 * started-activity queues, so every call consumes what it reads. Packages set up with install
 * decide whether a flow opens an app scheme or falls back to an https link.
 */
package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.CheckBox;

import com.blankj.utilcode.util.ClipboardUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.garsavik.user.ui.buy.MallOrderChildFragment;
import com.garsavik.user.ui.buy.MallOrderListAc;
import com.garsavik.user.ui.buy.SearchGoodsActivity;
import com.garsavik.user.ui.goods.adapter.GoodsAdapter;
import com.garsavik.user.ui.login.GeTuiLoginAc;
import com.garsavik.user.ui.webview.EasyWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.time.Duration;

import com.blankj.utilcode.util.SPUtils;

public class ShoppingTest extends AppTest {
    /**
     * The id=555001 in this link comes back as the goods id in the app-scheme assertions.
     */
    private static final String LINK = "好物推荐 https://item.shop.example/item.htm?id=555001 快来看";

    @Before
    public void forgetScreens() throws Exception {
        forgetEarlierScreens();
    }

    @Before
    public void installBrowser() {
        // Every test begins with a package set up for VIEW of http and https; tests add packages
        // for other schemes (videod, shopa, weixin) when a flow needs them.
        install("com.android.browser", Intent.ACTION_VIEW, "http", "https");
    }

    /** Leaves the app and comes back with this text on the clipboard; returns the platform dialog. */
    private static AlertDialog comeBackWith(ActivityController<MainActivity> controller, String text) throws Exception {
        ClipboardUtils.copyText(text);
        // The foreground count of the lifecycle singleton is set to 1 by reflection before the
        // stop and restart cycle below.
        lifecycleField("mForegroundCount").setInt(lifecycleField("INSTANCE").get(null), 1);
        // Remembered so that a dialog left over from an earlier round is not returned.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        controller.pause().stop();
        controller.restart().start().resume();
        // Gives the delayed clipboard check time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Compares by reference with the earlier dialog and also requires it to be showing, so the
        // result is the dialog from this return only.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a platform button of the dialog, with "百亿补贴" checked or not. */
    private static void choose(AlertDialog dialog, String platform, boolean bybt) {
        ((CheckBox) find(dialog, "百亿补贴")).setChecked(bybt);
        find(dialog, platform).performClick();
    }

    private static View find(AlertDialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the search text, ignoring
        // case, so the loop below keeps only an exact match.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        // The test fails here with the missing label when nothing matches exactly.
        throw new AssertionError("not shown: " + text);
    }

    private ActivityController<MainActivity> loggedInMain() {
        login();
        // Login comes before setup, so the main screen starts already signed in.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** The next page the app asked a viewer to show, from any of its screens or itself. */
    private static String viewed(Activity from) {
        Intent intent;
        // The activity's queue is drained first; the application's queue is read only once the
        // activity has nothing left.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null
                || (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Starts that are not VIEW are consumed and dropped.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent.getAction() + " " + intent.getDataString();
            }
        }
        // Null once both queues are empty, which is what waitViewed keeps polling on.
        return null;
    }

    private static String waitViewed(Activity from) {
        // One-element array so the lambda can keep the value; calling viewed again would consume
        // further starts.
        String[] seen = new String[1];
        waitFor(() -> (seen[0] = viewed(from)) != null);
        return seen[0];
    }

    // ---- convert a copied link (MainActivity) ----

    @Test
    public void copiedLinkIsConvertedAndOpensThePlatform() throws Exception {
        ActivityController<MainActivity> controller = loggedInMain();
        MainActivity main = controller.get();
        // Server-side relation id and promotion status are set first, so those two platforms take
        // their normal conversion path.
        server.user(PHONE).taobaoRelationId = "rel-7";
        server.user(PHONE).pddPromstatus = 1;

        choose(comeBackWith(controller, LINK), "京东", false);
        // Choosing a platform clears the clipboard, so the same link would not be offered again.
        assertEquals("", ClipboardUtils.getText().toString());
        // With no app for this platform, the converted https short link goes to the browser.
        assertTrue(waitViewed(main).startsWith(Intent.ACTION_VIEW + " https://s.shop-b.example/"));

        choose(comeBackWith(controller, LINK), "拼多多", false);
        assertTrue(waitViewed(main).startsWith(Intent.ACTION_VIEW + " https://s.shop-c.example/"));

        // Once a package answers the videod scheme, the link opens as a deep link whose pid is the
        // user id.
        install("com.ss.android.ugc.aweme", Intent.ACTION_VIEW, "videod");
        choose(comeBackWith(controller, LINK), "抖音", false);
        assertEquals(Intent.ACTION_VIEW + " videod://goods?id=555001&pid=" + server.user(PHONE).userId, waitViewed(main));

        choose(comeBackWith(controller, LINK), "淘宝", false);
        // Without the shopa package the https link is used.
        assertTrue(waitViewed(main).startsWith(Intent.ACTION_VIEW + " https://s.shop-a.example/"));

        install("com.taobao.taobao", Intent.ACTION_VIEW, "shopa");
        choose(comeBackWith(controller, LINK), "淘宝", false);
        // After shopa is set up, the same choice opens the scheme link instead.
        assertEquals(Intent.ACTION_VIEW + " shopa://item?id=555001&pid=" + server.user(PHONE).userId, waitViewed(main));

        // With 百亿补贴 checked, the shopa app is launched by package instead of by a viewed link.
        choose(comeBackWith(controller, LINK), "淘宝", true);
        // The Taobao app is started (other pending starts of this test are passed over).
        waitFor(() -> {
            // Drains the activity's queue until a start for that package appears; any other start
            // is dropped.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && "com.taobao.taobao".equals(i.getComponent().getPackageName())) {
                    return true;
                }
            }
            return false;
        });
        // Afterwards the clipboard holds a code between two ￥ signs.
        assertTrue(ClipboardUtils.getText().toString().matches("￥\\w+￥"));
    }

    @Test
    public void afterALoginFromTheOrderTabACopiedLinkShowsOneDialog() throws Exception {
        // Not logged in; choosing the order tab sends the user to the login screen.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        ((BottomNavigationView) first.get().findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_order);
        settle();
        ActivityController<GeTuiLoginAc> login = Robolectric.buildActivity(GeTuiLoginAc.class, shadowOf(first.get()).getNextStartedActivity()).setup();
        settle();
        ((CheckBox) login.get().findViewById(R.id.privacy_checkbox)).setChecked(true);
        login.get().findViewById(R.id.login_btn).performClick();
        // Login starts a new MainActivity; its intent is kept to start the next instance.
        Intent restart = started(login.get(), MainActivity.class.getName());
        // The new task clears the screens before it.
        login.pause().stop().destroy();
        first.pause().stop().destroy();
        // The new main screen is built from the restart intent only after both old screens are
        // destroyed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, restart).setup();
        // The start's own look at the clipboard, with nothing copied yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        comeBackWith(controller, LINK);
        settle();
        // Counts showing dialogs that hold the 百亿补贴 checkbox; one from the start and one from the
        // return would make this 2.
        long platformDialogs = ShadowDialog.getShownDialogs().stream().filter(d -> {
            ArrayList<View> found = new ArrayList<>();
            d.getWindow().getDecorView().findViewsWithText(found, "百亿补贴", View.FIND_VIEWS_WITH_TEXT);
            return d.isShowing() && !found.isEmpty();
        }).count();
        assertEquals(1, platformDialogs);
    }

    @Test
    public void aConversionWithoutShortUrlSaysTheDataIsWrong() throws Exception {
        ActivityController<MainActivity> controller = loggedInMain();
        // This shop-b link makes the conversion return no short url.
        choose(comeBackWith(controller, "https://item.shop-b.example/item?id=201004"), "京东", false);
        waitFor(() -> "抱歉，数据异常！".equals(toastText()));
        // No VIEW start may follow the error toast; every other start is drained and checked.
        for (Intent i; (i = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, i.getAction());
        }
    }

    @Test
    public void taobaoWithoutRelationIdAsksForAuthorizationFirst() throws Exception {
        ActivityController<MainActivity> controller = loggedInMain();
        MainActivity main = controller.get();
        choose(comeBackWith(controller, LINK), "淘宝", false);
        // Without the shopa package the choice only shows a toast.
        waitFor(() -> "请先安装手机淘宝".equals(toastText()));

        install("com.taobao.taobao", Intent.ACTION_VIEW, "shopa");
        choose(comeBackWith(controller, LINK), "淘宝", false);
        // With shopa set up but no relation id, the authorization page opens with the user id as
        // state.
        assertEquals(Intent.ACTION_VIEW + " https://auth.shop-a.example/authorize?client_id=stdj&state="
                + server.user(PHONE).userId, waitViewed(main));
    }

    @Test
    public void pddWithoutAuthorizationOpensItsAuthorizationPage() throws Exception {
        ActivityController<MainActivity> controller = loggedInMain();
        MainActivity main = controller.get();
        choose(comeBackWith(controller, LINK), "拼多多", false);
        // With promotion status unset on the server, the authorization page opens with the user
        // id.
        assertEquals(Intent.ACTION_VIEW + " https://auth.shop-c.example/authorize?uid=" + server.user(PHONE).userId,
                waitViewed(main));

        server.user(PHONE).pddPromstatus = 1;
        AlertDialog dialog = comeBackWith(controller, LINK);
        // The stored status is reset to 0 after the dialog is up and before the click, so the
        // value of 1 checked below comes from the server.
        SPUtils.getInstance().put("pddPromstatus", 0);
        choose(dialog, "拼多多", false);
        waitFor(() -> "授权成功".equals(toastText()));
        assertEquals(1, SPUtils.getInstance().getInt("pddPromstatus"));
    }

    // ---- search goods (SearchGoodsActivity) ----

    private static EasyWebActivity web(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EasyWebActivity.class).putExtra("url", url);
        // The title extra is added only when a title is given; a null title leaves it out.
        return Robolectric.buildActivity(EasyWebActivity.class, title == null ? intent : intent.putExtra("title", title)).setup().get();
    }

    private static WebView webView(EasyWebActivity web) {
        // The WebView is the first child of the container.
        return (WebView) ((ViewGroup) web.findViewById(R.id.container)).getChildAt(0);
    }

    private static boolean tap(EasyWebActivity web, String url) {
        // Calls the page's own WebViewClient; true means the page handled the url itself and the
        // WebView does not load it.
        return shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), url);
    }

    private static GoodsAdapter goods(SearchGoodsActivity search) {
        return (GoodsAdapter) ((RecyclerView) search.findViewById(R.id.rv_goods)).getAdapter();
    }

    private static void search(SearchGoodsActivity search, String keyword) {
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
    }

    private static void clickGoods(SearchGoodsActivity search, int position) {
        RecyclerView rv = ((RecyclerView) search.findViewById(R.id.rv_goods));
        // Measuring and laying out at 1080 by 1920 creates the view holders; without layout,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void searchGoodsFromAWebPageAndOpenOne() {
        login();
        EasyWebActivity page = web("https://page.example/goods", null);
        // The goodssearch scheme is handled by the page and opens the search screen.
        assertTrue(tap(page, "app://goodssearch?type=0"));
        SearchGoodsActivity search = next(page, SearchGoodsActivity.class);
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.rv_hot_words)).getAdapter().getItemCount() == 6);

        search(search, "  ");
        // A keyword of only spaces is refused with a toast and no search.
        assertEquals("请输入搜索内容", toastText());

        search(search, "ml");
        waitFor(() -> goods(search).getData().size() == 2);
        assertEquals("101002", goods(search).getData().get(0).getItemId());
        ((ViewGroup) search.findViewById(R.id.synthesis_layout)).getChildAt(2).performClick();
        waitFor(() -> "101009".equals(goods(search).getData().get(0).getItemId()));
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = search.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        // pageNumber holds the next page to request: 3 after one load-more.
        waitFor(() -> search.pageNumber == 3);
        pullDown(refresh);
        // A pull-down refresh sets it back to 2 and restores the first page in the new order.
        waitFor(() -> search.pageNumber == 2 && "101009".equals(goods(search).getData().get(0).getItemId()));
        refresh.autoLoadMore();
        waitFor(() -> search.pageNumber == 3);
        // After loading more again, the list still holds 2 items.
        assertEquals(2, goods(search).getData().size());

        search.findViewById(R.id.ll_jd).performClick();
        // Switching to the shop-b source yields ids starting with 20.
        waitFor(() -> goods(search).getData().get(0).getItemId().startsWith("20"));
        clickGoods(search, 0);
        assertTrue(waitViewed(search).startsWith(Intent.ACTION_VIEW + " https://s.shop-b.example/"));

        for (int i = 1; i <= 11; i++) {
            search(search, "词" + i);
        }
        settle();
        // Eleven searches leave ten entries with the newest first, so 词1 has been dropped.
        assertEquals(10, SearchGoodsActivity.loadSearchHistory().size());
        assertEquals("词11", SearchGoodsActivity.loadSearchHistory().get(0));
        // The history labels on screen match the ten stored entries.
        assertEquals(10, ((ViewGroup) search.findViewById(R.id.labels_history)).getChildCount());
    }

    @Test
    public void goodsTapWithoutLoginReachesTheLoginGate() {
        // The main screen is built first, so the login start lands in its queue.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        search(search, "ml");
        waitFor(() -> goods(search).getData().size() == 2);
        clickGoods(search, 0);
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = shadowOf(main).getNextStartedActivity()) != null);
        // Either login screen class is accepted.
        assertTrue(login[0].getComponent().getClassName().matches(".*\\.(GeTuiLoginAc|LoginActivity)"));
    }

    // ---- web pages (EasyWebActivity) ----

    @Test
    public void webPageLoadsAndOpensAppLinksInstead() {
        login();
        Robolectric.buildActivity(MainActivity.class).setup();
        EasyWebActivity page = web("https://page.example/a", "活动");
        assertEquals("https://page.example/a", shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("活动", ((TextView) page.findViewById(R.id.titleView)).getText().toString());
        // Ordinary https links return false and load in the WebView.
        assertFalse(tap(page, "https://page.example/b"));

        assertTrue(tap(page, "app://openJD?url=https://jd.example/x"));
        assertEquals(Intent.ACTION_VIEW + " https://jd.example/x", viewed(page));
        assertTrue(tap(page, "app://openTB?url=https://tb.example/y"));
        assertEquals(Intent.ACTION_VIEW + " https://tb.example/y", viewed(page));
        assertTrue(tap(page, "app://openPDD?url=https://pdd.example/z"));
        assertEquals(Intent.ACTION_VIEW + " https://pdd.example/z", viewed(page));

        // itemFrom 1 converts to a shop-b short link.
        assertTrue(tap(page, "app://goodsbuy?itemFrom=1&itemId=201001"));
        assertTrue(waitViewed(page).startsWith(Intent.ACTION_VIEW + " https://s.shop-b.example/"));
        assertTrue(tap(page, "app://goodsdetail?itemFrom=2&itemId=301001"));
        // itemFrom 2 goes to the authorization page, since the promotion status is unset here.
        assertEquals(Intent.ACTION_VIEW + " https://auth.shop-c.example/authorize?uid=" + server.user(PHONE).userId, waitViewed(page));
        assertTrue(tap(page, "app://goodsbuy?itemFrom=0&itemId=101001"));
        // itemFrom 0 without the shopa package ends with a toast.
        waitFor(() -> "请先安装手机淘宝".equals(toastText()));

        assertTrue(tap(page, "alipays://platformapi/startApp?x=1"));
        // A payment scheme with no package to handle it ends with a toast.
        assertEquals("客官，请先安装支付App哦~", toastText());
        install("com.tencent.mm", Intent.ACTION_VIEW, "weixin");
        assertTrue(tap(page, "weixin://wap/pay?prepayid=p1"));
        // Once weixin is set up, the payment link is passed on as a VIEW start unchanged.
        assertEquals(Intent.ACTION_VIEW + " weixin://wap/pay?prepayid=p1", viewed(page));

        assertTrue(tap(page, "https://page.example/callback/taobaoAuthorizeResult?status=fail&content=授权失败"));
        assertEquals("授权失败", toastText());
        // A failed authorization callback shows its content text and leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void finishedTaobaoAuthorizationReturnsToMainWhichStoresIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Started for a result with request code 10000, which the page answers with the same code
        // as its result code.
        main.startActivityForResult(new Intent(main, EasyWebActivity.class).putExtra("url", "https://auth.example/start"), 10000);
        Intent intent = started(main, EasyWebActivity.class.getName());
        EasyWebActivity page = Robolectric.buildActivity(EasyWebActivity.class, intent).setup().get();
        assertTrue(tap(page, "https://auth.example/callback/taobaoAuthorizeResult?status=success"));
        // A successful callback finishes the page.
        assertTrue(page.isFinishing());
        assertEquals(10000, shadowOf(page).getResultCode());
        // The page's result is handed back to the main screen, which then stores relation id "0".
        shadowOf(main).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("0", SPUtils.getInstance().getString("taobaoRelationId"));
    }

    // ---- shopping orders (MallOrderListAc) ----

    private static MallOrderChildFragment tab(MallOrderListAc orders, int position) {
        // Idling lets the pager attach its fragments before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // "f" plus the position is the tag that ViewPager2's FragmentStateAdapter gives its
        // fragments when item ids equal positions.
        return (MallOrderChildFragment) orders.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void shoppingOrdersListTheServersOrdersOfEachPlatform() {
        login();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both platforms are marked authorized locally, so each buy converts to a link rather than
        // an authorization page.
        SPUtils.getInstance().put("taobaoRelationId", "rel-1");
        SPUtils.getInstance().put("pddPromstatus", 1);
        EasyWebActivity page = web("https://page.example/goods", null);
        String[] goods = {"101001", "201001", "301001"};
        for (int i = 0; i < goods.length; i++) {
            tap(page, "app://goodsbuy?itemFrom=" + i + "&itemId=" + goods[i]);
            // The server records a purchase through each converted link, with amounts 10, 11 and
            // 12.
            assertTrue(server.buyThrough(waitViewed(page).split(" ")[1], 10 + i));
        }

        Intent intent = new Intent(page, MallOrderListAc.class).putExtra("type", 2);
        MallOrderListAc orders = Robolectric.buildActivity(MallOrderListAc.class, intent).setup().get();
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        // type 2 selects the third of the four tabs.
        assertEquals(2, tabs.getSelectedTabPosition());
        waitFor(() -> tab(orders, 2) != null && tab(orders, 2).adapter.getData().size() == 1);
        assertEquals("抽纸 原木 3层 24包 家用纸巾",
                tab(orders, 2).adapter.getData().get(0).getItemTitle());
        // That tab lists only the order bought through itemFrom 1.
        assertEquals(1, tab(orders, 2).adapter.getData().get(0).getItemFrom());

        tabs.getTabAt(0).select();
        waitFor(() -> tab(orders, 0) != null && tab(orders, 0).adapter.getData().size() == 3);
        // The first tab lists all three orders, with the itemFrom 2 order, the last one bought,
        // first.
        assertEquals(2, tab(orders, 0).adapter.getData().get(0).getItemFrom());
    }
}
