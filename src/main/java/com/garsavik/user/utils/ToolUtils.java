package com.garsavik.user.utils;

import java.util.regex.Pattern;

public class ToolUtils {
    /** A shared pass-phrase such as ￥AbC123dEf45￥, or a link of one of the shopping platforms. */
    private static final Pattern LINK = Pattern.compile(
            "[￥$€](\\w{8,14})[￥$€]|(taobao|tmall|jd|yangkeduo|pinduoduo|douyin)\\.com");

    public static Boolean checkLink(String text) {
        return LINK.matcher(text).find();
    }
}
