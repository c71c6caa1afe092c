package com.garsavik.user.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * WeChat calls back to this exact package and class name; behaviour is inherited.
 */
public class WXEntryActivity extends AbsWXCallbackActivity {


}
