package com.garsavik.user.event;

/**
 * WeChat Pay's answer, posted by WXPayEntryActivity: 1099 paid, 555 cancelled, 444 failed.
 */
public class WxPayEvent {
    private final int code;

    public WxPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
