package com.garsavik.user.wxapi;

import android.content.Intent;

import com.garsavik.user.ui.login.LoginActivity;
import com.garsavik.user.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * WeChat calls back to this exact package and class name. The answer to GeTuiLoginAc's
 * SendAuth.Req goes on to LoginActivity, which logs in with its auth code.
 */
public class WXEntryActivity extends AbsWXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("wx_code", ((SendAuth.Resp) resp).code);
                startActivity(intent);
            } else {
                ToastUtil.showShort("微信授权失败");
            }
        }
        super.onResp(resp);
    }
}
