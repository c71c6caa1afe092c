package com.garsavik.user.http;

/**
 * The answer of one server call, handed over on the main thread by CallbackWrapper.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(int errorCode, String errorMsg);
}
