/*
 * Builds the pieces of outgoing HTTP calls: two header maps and many OkHttp JSON request bodies.
 * Both header methods make a new nonce and timestamp on every call and derive appSign from them,
 * so each returned map is new and differs from the last. The body methods are independent of each
 * other and take their values from their arguments plus fixed literals. updateUserInfo alone also
 * reads the stored userId from UserConfigStore. Nothing is cached, and the caller owns every
 * returned map and body.
 */
package com.garsavik.user.utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so no call depends on another having run first.
 */
public class ParamsUtil {


    /*获取公用header*/
    public static Map<String, String> getBaseHeaderWithToken(String token) {


        // The nonce and timestamp are fetched once and used both as their own headers and inside
        // appSign; fetching them again for the signature would make the sent values and the signed
        // values disagree.
        String timestamp = TimeUtil.getTimetamp();
        String uuid = UUIDTool.getUUID();


        Map<String, String> baseMap = new HashMap<>();
        // Only this header map declares a JSON content type; getImageHeaderWithToken leaves it
        // out.
        baseMap.put("Content-Type", "application/json");
        baseMap.put("terminal", "ANDROID");
        baseMap.put("source", "android");
        // The token goes in unchanged, and HashMap accepts a null value, so a missing token gives
        // a null FToken entry rather than an exception here.
        baseMap.put("FToken", token);
        baseMap.put("appKey", "stdj");
        baseMap.put("appNotic", uuid);
        baseMap.put("appTimestamp", timestamp);
        baseMap.put("systemCode", "STDJ_USER");
        // The signature input is the nonce, an @, then the timestamp: with nonce n1 and timestamp
        // t1 the string passed to MD5Encode is n1@t1. Neither the token nor the request body is
        // part of it.
        baseMap.put("appSign", MD5Utils.MD5Encode(uuid + "@" + timestamp));
        baseMap.put("version", "1.0.0");
        return baseMap;
    }



    /**
     * Each body method below puts its arguments into a map and serializes it with JSONObject. The
     * text is then passed to RequestBody.create with MediaType.parse("application/json").
     */
    public static RequestBody getEncryptKey(String encryptData, String keyId){
        // The map is String-valued, so both fields serialize as JSON strings.
        Map<String, String> baseMap = new HashMap<>();
        baseMap.put("data", encryptData);
        baseMap.put("keyId", keyId);


        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody smsCodeBody(String phone){
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("mobile", phone);
        // isWechat is boxed as the Integer 0, so the JSON carries the number 0, not the string
        // "0"; systemCode repeats the value the header methods send.
        baseMap.put("isWechat", 0);
        baseMap.put("systemCode", "STDJ_USER");

        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody registerUser(String phone, String code){
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("mobile", phone);
        // The verification code goes under validationCode, the same key bindWechat uses.
        baseMap.put("validationCode", code);

        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }



    public static RequestBody dynamicPassword(String id,String version ){
        Map<String, Object> baseMap = new HashMap<>();
        // Both arguments are Strings, so version is sent as a JSON string even when it holds only
        // digits.
        baseMap.put("id", id);
        baseMap.put("version", version);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }

    /**
     * operateUserType is a String parameter, so any code passed in is sent as a JSON string, not a
     * number.
     */
    public static RequestBody operate(String deviceCode,String operateUserRemark,String operateUserType ){
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("deviceCode", deviceCode);
        baseMap.put("operateUserRemark", operateUserRemark);
        baseMap.put("operateUserType", operateUserType);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody updateUserInfo(String userName){
        Map<String, Object> baseMap = new HashMap<>();
        // userId is read from the UserConfigStore singleton at call time rather than passed in, so
        // it must already be stored before this body is built; whatever the store returns is sent
        // as id.
        String userId= UserConfigStore.getInstance().getString("userId");
        baseMap.put("id", userId);
        baseMap.put("userName", userName);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }

    public static RequestBody artificialGetCoupon(String activityId){
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("activityId", activityId);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }



    public static RequestBody bindWechat(String mobile, String openid, String code){
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("mobile", mobile);
        baseMap.put("openid", openid);
        baseMap.put("validationCode", code);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    /**
     * Parameter order is address first, addressId second; swapping the arguments swaps the two
     * fields in the JSON.
     */
    public static RequestBody editAddress(String address, String addressId){
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("address", address);
        baseMap.put("addressId", addressId);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody getMobile(String gyuid, String token){
        Map<String, Object> baseMap = new HashMap<>();
        // The token argument becomes a body field and is separate from the FToken header value.
        baseMap.put("gyuid", gyuid);
        baseMap.put("token", token);
        baseMap.put("systemCode", "STDJ_USER");
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }

    public static RequestBody postHighCommission(int itemFrom, String para, int bybt){
        Map<String, Object> baseMap = new HashMap<>();
        // itemFrom and bybt stay ints and become JSON numbers, while para stays a string. Key
        // order in the output text follows HashMap iteration, not the order of the put calls.
        baseMap.put("itemFrom", itemFrom);
        baseMap.put("bybt", bybt);
        baseMap.put("para", para);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody getRechargeOrderList(int pageIndex,int pageSize, int skipSize){
        Map<String, Object> baseMap = new HashMap<>();
        // No range checks are made: zero or negative paging values are sent exactly as given.
        baseMap.put("pageIndex", pageIndex);
        baseMap.put("pageSize", pageSize);
        baseMap.put("skipSize", skipSize);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody addAuthInfo(String authDesc, String authMobile, String authType, String deviceCode){
        Map<String, Object> baseMap = new HashMap<>();
        // All four values are Strings; a null argument still adds its key to the map.
        baseMap.put("authDesc", authDesc);
        baseMap.put("authMobile", authMobile);
        baseMap.put("authType", authType);
        baseMap.put("deviceCode", deviceCode);

        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody orderSubmit(String guid, String mobile, String productId){
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("guid", guid);
        baseMap.put("mobile", mobile);
        baseMap.put("productId", productId);

        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody rechargeCancleOrder(String orderId, String payType){
        Map<String, Object> baseMap = new HashMap<>();
        // payType is a String here and serializes as a JSON string, while repalacementPay takes it
        // as an int and sends a number.
        baseMap.put("orderId", orderId);
        baseMap.put("payType", payType);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody readAll(String type){
        Map<String, Object> baseMap = new HashMap<>();
            // The parameter named type is sent under the key messageType.
            baseMap.put("messageType", type);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }

    public static RequestBody mobile(String mobile){
        Map<String, Object> baseMap = new HashMap<>();
            baseMap.put("mobile", mobile);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody getExpense(int code,String communityId, int num,int type){
        Map<String, Object> baseMap = new HashMap<>();
        // The three int arguments become JSON numbers; only communityId is sent as a string.
        baseMap.put("code", code);
        baseMap.put("communityId", communityId);
        baseMap.put("num", num);
        baseMap.put("type", type);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody repalacementPay(String orderCode, int payType){
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("orderCode", orderCode);
        baseMap.put("payType", payType);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    public static RequestBody getCommunityList(int pageIndex, int pageSize,
                                      String cityId,String cityName, String communityName,
                                      String districtId,String districtName ){
        Map<String, Object> baseMap = new HashMap<>();
        // Every field is put without a condition, so null or empty filters are not removed here;
        // both paging ints become JSON numbers.
        baseMap.put("pageIndex", pageIndex);
        baseMap.put("pageSize", pageSize);
        baseMap.put("cityId", cityId);

        baseMap.put("cityName", cityName);
        baseMap.put("communityName", communityName);
        baseMap.put("districtId", districtId);

        baseMap.put("districtName", districtName);
        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }



    public static RequestBody bindDeviceByUser(String deviceAddress,String deviceCode, String deviceName, String mobile,String realName){
        Map<String, Object> baseMap = new HashMap<>();
        // Five Strings become five JSON string fields; none is checked for null or blank.
        baseMap.put("deviceAddress", deviceAddress);
        baseMap.put("deviceCode", deviceCode);
        baseMap.put("deviceName", deviceName);
        baseMap.put("mobile", mobile);
        baseMap.put("realName", realName);

        JSONObject responseBoby = new JSONObject(baseMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), responseBoby.toString());
        return body;
    }


    /*获取图片header*/
    public static Map<String, String> getImageHeaderWithToken(String token) {


        // Repeats the construction in getBaseHeaderWithToken without Content-Type, so a change to
        // the fixed values or to the signing must be made in both methods.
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
        // Same signature input as the base header, nonce@timestamp, computed from this call's own
        // nonce and timestamp.
        baseMap.put("appSign", MD5Utils.MD5Encode(uuid + "@" + timestamp));
        baseMap.put("version", "1.0.0");
        return baseMap;
    }

}
