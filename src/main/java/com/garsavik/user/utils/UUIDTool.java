package com.garsavik.user.utils;

import java.util.UUID;

/**
 * A fresh random id without dashes (the appNotic header).
 */
public class UUIDTool {

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
