package com.garsavik.user.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * WeChat Pay returns results to this fixed class name, so keep it unchanged.
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {}
