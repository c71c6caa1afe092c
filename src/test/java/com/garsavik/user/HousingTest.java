/*
 * Robolectric tests for the housing-estate and delivery-address flow: binding an estate in a
 * located or hand-picked city, searching estates by name, an estate that is not opened, choosing
 * and editing saved addresses, and what happens with no location fix or with permission denied.
 * Each test builds its activities directly. It captures the Intent a screen starts and replays the
 * child's result into the parent by hand, because Robolectric does not chain activities on its
 * own. The fake location is passed through two system properties keyed by AMapLocationClient
 * constants. Data is read back through the `server` object and SharedPreferences.
 */
package com.garsavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.garsavik.user.entity.CityDetailEntity;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.ui.address.AddressManagementAc;
import com.garsavik.user.ui.address.EditAddressAc;
import com.garsavik.user.ui.address.SearchHousingEstateAc;
import com.garsavik.user.ui.buy.agency.AgencyPurchaseAc;
import com.garsavik.user.ui.buy.takeaway.TakeAwayAc;
import com.garsavik.user.ui.housing.BindHousingEstateAc;
import com.garsavik.user.ui.housing.SelectCityAc;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.blankj.utilcode.util.SPUtils;

public class HousingTest extends AppTest {

    /**
     * Clears both location properties after every test. Without this, a city set by one test would
     * give a later test's BindHousingEstateAc a fix, and noFixOrDeniedPermissionLeavesTheListEmpty
     * relies on having none.
     */
    @After
    public void clearLocation() {
        System.clearProperty(AMapLocationClient.CITY_PROPERTY);
        System.clearProperty(AMapLocationClient.ADCODE_PROPERTY);
    }

    /**
     * Takes the Intent that `started` finds for cls's name and keeps it in startedOut[0], so the
     * caller can later pass that exact Intent to returnTo. It then builds the child from the same
     * Intent, so the child sees the extras its parent put in. The one-element array is an out
     * parameter because the method already returns the activity.
     */
    private static <T extends Activity> T open(Activity from, Class<T> cls, Intent[] startedOut) {
        startedOut[0] = started(from, cls.getName());
        return Robolectric.buildActivity(cls, startedOut[0]).setup().get();
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void returnTo(Activity from, Intent started, Activity child) {
        // The child must already be finishing; otherwise a screen that failed to close would go
        // unnoticed.
        assertTrue(child.isFinishing());
        // receiveResult looks up the request code by the started Intent, so it must be the one
        // captured by open and not a rebuilt copy.
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The cast throws ClassCastException if view `id` in that row is not a TextView.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Logs in, opens address management and from it the estate binding, located in Hangzhou. */
    private BindHousingEstateAc openBindLocated() {
        login();
        // The city and district code must be set before BindHousingEstateAc asks for a location,
        // since its estate list is fetched for that fix.
        System.setProperty(AMapLocationClient.CITY_PROPERTY, "杭州市");
        System.setProperty(AMapLocationClient.ADCODE_PROPERTY, "330106");
        AddressManagementAc manage = Robolectric.buildActivity(AddressManagementAc.class).setup().get();
        manage.findViewById(R.id.btn_add).performClick();
        BindHousingEstateAc bind = next(manage, BindHousingEstateAc.class);
        // Answering the permission request with a grant lets the screen locate; the estate list
        // only fills after that.
        answerPermissions(bind, true);
        // This located city yields three estates; the tests using this helper index rows 0 and 2.
        waitFor(() -> list(bind, R.id.recycler_view).getAdapter().getItemCount() == 3);
        return bind;
    }

    /** A new user, with no address yet, opens takeaway and agency purchase, and binds one from the agency's address row. */
    @Test
    public void newUserOpensErrandsThenBindsLocatedEstateAndSavesItsAddress() {
        login();
        System.setProperty(AMapLocationClient.CITY_PROPERTY, "杭州市");
        System.setProperty(AMapLocationClient.ADCODE_PROPERTY, "330106");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both errand screens are opened before any address exists, so after settle their address
        // fields can be checked as empty.
        main.findViewById(R.id.tv_take_away).performClick();
        TakeAwayAc takeAway = next(main, TakeAwayAc.class);
        main.findViewById(R.id.tv_agency_purchase).performClick();
        AgencyPurchaseAc agency = next(main, AgencyPurchaseAc.class);
        settle();
        assertEquals("", text(takeAway, R.id.tv_receive_address));
        assertEquals("", text(agency, R.id.tv_address));
        // Tapping the address row starts AddressManagementAc; its Intent is kept so the chosen
        // address can be returned to agency at the end.
        agency.findViewById(R.id.ll_address).performClick();
        Intent[] manageIntent = new Intent[1];
        AddressManagementAc manage = open(agency, AddressManagementAc.class, manageIntent);
        settle();
        manage.findViewById(R.id.btn_add).performClick();
        Intent[] bindIntent = new Intent[1];
        BindHousingEstateAc bind = open(manage, BindHousingEstateAc.class, bindIntent);

        // The permission hint popup is checked after the main looper advances 300 ms. It must
        // mention 地理位置 and close once the permission request is answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        assertTrue(((TextView) hint.getContentView().findViewById(R.id.tv_permission_hint)).getText().toString().contains("地理位置"));
        answerPermissions(bind, true);
        assertFalse(hint.isShowing());

        RecyclerView estates = list(bind, R.id.recycler_view);
        waitFor(() -> estates.getAdapter().getItemCount() == 3);
        // The located city is both shown and stored under the "city" key.
        assertEquals("杭州市", ((TextView) bind.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("杭州市", SPUtils.getInstance().getString("city"));
        assertEquals("翠苑一区", rowText(estates, 0, R.id.tv_community_name));

        // Binding row 0 starts the edit screen asynchronously, so the test waits for a started
        // Intent before capturing it.
        row(estates, 0).findViewById(R.id.bind_community).performClick();
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent[] editIntent = new Intent[1];
        EditAddressAc edit = open(bind, EditAddressAc.class, editIntent);
        assertEquals("翠苑一区", ((TextView) edit.findViewById(R.id.tv_community_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("3幢2单元501");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        // The saved receiveAddress is the estate name joined to the house number with no separator
        // (翠苑一区 + 3幢2单元501), and the bound estate's id C330101 is kept as communityId.
        JsonObject saved = server.addresses(PHONE).get(0);
        assertEquals("翠苑一区3幢2单元501", saved.get("receiveAddress").getAsString());
        assertEquals("C330101", SPUtils.getInstance().getString("communityId"));

        // Results are replayed innermost first, edit to bind and then bind to manage, in the order
        // the stack unwinds; manage then reloads and shows the one saved address.
        returnTo(bind, editIntent[0], edit);
        returnTo(manage, bindIntent[0], bind);
        RecyclerView addresses = list(manage, R.id.rv_address);
        waitFor(() -> addresses.getAdapter().getItemCount() == 1);
        assertEquals("翠苑一区3幢2单元501", rowText(addresses, 0, R.id.tv_receive_address));
        // Tapping the row chooses it and closes manage; that result fills both the agency's
        // address and its estate name.
        row(addresses, 0).performClick();
        waitFor(manage::isFinishing);
        returnTo(agency, manageIntent[0], manage);
        waitFor(() -> text(agency, R.id.tv_address).equals("翠苑一区3幢2单元501") && text(agency, R.id.tv_community_name).equals("翠苑一区"));
    }

    @Test
    public void estateNotOpenedOffersToDialTheNumberInTheMessage() {
        BindHousingEstateAc bind = openBindLocated();
        RecyclerView estates = list(bind, R.id.recycler_view);
        // Row 2 of the located list is the estate that is not opened, so binding it shows a dialog
        // instead of the edit screen.
        assertEquals("朝晖九区", rowText(estates, 2, R.id.tv_community_name));
        row(estates, 2).findViewById(R.id.bind_community).performClick();
        Dialog[] shown = new Dialog[1];
        // Dialogs from earlier tests can still be listed, so the wait takes the first one that is
        // showing and has a tv_content view.
        waitFor(() -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_content) != null).findFirst().orElse(null)) != null);
        Dialog dialog = shown[0];
        assertEquals("该小区还未开通，如需开通请拨打4008001002",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Registers a dialer for ACTION_DIAL with the tel scheme so that the confirm button's
        // Intent has a handler.
        install("com.android.dialer", Intent.ACTION_DIAL, "tel");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The number dialed is the one inside the message, and binding a closed estate saves no
        // address.
        assertEquals("tel:4008001002", started(bind, Intent.ACTION_DIAL).getData().toString());
        assertTrue(server.addresses(PHONE).isEmpty());
    }

    @Test
    public void pickCityByHandFiltersByNameAndListsItsEstates() {
        BindHousingEstateAc bind = openBindLocated();
        bind.findViewById(R.id.tv_city).performClick();
        Intent[] cityIntent = new Intent[1];
        SelectCityAc select = open(bind, SelectCityAc.class, cityIntent);
        // The current city shown here comes from the same location properties as the bind screen.
        assertEquals("杭州市", ((TextView) select.findViewById(R.id.tv_current_city)).getText().toString());
        RecyclerView cities = list(select, R.id.recycler_view);
        assertEquals("A", rowText(cities, 0, R.id.tv_city_name));
        // `all` is the unfiltered row count, checked again once the search text is cleared.
        int all = cities.getAdapter().getItemCount();

        View sideBar = select.findViewById(R.id.sideBar);
        // y is 18.5/27 of the sidebar's height. A DOWN followed by an UP at that point, then
        // idling the main looper, must leave an S row as the first visible item.
        float y = sideBar.getHeight() * (18.5f / 27);
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int first = ((LinearLayoutManager) cities.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("S", rowText(cities, first, R.id.tv_city_name));

        // Filtering happens on each setText with no wait: 北京 matches one city, 北 matches two, and
        // empty text restores all rows.
        EditText search = select.findViewById(R.id.et_search);
        search.setText("北京");
        assertEquals(1, cities.getAdapter().getItemCount());
        search.setText("北");
        assertEquals(2, cities.getAdapter().getItemCount());
        search.setText("");
        assertEquals(all, cities.getAdapter().getItemCount());
        // Picking the single 北京 row sets a result whose "detail" extra is the chosen
        // CityDetailEntity.
        search.setText("北京");
        row(cities, 0).performClick();
        assertEquals("北京市", ((CityDetailEntity) shadowOf(select).getResultIntent().getSerializableExtra("detail")).getName());

        // Returning that result refetches estates for 北京市, which gives two rows.
        returnTo(bind, cityIntent[0], select);
        RecyclerView estates = list(bind, R.id.recycler_view);
        waitFor(() -> estates.getAdapter().getItemCount() == 2);
        assertEquals("北京市", ((TextView) bind.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("和平里小区", rowText(estates, 0, R.id.tv_community_name));
    }

    @Test
    public void searchEstatesByNameThenBindOrCancel() {
        BindHousingEstateAc bind = openBindLocated();
        bind.findViewById(R.id.search).performClick();
        SearchHousingEstateAc search = next(bind, SearchHousingEstateAc.class);
        assertEquals("杭州市", ((TextView) search.findViewById(R.id.tv_city)).getText().toString());
        EditText name = search.findViewById(R.id.et_search);
        // The search is fired from the keyboard's search action, not from a button.
        name.setText("古荡");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView estates = list(search, R.id.rv_community);
        waitFor(() -> estates.getAdapter().getItemCount() == 1);
        row(estates, 0).findViewById(R.id.bind_community).performClick();
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        // The edit Intent carries the estate as "detail" and type 1; the test reads these extras
        // without opening the edit screen.
        Intent editIntent = started(search, EditAddressAc.class.getName());
        assertEquals("古荡新村", ((ReceiveAddressDetailEntity) editIntent.getSerializableExtra("detail")).getCommunityName());
        assertEquals(1, editIntent.getIntExtra("type", 0));

        // Cancel closes the search screen at once.
        search.findViewById(R.id.btn_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void chooseAndEditSavedAddresses() {
        login();
        // Two addresses are created before the screen opens. The one added second is listed first
        // (和平里小区2号楼 at row 0), so row 1 is the C330101 address.
        server.addAddress(PHONE, "C330101", "1幢101");
        server.addAddress(PHONE, "C110101", "2号楼");
        AddressManagementAc manage = Robolectric.buildActivity(AddressManagementAc.class).setup().get();
        RecyclerView addresses = list(manage, R.id.rv_address);
        waitFor(() -> addresses.getAdapter().getItemCount() == 2);
        assertEquals("和平里小区2号楼", rowText(addresses, 0, R.id.tv_receive_address));

        // Choosing row 1 returns its entity. Its receiveId must match the server's first stored
        // address, and its communityId is stored as the current one.
        row(addresses, 1).performClick();
        waitFor(manage::isFinishing);
        ReceiveAddressDetailEntity chosen = (ReceiveAddressDetailEntity) shadowOf(manage).getResultIntent().getSerializableExtra("detail");
        assertEquals("C330101", chosen.getCommunityId());
        assertEquals(chosen.getReceiveId(), server.addresses(PHONE).get(0).get("receiveId").getAsString());
        assertEquals("C330101", SPUtils.getInstance().getString("communityId"));

        // A new management screen is built because the first one has finished.
        AddressManagementAc again = Robolectric.buildActivity(AddressManagementAc.class).setup().get();
        RecyclerView list = list(again, R.id.rv_address);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        Intent[] editIntent = new Intent[1];
        EditAddressAc edit = open(again, EditAddressAc.class, editIntent);
        EditText houseNumber = edit.findViewById(R.id.et_address);
        assertEquals("1幢101", houseNumber.getText().toString());
        // An empty house number is refused with a toast, and the edit screen stays open.
        houseNumber.setText("");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "请填写楼栋、单元、门牌号".equals(toastText()));
        assertFalse(edit.isFinishing());
        // A valid number saves and closes the screen. After the result is replayed the row shows
        // 翠苑一区1幢102, and the server still holds two addresses, so the edit changed the address in
        // place.
        houseNumber.setText("1幢102");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        returnTo(again, editIntent[0], edit);
        waitFor(() -> "翠苑一区1幢102".equals(rowText(list, 0, R.id.tv_receive_address)));
        assertEquals(2, server.addresses(PHONE).size());
    }

    @Test
    public void noFixOrDeniedPermissionLeavesTheListEmpty() {
        login();
        // No location properties are set here, so even with permission granted there is no fix: a
        // failure toast and an empty list.
        BindHousingEstateAc noFix = Robolectric.buildActivity(BindHousingEstateAc.class).setup().get();
        answerPermissions(noFix, true);
        waitFor(() -> "获取定位失败".equals(toastText()));
        assertEquals(0, list(noFix, R.id.recycler_view).getAdapter().getItemCount());

        // With both location permissions denied, the screen shows a dialog asking for manual
        // granting. Even with a city property now set and after settle, the list stays empty.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        System.setProperty(AMapLocationClient.CITY_PROPERTY, "杭州市");
        BindHousingEstateAc denied = Robolectric.buildActivity(BindHousingEstateAc.class).setup().get();
        answerPermissions(denied, false);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("定位权限被拒绝，请手动授予权限", ((TextView) settings.findViewById(R.id.tv_content)).getText().toString());
        settle();
        assertEquals(0, list(denied, R.id.recycler_view).getAdapter().getItemCount());
    }
}
