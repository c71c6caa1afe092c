package com.garsavik.user.http.repository;

import android.net.Uri;

import com.garsavik.user.entity.PickupAddressEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.utils.ParamsUtil;
import com.garsavik.user.utils.UserConfigStore;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests to the backend. Holds the base URL that every repository uses, and the calls of the
 * home screens.
 */
public class HttpRepository {
    /** The backend's address, ending in '/'. The start and the tests point it at the server stand-in. */
    public static String baseUrl = "http://127.0.0.1:8080/";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Sends with the signed headers: a GET when body is null, otherwise a POST. */
    public static <T> void send(String path, RequestBody body, Type type, CallbackWrapper<T> wrapper) {
        Request.Builder builder = new Request.Builder().url(baseUrl + path);
        Map<String, String> headers = ParamsUtil.getBaseHeaderWithToken(UserConfigStore.getInstance().getString("token"));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            builder.post(body);
        }
        wrapper.start(CLIENT.newCall(builder.build()), type);
    }

    /** resultValue: the advertisement image URL. */
    public void getAdvertisement(CallbackWrapper<ResultObBean> wrapper) {
        send("app/advertisement", null, ResultObBean.class, wrapper);
    }

    /** The estate's pickup points (express stations). */
    public void getPickupAddressList(String communityId, CallbackWrapper<ResultListBean<PickupAddressEntity>> wrapper) {
        send("express/pickup-points?communityId=" + Uri.encode(communityId), null, new TypeToken<ResultListBean<PickupAddressEntity>>() {
        }.getType(), wrapper);
    }

    /** The estate's stores of an agency purchase; keyword "" lists all. */
    public void getStoreList(String communityId, String keyword, CallbackWrapper<ResultListBean<com.garsavik.user.entity.StoreDetailEntity>> wrapper) {
        send("agency/stores?communityId=" + Uri.encode(communityId) + "&keyword=" + Uri.encode(keyword), null,
                new TypeToken<ResultListBean<com.garsavik.user.entity.StoreDetailEntity>>() {
                }.getType(), wrapper);
    }
}
