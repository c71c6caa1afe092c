/*
 * Signs the user in by posting type, account and secret as JSON to auth/login through
 * HttpRepository.send, and reports to an AuthListener. onStart fires before the request. Then each
 * of the two callback paths calls onSuccess or onFailure, and always ends with onFinish. One
 * shared instance is created lazily.
 */
package com.garsavik.user.http.repository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Signs the user in. type 2: account is the phone number and secret the SMS code; type 3:
 * account is the phone number that a one-click login has just verified, secret is empty.
 */
public class AuthManager {
    private static AuthManager instance;

    public interface AuthListener {
        void onStart();

        /** json holds the session "token" and the "userId". */
        void onSuccess(String json);

        void onFinish();

        void onFailure();
    }

    /**
     * The method is synchronized, so two threads asking for the first time get the same instance
     * rather than two.
     */
    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public void login(int type, String account, String secret, AuthListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("account", account);
            body.put("secret", secret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onStart fires before the request is handed to send, so a listener can show progress
        // before any callback can arrive.
        listener.onStart();
        HttpRepository.send("auth/login", RequestBody.create(MediaType.parse("application/json"), body.toString()),
                new TypeToken<ResultObBean<JsonObject>>() {
                }.getType(), new CallbackWrapper<>(new ResultCallback<ResultObBean<JsonObject>>() {
                    @Override
                    public void onSuccess(ResultObBean<JsonObject> resultObBean) {
                        // A delivered answer counts as a failure when status is false or data is
                        // null, so onSuccess only ever receives text built from a data object.
                        if (resultObBean.getStatus() && resultObBean.getData() != null) {
                            // Gson writes the JsonObject back as text, the form
                            // AuthListener.onSuccess expects.
                            listener.onSuccess(new Gson().toJson(resultObBean.getData()));
                        } else {
                            listener.onFailure();
                        }
                        listener.onFinish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        listener.onFailure();
                        listener.onFinish();
                    }
                }, null, false, false));
    }
}
