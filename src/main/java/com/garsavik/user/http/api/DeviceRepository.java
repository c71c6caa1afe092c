package com.garsavik.user.http.api;

import android.net.Uri;

import com.google.gson.JsonObject;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.garsavik.user.entity.BoxRecordEntity;
import com.garsavik.user.entity.DeviceItemEntity;
import com.garsavik.user.entity.BindWechatEntity;
import com.garsavik.user.entity.PersonalDataEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.UserInfoEntity;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.utils.ParamsUtil;

import static com.garsavik.user.http.repository.HttpRepository.send;

/**
 * Calls about the signed-in user.
 */
public class DeviceRepository {

    /** resultValue: the phone number that the one-click token stands for. */
    public void verifyOneClickLogin(String gyuid, String token, CallbackWrapper<ResultObBean> wrapper) {
        send("auth/one-click", ParamsUtil.getMobile(gyuid, token), ResultObBean.class, wrapper);
    }

    public void getUserInfo(CallbackWrapper<ResultObBean<UserInfoEntity>> wrapper) {
        send("user/info", null, new TypeToken<ResultObBean<UserInfoEntity>>() {
        }.getType(), wrapper);
    }

    public void getPersonalData(CallbackWrapper<ResultObBean<PersonalDataEntity>> wrapper) {
        send("user/personal-data", null, new TypeToken<ResultObBean<PersonalDataEntity>>() {
        }.getType(), wrapper);
    }

    /** A batch of hot search words; each call answers the next batch. */
    public void getHotWords(CallbackWrapper<ResultListBean<String>> wrapper) {
        send("goods/hot-words", null, new TypeToken<ResultListBean<String>>() {
        }.getType(), wrapper);
    }

    /** The server sends an SMS code to this number. */
    public void sendSmsCode(String phone, CallbackWrapper<ResultObBean> wrapper) {
        send("auth/sms/send", ParamsUtil.smsCodeBody(phone), ResultObBean.class, wrapper);
    }

    /** Logs in (signing up a new number) with the SMS code; data holds "token" and "userId". */
    public void registerUser(String phone, String code, CallbackWrapper<ResultObBean<JsonObject>> wrapper) {
        send("auth/register", ParamsUtil.registerUser(phone, code), new TypeToken<ResultObBean<JsonObject>>() {
        }.getType(), wrapper);
    }

    /** Exchanges WeChat's auth code; a bound account answers its session token as resultValue. */
    public void wechatLogin(String code, CallbackWrapper<ResultObBean<BindWechatEntity>> wrapper) {
        send("auth/wechat?code=" + Uri.encode(code), null, new TypeToken<ResultObBean<BindWechatEntity>>() {
        }.getType(), wrapper);
    }

    /** Binds the WeChat account to the number with its SMS code and logs in; data as registerUser. */
    public void bindWechat(String phone, String openid, String code, CallbackWrapper<ResultObBean<JsonObject>> wrapper) {
        send("auth/wechat/bind", ParamsUtil.bindWechat(phone, openid, code), new TypeToken<ResultObBean<JsonObject>>() {
        }.getType(), wrapper);
    }

    /** The body names the stored userId. */
    public void updateUserName(String userName, CallbackWrapper<ResultObBean> wrapper) {
        send("user/update", ParamsUtil.updateUserInfo(userName), ResultObBean.class, wrapper);
    }

    /** Ends the session of the token sent. */
    public void logout(CallbackWrapper<ResultObBean> wrapper) {
        send("user/logout", null, ResultObBean.class, wrapper);
    }

    /** Deletes the signed-in user's account and ends its sessions. */
    public void cancelAccount(CallbackWrapper<ResultObBean> wrapper) {
        send("user/cancel", null, ResultObBean.class, wrapper);
    }

    /** The user's devices, each with the user's role on it. */
    public void loadDevice(CallbackWrapper<ResultListBean<DeviceItemEntity>> wrapper) {
        send("device/list", null, new TypeToken<ResultListBean<DeviceItemEntity>>() {
        }.getType(), wrapper);
    }

    /** One page (1-based) of the device's usage records, newest first; skipSize rows are skipped before it. */
    public void getRecords(String deviceCode, int pageIndex, int pageSize, int skipSize, CallbackWrapper<ResultListBean<BoxRecordEntity>> wrapper) {
        Uri.Builder query = new Uri.Builder().path("device/records")
                .appendQueryParameter("deviceCode", deviceCode)
                .appendQueryParameter("pageIndex", String.valueOf(pageIndex))
                .appendQueryParameter("pageSize", String.valueOf(pageSize))
                .appendQueryParameter("skipSize", String.valueOf(skipSize));
        send(query.build().toString(), null, new TypeToken<ResultListBean<BoxRecordEntity>>() {
        }.getType(), wrapper);
    }

    /** The main user unbinds the device; an authorised user gives up the authorisation. */
    public void removeDevice(String deviceCode, CallbackWrapper<ResultObBean> wrapper) {
        send(new Uri.Builder().path("device/remove").appendQueryParameter("deviceCode", deviceCode).build().toString(),
                null, ResultObBean.class, wrapper);
    }

    public void bindDeviceByUser(String deviceAddress, String deviceCode, String deviceName, String mobile, String realName,
                                 CallbackWrapper<ResultObBean> wrapper) {
        send("device/bind", ParamsUtil.bindDeviceByUser(deviceAddress, deviceCode, deviceName, mobile, realName), ResultObBean.class, wrapper);
    }

    /** The main user lets the owner of authMobile use the device. */
    public void addAuthInfo(String authDesc, String authMobile, String authType, String deviceCode, CallbackWrapper<ResultObBean> wrapper) {
        send("device/auth", ParamsUtil.addAuthInfo(authDesc, authMobile, authType, deviceCode), ResultObBean.class, wrapper);
    }
}
