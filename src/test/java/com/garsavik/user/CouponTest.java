/*
 * Exercises the coupon screens: the list reached from the mine tab with its usable and expired
 * tabs, paging by refresh and load-more, the picker that keeps a choice within an order amount,
 * and the received-coupons screen. Coupons come from the server data for the logged-in phone, and
 * server.passDays and spendCoupon move some of them into the expired tab. The tab helper selects a
 * TabLayout tab and waits for that fragment's binding before handing it back, so its adapter and
 * views can be read right away.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.coupon.CouponListFragment;
import com.garsavik.user.coupon.CouponMainAc;
import com.garsavik.user.coupon.ReceiveCouponAc;
import com.garsavik.user.coupon.SelectCouponAc;
import com.garsavik.user.entity.ArtificialGetCouponEntity;
import com.garsavik.user.entity.CouponDetailEntity;
import com.garsavik.user.http.repository.HttpRepository;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class CouponTest extends AppTest {

    private static CouponMainAc openFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine tab is selected and the looper idled so that tab's view exists before ll_coupon
        // is clicked.
        main.<BottomNavigationView>findViewById(R.id.bottomNavigation).setSelectedItemId(R.id.nav_mine);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_coupon).performClick();
        return next(main, CouponMainAc.class);
    }

    private static CouponListFragment tab(CouponMainAc ac, int index) {
        ac.<TabLayout>findViewById(R.id.tab_layout).getTabAt(index).select();
        // A selected tab's fragment may not have its binding yet, so the wait holds until it does.
        waitFor(() -> ((CouponListFragment) ac.fragments.get(index)).binding != null);
        return (CouponListFragment) ac.fragments.get(index);
    }

    /**
     * Reads text from inside a row or tab view, whereas the inherited text helper takes an
     * activity.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myCouponsFromTheMineTabListUsableAndExpiredByPage() {
        login();
        CouponMainAc ac = openFromMineTab();
        TabLayout tabs = ac.findViewById(R.id.tab_layout);
        assertEquals("可用", text(tabs.getTabAt(0).getCustomView(), R.id.typeName));
        assertEquals("失效", text(tabs.getTabAt(1).getCustomView(), R.id.typeName));

        CouponListFragment usable = tab(ac, 0);
        // The first page holds 10 coupons, and the first is worth 3.
        waitFor(() -> usable.adapter.getData().size() == 10);
        assertEquals("￥3", text(row(usable.binding.recyclerView, 0), R.id.tv_coupon_money));
        // Pull-down reloads page one; load-more then appends the next page, making 12 in all, the
        // last worth 10.
        pullDown(usable.binding.refreshLayout);
        usable.binding.refreshLayout.autoLoadMore();
        waitFor(() -> usable.adapter.getData().size() == 12);
        assertEquals(10, usable.adapter.getData().get(11).getCouponMoney());

        CouponListFragment expired = tab(ac, 1);
        // Nothing has expired yet, so the expired tab shows its empty text.
        waitFor(() -> expired.binding.tvEmpty.getVisibility() == View.VISIBLE);
        assertTrue(expired.adapter.getData().isEmpty());

        // A week on, the two 7-day coupons have run out; a spent one is no longer usable either.
        server.passDays(8);
        // spendCoupon returns the spent coupon's value: 3 for the first coupon.
        assertEquals(3, server.spendCoupon(server.user(PHONE), server.coupons(PHONE).get(0).couponId));
        // A new screen is opened so both lists load again after the server changes.
        CouponMainAc later = openFromMineTab();
        CouponListFragment gone = tab(later, 1);
        // The expired tab now holds 3 entries, the spent one first and the two timed-out ones
        // after it; usable drops from 12 to 12 - 3 = 9.
        waitFor(() -> gone.adapter.getData().size() == 3);
        assertEquals(View.GONE, gone.binding.tvEmpty.getVisibility());
        assertEquals("已使用", text(row(gone.binding.recyclerView, 0), R.id.tv_coupon_desc));
        assertEquals("已过期", text(row(gone.binding.recyclerView, 2), R.id.tv_coupon_desc));
        CouponListFragment left = tab(later, 0);
        waitFor(() -> left.adapter.getData().size() == 9);
    }

    @Test
    public void chooseCouponsUpToTheOrderAmountAndReturnTheChoice() throws Exception {
        login();
        // pay_money 12.0 caps the total value of the chosen coupons.
        SelectCouponAc ac = Robolectric.buildActivity(SelectCouponAc.class,
                new Intent().putExtra("pay_money", 12.0)).setup().get();
        RecyclerView list = ac.findViewById(R.id.recycler_view);
        waitFor(() -> ac.adapter.getData().size() == 10);
        // Rows 6 and 7 are chosen first; adding row 0 would pass 12, so the toast refuses it and
        // row 0 stays unselected.
        row(list, 6).findViewById(R.id.llBody).performClick();
        row(list, 7).findViewById(R.id.ic1).performClick();
        row(list, 0).findViewById(R.id.llBody).performClick();
        assertEquals("优惠总金额不能超过订单金额", toastText());
        assertFalse(ac.adapter.getData().get(0).isSelect());
        // Deselecting row 7 makes room, so row 0 can now be chosen.
        row(list, 7).findViewById(R.id.llBody).performClick();
        row(list, 0).findViewById(R.id.llBody).performClick();

        SmartRefreshLayout refresh = ac.findViewById(R.id.refresh_layout);
        pullDown(refresh);
        // A load-more that can't reach the server ends, and the next one asks for the same page.
        server.stop();
        refresh.autoLoadMore();
        // Waits until the failed load-more has ended before the server is started again.
        atRest(refresh);
        // The server comes back, and the base URL it returns is put into HttpRepository so
        // requests reach it.
        HttpRepository.baseUrl = server.start();
        refresh.autoLoadMore();
        waitFor(() -> ac.adapter.getData().size() == 12);
        ac.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ac.isFinishing());
        Intent result = shadowOf(ac).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(ac).getResultCode());
        // The result carries page_index 1 and all 12 loaded coupons with their select flags.
        assertEquals(1, result.getIntExtra("page_index", -1));
        @SuppressWarnings("unchecked")
        List<CouponDetailEntity> chosen = (List<CouponDetailEntity>) result.getSerializableExtra("detail");
        assertEquals(12, chosen.size());
        int sum = 0;
        for (CouponDetailEntity c : chosen) {
            sum += c.isSelect() ? c.getCouponMoney() : 0;
        }
        // Rows 0 and 6 remain chosen: 3 + 5 = 8.
        assertEquals(8, sum);
        assertTrue(chosen.get(0).isSelect() && chosen.get(6).isSelect() && !chosen.get(7).isSelect());
    }

    @Test
    public void receivedCouponsShowTheirNumberAndLeadToMyCoupons() {
        ArtificialGetCouponEntity received = new ArtificialGetCouponEntity();
        // Only num is set, and the screen shows it as the coupon count.
        received.setNum(3);
        ReceiveCouponAc ac = Robolectric.buildActivity(ReceiveCouponAc.class,
                new Intent().putExtra("detail", received)).setup().get();
        assertEquals("3", ac.<TextView>findViewById(R.id.tv_coupon_num).getText().toString());
        ac.findViewById(R.id.btn_view_coupons).performClick();
        next(ac, CouponMainAc.class);
    }

    @Test
    public void withoutLoginTheCouponListAsksToLogIn() {
        // With no login() call, the usable tab shows the login toast and loads nothing.
        CouponMainAc ac = openFromMineTab();
        CouponListFragment usable = tab(ac, 0);
        waitFor(() -> "请先登录".equals(toastText()));
        assertTrue(usable.adapter.getData().isEmpty());
    }
}
