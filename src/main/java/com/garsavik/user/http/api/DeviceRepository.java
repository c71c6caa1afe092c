package com.garsavik.user.http.api;

import com.google.gson.reflect.TypeToken;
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
}
