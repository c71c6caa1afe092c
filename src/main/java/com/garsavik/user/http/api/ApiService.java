package com.garsavik.user.http.api;

import com.google.gson.reflect.TypeToken;
import android.net.Uri;

import com.garsavik.user.entity.CouponDetailEntity;
import com.garsavik.user.entity.CommunityDetailEntity;
import com.garsavik.user.entity.CommunitySettingEntity;
import com.garsavik.user.entity.HighCommissionEntity;
import com.garsavik.user.entity.ItemDetailEntity;
import com.garsavik.user.entity.PddDetailEntity;
import com.garsavik.user.entity.PlaceAnOrderEntity;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.SelectWeightEntity;
import com.garsavik.user.entity.VersionEntity;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.utils.ParamsUtil;

import org.json.JSONObject;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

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

    /**
     * One page (pageIndex from 0) of the user's coupons usable in the community; resultValue: how
     * many usable coupons the user holds there.
     */
    public void getCouponList(String communityId, int pageIndex, int pageSize, CallbackWrapper<ResultListBean<CouponDetailEntity>> wrapper) {
        Uri.Builder query = new Uri.Builder().path("coupon/list")
                .appendQueryParameter("communityId", communityId == null ? "" : communityId)
                .appendQueryParameter("pageIndex", String.valueOf(pageIndex))
                .appendQueryParameter("pageSize", String.valueOf(pageSize));
        send(query.build().toString(), null, new TypeToken<ResultListBean<CouponDetailEntity>>() {
        }.getType(), wrapper);
    }

    /** One page (pageIndex from 0) of the user's coupons; status "0": usable, "1": expired or used. */
    public void getMyCouponList(String status, int pageIndex, int pageSize, CallbackWrapper<ResultListBean<CouponDetailEntity>> wrapper) {
        Uri.Builder query = new Uri.Builder().path("coupon/mine")
                .appendQueryParameter("status", status)
                .appendQueryParameter("pageIndex", String.valueOf(pageIndex))
                .appendQueryParameter("pageSize", String.valueOf(pageSize));
        send(query.build().toString(), null, new TypeToken<ResultListBean<CouponDetailEntity>>() {
        }.getType(), wrapper);
    }

    /**
     * One page of the estates of a city, found by its area code (sent as cityId or as districtId)
     * or else by cityName, whose name holds communityName.
     */
    public void getCommunityList(int pageIndex, int pageSize, String cityId, String cityName, String communityName, String districtId, String districtName,
                                 CallbackWrapper<ResultListBean<CommunityDetailEntity>> wrapper) {
        send("community/list", ParamsUtil.getCommunityList(pageIndex, pageSize, cityId, cityName, communityName, districtId, districtName),
                new TypeToken<ResultListBean<CommunityDetailEntity>>() {
                }.getType(), wrapper);
    }

    /** Binds the user to an estate the server has opened; otherwise statusMessage says whom to call. */
    public void checkCommunity(String communityId, CallbackWrapper<ResultObBean> wrapper) {
        send("community/check", jsonBody("communityId", communityId), ResultObBean.class, wrapper);
    }

    /** The user's delivery addresses, the chosen one first. */
    public void getReceiveAddressList(CallbackWrapper<ResultListBean<ReceiveAddressDetailEntity>> wrapper) {
        send("address/list", null, new TypeToken<ResultListBean<ReceiveAddressDetailEntity>>() {
        }.getType(), wrapper);
    }

    /** Saves the house number of an address; an empty addressId adds one in the estate just bound. */
    public void editAddress(String address, String addressId, CallbackWrapper<ResultObBean> wrapper) {
        send("address/edit", ParamsUtil.editAddress(address, addressId), ResultObBean.class, wrapper);
    }

    /** Makes this address the chosen one, first in the list. */
    public void chooseAddress(String addressId, CallbackWrapper<ResultObBean> wrapper) {
        send("address/choose", jsonBody("addressId", addressId), ResultObBean.class, wrapper);
    }

    private static RequestBody jsonBody(String key, String value) {
        return RequestBody.create(MediaType.parse("application/json"), new JSONObject(Collections.singletonMap(key, value)).toString());
    }

    /** The parcel weight ranges of an express pickup. */
    public void getWeightList(CallbackWrapper<ResultListBean<SelectWeightEntity>> wrapper) {
        send("express/weights", null, new TypeToken<ResultListBean<SelectWeightEntity>>() {
        }.getType(), wrapper);
    }

    /** The estate's service hours and extra charges. */
    public void getCommunitySetting(String communityId, CallbackWrapper<ResultObBean<CommunitySettingEntity>> wrapper) {
        send("community/setting?communityId=" + Uri.encode(communityId), null, new TypeToken<ResultObBean<CommunitySettingEntity>>() {
        }.getType(), wrapper);
    }

    /**
     * resultValue: the freight of valuationno parcels in the weight range, with the estate's extra
     * charges. expressCompany (always 0) is not sent.
     */
    public void getFreight(int weightSize, String communityId, int valuationno, int expressCompany, CallbackWrapper<ResultObBean<String>> wrapper) {
        send("express/freight?weightSize=" + weightSize + "&communityId=" + Uri.encode(communityId) + "&valuationno=" + valuationno,
                null, new TypeToken<ResultObBean<String>>() {
                }.getType(), wrapper);
    }

    /** Places an express-pickup order (JSON); resultValue: Alipay's order string; data: WeChat's signed order. */
    public void placeExpressOrder(RequestBody body, CallbackWrapper<ResultObBean<PlaceAnOrderEntity>> wrapper) {
        send("express/order", body, new TypeToken<ResultObBean<PlaceAnOrderEntity>>() {
        }.getType(), wrapper);
    }

    /** The user's shopping orders; itemFrom -1: all platforms, 0 Taobao, 1 JD, 2 PDD. */
    public void getMallOrders(int itemFrom, CallbackWrapper<ResultListBean<com.garsavik.user.entity.MallOrderEntity>> wrapper) {
        send("mall/orders?itemFrom=" + itemFrom, null, new TypeToken<ResultListBean<com.garsavik.user.entity.MallOrderEntity>>() {
        }.getType(), wrapper);
    }

    /** The help types of the universal-help screen for an estate; the price of each is its lowest commission. */
    public void getUniversalHelpTypes(String communityId, CallbackWrapper<ResultListBean<com.garsavik.user.entity.UniversalHelpEntity>> wrapper) {
        send("help/types?communityId=" + Uri.encode(communityId), null, new TypeToken<ResultListBean<com.garsavik.user.entity.UniversalHelpEntity>>() {
        }.getType(), wrapper);
    }

    /** Places a universal-help order (JSON); resultValue: Alipay's order string; data: WeChat's signed order. */
    public void placeUniversalHelpOrder(RequestBody body, CallbackWrapper<ResultObBean<PlaceAnOrderEntity>> wrapper) {
        send("help/order", body, new TypeToken<ResultObBean<PlaceAnOrderEntity>>() {
        }.getType(), wrapper);
    }

    /** Uploads a picture as JSON (its name and its bytes in Base64); resultValue: its id on the server. */
    public void uploadImage(java.io.File file, CallbackWrapper<ResultObBean> wrapper) {
        java.util.Map<String, String> upload = new java.util.HashMap<>();
        try {
            upload.put("fileName", file.getName());
            upload.put("content", android.util.Base64.encodeToString(java.nio.file.Files.readAllBytes(file.toPath()), android.util.Base64.NO_WRAP));
        } catch (java.io.IOException e) {
            wrapper.onFailure(null, e);
            return;
        }
        send("file/upload", RequestBody.create(MediaType.parse("application/json"), new JSONObject(upload).toString()), ResultObBean.class, wrapper);
    }

    /**
     * resultValue: the service fee of an errand in the estate. feeerType 0 is an agency purchase;
     * dayType and otherDay are not sent (the fee does not depend on them).
     */
    public void getPrice(int feeerType, String communityId, int dayType, int otherDay, CallbackWrapper<ResultObBean<String>> wrapper) {
        send("errand/price?feeerType=" + feeerType + "&communityId=" + Uri.encode(communityId), null, new TypeToken<ResultObBean<String>>() {
        }.getType(), wrapper);
    }

    /** Places an agency-purchase order (JSON); resultValue: Alipay's order string; data: WeChat's signed order. */
    public void addBuyGoodsOrder(RequestBody body, CallbackWrapper<ResultObBean<PlaceAnOrderEntity>> wrapper) {
        send("agency/order", body, new TypeToken<ResultObBean<PlaceAnOrderEntity>>() {
        }.getType(), wrapper);
    }

    /** resultValue: the price of sending quantity parcels of the weight range (type 4); empty while no range is chosen. */
    public void getOrderPrice(int weightSize, String communityId, int quantity, int type, CallbackWrapper<ResultObBean<String>> wrapper) {
        send("express/send/price?weightSize=" + weightSize + "&communityId=" + Uri.encode(communityId) + "&quantity=" + quantity
                + "&type=" + type, null, new TypeToken<ResultObBean<String>>() {
        }.getType(), wrapper);
    }

    /** Places an order to send parcels (JSON); resultValue: Alipay's order string; data: WeChat's signed order. */
    public void submitSendExpressOrder(RequestBody body, CallbackWrapper<ResultObBean<PlaceAnOrderEntity>> wrapper) {
        send("express/send/order", body, new TypeToken<ResultObBean<PlaceAnOrderEntity>>() {
        }.getType(), wrapper);
    }

    /** The parcel weight ranges of a takeaway pickup. */
    public void getWeightSizes(CallbackWrapper<ResultListBean<SelectWeightEntity>> wrapper) {
        getWeightList(wrapper);
    }

    /** resultValue: the server's price of quantity takeaway parcels in the weight range, with the estate's extra charges. */
    public void calculateFee(int weightSize, String communityId, int quantity, int type, CallbackWrapper<ResultObBean<String>> wrapper) {
        send("takeaway/fee?weightSize=" + weightSize + "&communityId=" + Uri.encode(communityId) + "&quantity=" + quantity + "&type=" + type,
                null, new TypeToken<ResultObBean<String>>() {
                }.getType(), wrapper);
    }

    /** The estate's pickup points. */
    public void getPickupAddressList(String communityId, CallbackWrapper<ResultListBean<com.garsavik.user.entity.PickupAddressEntity>> wrapper) {
        new com.garsavik.user.http.repository.HttpRepository().getPickupAddressList(communityId, wrapper);
    }

    /** Places a takeaway-pickup order (JSON); resultValue: Alipay's order string; data: WeChat's signed order. */
    public void placeOrder(RequestBody body, CallbackWrapper<ResultObBean<PlaceAnOrderEntity>> wrapper) {
        send("takeaway/order", body, new TypeToken<ResultObBean<PlaceAnOrderEntity>>() {
        }.getType(), wrapper);
    }

    /** The user's errand orders under one OrderListAc tab title (全部, 待支付, 待接单, 服务中, 已完成, 退款/售后), by page. */
    public void getOrderList(String status, int pageIndex, int pageSize, CallbackWrapper<ResultListBean<com.garsavik.user.entity.OrderInfoEntity>> wrapper) {
        send("express/orders?status=" + Uri.encode(status) + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, null,
                new TypeToken<ResultListBean<com.garsavik.user.entity.OrderInfoEntity>>() {
                }.getType(), wrapper);
    }

    /** One order with its addresses, pickup codes, photos, progress and extra fee. */
    public void getOrderDetail(String orderCode, CallbackWrapper<ResultObBean<com.garsavik.user.entity.OrderInfoEntity>> wrapper) {
        send("express/order-detail?orderCode=" + Uri.encode(orderCode), null,
                new TypeToken<ResultObBean<com.garsavik.user.entity.OrderInfoEntity>>() {
                }.getType(), wrapper);
    }

    /** Pays the extra fee the server holds for an order; answers as placeExpressOrder does. */
    public void payOrder(String orderCode, int payType, CallbackWrapper<ResultObBean<PlaceAnOrderEntity>> wrapper) {
        send("express/fee-pay", ParamsUtil.repalacementPay(orderCode, payType), new TypeToken<ResultObBean<PlaceAnOrderEntity>>() {
        }.getType(), wrapper);
    }
}
