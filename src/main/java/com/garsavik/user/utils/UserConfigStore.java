package com.garsavik.user.utils;

import j.a.a.d.c_2;

/**
 * The user's stored settings under the name that the login and profile screens use. It is the
 * same store as c_2, so a token written here is the token MainActivity.isLoggedIn() reads.
 */
public class UserConfigStore {
    private static final UserConfigStore INSTANCE = new UserConfigStore();

    public static UserConfigStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return c_2.b().f(key);
    }

    public void putString(String key, String value) {
        c_2.b().j(key, value);
    }

    public void putInt(String key, int value) {
        c_2.b().i(key, value);
    }
}
