package com.garsavik.user.http.api;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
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
}
