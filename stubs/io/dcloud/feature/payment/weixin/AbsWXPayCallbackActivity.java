// Stand-in for DCloud's WeChat Pay callback screen (io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity): hands WeChat's intent to the OpenSDK, as the login one does.
package io.dcloud.feature.payment.weixin;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
