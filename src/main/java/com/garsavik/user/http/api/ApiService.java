package com.garsavik.user.http.api;

import com.google.gson.reflect.TypeToken;
import android.net.Uri;

import com.garsavik.user.entity.HighCommissionEntity;
import com.garsavik.user.entity.ItemDetailEntity;
import com.garsavik.user.entity.PddDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.VersionEntity;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.utils.ParamsUtil;

import static com.garsavik.user.http.repository.HttpRepository.send;

/**
 * App-level calls: version check, shopping-platform authorization and link conversion.
 */
public class ApiService {

    public void checkVersion(CallbackWrapper<ResultObBean<VersionEntity>> wrapper, String appType) {
        send("app/version?appType=" + appType, null, new TypeToken<ResultObBean<VersionEntity>>() {
        }.getType(), wrapper);
    }

    /** resultValue: the Taobao authorization URL. */
    public void getTaobaoAuthUrl(CallbackWrapper<ResultObBean> wrapper) {
        send("taobao/auth-url", null, ResultObBean.class, wrapper);
    }

    /** resultValue: "1" when the user has authorized PDD promotion, otherwise "0". */
    public void getPddPromStatus(CallbackWrapper<ResultObBean> wrapper) {
        send("pdd/prom-status", null, ResultObBean.class, wrapper);
    }

    public void getPddDetail(CallbackWrapper<ResultObBean<PddDetailEntity>> wrapper) {
        send("pdd/auth-detail", null, new TypeToken<ResultObBean<PddDetailEntity>>() {
        }.getType(), wrapper);
    }

    /** itemFrom: 0 Taobao, 1 JD, 2 PDD, 3 Douyin; para: the copied link or a goods id. */
    public void getHighCommission(int itemFrom, String para, int bybt, CallbackWrapper<ResultObBean<HighCommissionEntity>> wrapper) {
        send("goods/high-commission", ParamsUtil.postHighCommission(itemFrom, para, bybt), new TypeToken<ResultObBean<HighCommissionEntity>>() {
        }.getType(), wrapper);
    }

    /**
     * One page of the goods search. itemFrom: 0 Taobao, 1 JD, 2 PDD; minId and tbP: the cursors of
     * the last answer (1 and "1" for the first page); sortType: 0 composite, 1 sales, 2 price up,
     * 3 price down; couponFlag 1: only goods with a coupon. cid (a category; the search screen
     * passes "") is not sent: the backend searches all categories.
     */
    public void searchGoods(int pageSize, int couponFlag, int itemFrom, String keyword, int minId, int sortType, String tbP, String cid,
                            CallbackWrapper<ResultListBean<ItemDetailEntity>> wrapper) {
        Uri.Builder query = new Uri.Builder().path("goods/search")
                .appendQueryParameter("pageSize", String.valueOf(pageSize))
                .appendQueryParameter("couponFlag", String.valueOf(couponFlag))
                .appendQueryParameter("itemFrom", String.valueOf(itemFrom))
                .appendQueryParameter("keyword", keyword == null ? "" : keyword)
                .appendQueryParameter("minId", String.valueOf(minId))
                .appendQueryParameter("sortType", String.valueOf(sortType))
                .appendQueryParameter("tbP", tbP == null ? "" : tbP);
        send(query.build().toString(), null, new TypeToken<ResultListBean<ItemDetailEntity>>() {
        }.getType(), wrapper);
    }

    /** The user's shopping orders; itemFrom -1: all platforms, 0 Taobao, 1 JD, 2 PDD. */
    public void getMallOrders(int itemFrom, CallbackWrapper<ResultListBean<com.garsavik.user.entity.MallOrderEntity>> wrapper) {
        send("mall/orders?itemFrom=" + itemFrom, null, new TypeToken<ResultListBean<com.garsavik.user.entity.MallOrderEntity>>() {
        }.getType(), wrapper);
    }
}
