package com.garsavik.user.wxapi;

import com.garsavik.user.event.WxPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay returns results to this fixed class name, so keep it unchanged. A pay answer goes to
 * the waiting screen as a WxPayEvent: 1099 paid, 555 cancelled, 444 failed.
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1099
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 555 : 444;
            EventBus.getDefault().post(new WxPayEvent(code));
        }
        super.onResp(resp);
    }
}
