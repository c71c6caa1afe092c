/*
 * Builds OkHttp request bodies and header maps for a JSON HTTP API. Each body method puts its
 * arguments into a HashMap under fixed keys, wraps the map in an org.json JSONObject and creates a
 * RequestBody of type application/json from the JSON text. The two header methods create a fresh
 * timestamp and UUID on every call and sign them with MD5, so two calls never share a nonce or
 * signature unless the UUIDs repeat. All methods are static and keep no state; updateUserInfo is
 * the only one that reads from elsewhere, taking the user id from the UserConfigStore singleton.
 */
package com.garsavik.user.entity;

import com.garsavik.user.utils.MD5Utils;
import com.garsavik.user.utils.TimeUtil;
import com.garsavik.user.utils.UUIDTool;

import app.core.data.prefs.UserConfigStore;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Holds no fields, so concurrent calls share no state in this class.
 */
public class ParamsUtil {
    public static RequestBody smsCodeBody(String phone) {
        // A HashMap has no fixed iteration order, so keys may reach the JSON in an order different
        // from the put calls; the receiver must not depend on key order, and the same holds for
        // every body built here.
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("mobile", phone);
        // The map's values are Object, so this Integer is written as the JSON number 0, not the
        // string "0".
        responseBobyMap.put("isWechat", 0);
        // The same system code is also sent in the getMobile body and in both header maps;
        // changing it here leaves those unchanged.
        responseBobyMap.put("systemCode", "STDJ_USER");
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        // The MediaType has no charset, so OkHttp 3's create(MediaType, String) encodes the text
        // as UTF-8 and appends charset=utf-8 to the content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody dynamicPassword(String id, String version) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        // Both values are Strings, so they appear in the JSON as strings even when they look
        // numeric.
        responseBobyMap.put("id", id);
        responseBobyMap.put("version", version);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody operate(String deviceCode, String operateUserRemark, String operateUserType) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("deviceCode", deviceCode);
        responseBobyMap.put("operateUserRemark", operateUserRemark);
        responseBobyMap.put("operateUserType", operateUserType);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody updateUserInfo(String userName) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        // The id comes from the stored "userId" value rather than from a parameter, so it must be
        // saved in the store before this runs; whatever the store returns is sent unchanged.
        responseBobyMap.put("id", UserConfigStore.getInstance().getString("userId"));
        responseBobyMap.put("userName", userName);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody artificialGetCoupon(String activityId) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("activityId", activityId);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody bindWechat(String mobile, String openid, String validationCode) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("mobile", mobile);
        responseBobyMap.put("openid", openid);
        responseBobyMap.put("validationCode", validationCode);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody editAddress(String address, String addressId) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("address", address);
        responseBobyMap.put("addressId", addressId);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody getMobile(String gyuid, String token) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("gyuid", gyuid);
        responseBobyMap.put("token", token);
        responseBobyMap.put("systemCode", "STDJ_USER");
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody postHighCommission(int itemFrom, String para, int bybt) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        // The ints stay JSON numbers and para stays a string; the put order has no effect because
        // of the HashMap.
        responseBobyMap.put("itemFrom", itemFrom);
        responseBobyMap.put("bybt", bybt);
        responseBobyMap.put("para", para);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody getRechargeOrderList(int pageIndex, int pageSize, int skipSize) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        // All three paging values go out as JSON numbers, and nothing here keeps them positive, so
        // any value reaches the server unchanged.
        responseBobyMap.put("pageIndex", pageIndex);
        responseBobyMap.put("pageSize", pageSize);
        responseBobyMap.put("skipSize", skipSize);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody addAuthInfo(String authDesc, String authMobile, String authType, String deviceCode) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("authDesc", authDesc);
        responseBobyMap.put("authMobile", authMobile);
        responseBobyMap.put("authType", authType);
        responseBobyMap.put("deviceCode", deviceCode);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody orderSubmit(String guid, String mobile, String productId) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("guid", guid);
        responseBobyMap.put("mobile", mobile);
        responseBobyMap.put("productId", productId);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    /**
     * payType is a String here, so it is written as a JSON string.
     */
    public static RequestBody rechargeCancleOrder(String orderId, String payType) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("orderId", orderId);
        responseBobyMap.put("payType", payType);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    /**
     * Single-key body carrying only the mobile number.
     */
    public static RequestBody mobile(String mobile) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("mobile", mobile);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody readAll(String messageType) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("messageType", messageType);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;

    }

    /**
     * code, num and type become JSON numbers and communityId a string; the values are not checked.
     */
    public static RequestBody getExpense(int code, String communityId, int num, int type) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("code", code);
        responseBobyMap.put("communityId", communityId);
        responseBobyMap.put("num", num);
        responseBobyMap.put("type", type);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    /**
     * payType is an int here, so this body sends it as a JSON number, while rechargeCancleOrder
     * sends its payType as a string.
     */
    public static RequestBody repalacementPay(String orderCode, int payType) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("orderCode", orderCode);
        responseBobyMap.put("payType", payType);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    /**
     * Builds a paged query with city, district and community filters; all seven keys are put
     * whether or not a filter is used, and no default value is filled in.
     */
    public static RequestBody getCommunityList(int pageIndex, int pageSize, String cityId, String cityName, String communityName, String districtId, String districtName) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("pageIndex", pageIndex);
        responseBobyMap.put("pageSize", pageSize);
        responseBobyMap.put("cityId", cityId);
        responseBobyMap.put("cityName", cityName);
        responseBobyMap.put("communityName", communityName);
        responseBobyMap.put("districtId", districtId);
        responseBobyMap.put("districtName", districtName);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static RequestBody bindDeviceByUser(String deviceAddress, String deviceCode, String deviceName, String mobile, String realName) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("deviceAddress", deviceAddress);
        responseBobyMap.put("deviceCode", deviceCode);
        responseBobyMap.put("deviceName", deviceName);
        responseBobyMap.put("mobile", mobile);
        responseBobyMap.put("realName", realName);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    /**
     * Uses Map<String, String> instead of Map<String, Object>; the JSON comes out the same because
     * both values are strings anyway.
     */
    public static RequestBody getEncryptKey(String data, String keyId) {
        Map<String, String> responseBobyMap = new HashMap<>();
        responseBobyMap.put("data", data);
        responseBobyMap.put("keyId", keyId);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }

    public static Map<String, String> getBaseHeaderWithToken(String token) {
        // The timestamp and UUID are read once and used both as the appNotic and appTimestamp
        // headers and inside the signature, so the three values match; reading them again for the
        // signature would break that match.
        String timestamp = TimeUtil.getTimetamp();
        String uuid = UUIDTool.getUUID();
        Map<String, String> baseMap = new HashMap<>();
        baseMap.put("Content-Type", "application/json");
        baseMap.put("terminal", "ANDROID");
        baseMap.put("source", "android");
        // HashMap accepts a null token, so a null value is placed in the map as is, and how it is
        // handled depends on the code that turns the map into headers.
        baseMap.put("FToken", token);
        baseMap.put("appKey", "stdj");
        baseMap.put("appNotic", uuid);
        baseMap.put("appTimestamp", timestamp);
        baseMap.put("systemCode", "STDJ_USER");
        // The signature is the MD5 of nonce, "@" and timestamp; for example, nonce "abc" and
        // timestamp "1700" sign the text "abc@1700". Neither the token nor the body is part of it.
        baseMap.put("appSign", MD5Utils.MD5Encode(uuid + "@" + timestamp));
        // Fixed literal, sent the same way by both header builders.
        baseMap.put("version", "1.0.0");
        return baseMap;
    }

    // Same headers as getBaseHeaderWithToken, without Content-Type
    public static Map<String, String> getImageHeaderWithToken(String token) {
        // Builds its own nonce and timestamp instead of calling getBaseHeaderWithToken, so any
        // change to the signing or the shared headers has to be made in both methods.
        String timestamp = TimeUtil.getTimetamp();
        String uuid = UUIDTool.getUUID();
        Map<String, String> baseMap = new HashMap<>();
        baseMap.put("terminal", "ANDROID");
        baseMap.put("source", "android");
        baseMap.put("FToken", token);
        baseMap.put("appKey", "stdj");
        baseMap.put("appNotic", uuid);
        baseMap.put("appTimestamp", timestamp);
        baseMap.put("systemCode", "STDJ_USER");
        baseMap.put("appSign", MD5Utils.MD5Encode(uuid + "@" + timestamp));
        baseMap.put("version", "1.0.0");
        return baseMap;
    }

    /**
     * Sends only mobile and validationCode; unlike smsCodeBody, no systemCode is added to this
     * body.
     */
    public static RequestBody registerUser(String mobile, String validationCode) {
        Map<String, Object> responseBobyMap = new HashMap<>();
        responseBobyMap.put("mobile", mobile);
        responseBobyMap.put("validationCode", validationCode);
        JSONObject jsonObject = new JSONObject(responseBobyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }
}
