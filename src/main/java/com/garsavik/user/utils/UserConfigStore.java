package com.garsavik.user.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The user's stored settings under the name that the login and profile screens use. It is the
 * same store as SPUtils, so a token written here is the token MainActivity.isLoggedIn() reads.
 */
public class UserConfigStore {
    private static final UserConfigStore INSTANCE = new UserConfigStore();

    public static UserConfigStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return SPUtils.getInstance().getString(key);
    }

    public void putString(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public void putInt(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }
}
