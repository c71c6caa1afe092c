/*
 * Sets up app-wide services when the process starts and keeps the instance in a static field that
 * getmContext returns. onCreate initialises the utility library, creates and registers the WeChat
 * API object, starts the push SDK and sets the default refresh header and footer. The two launch
 * methods then open pages in other apps, one through an Intent and one through that WeChat object.
 */
package com.garsavik.user.base;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.garsavik.user.R;
import com.igexin.sdk.PushManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseApplication extends Application {
    private static BaseApplication mContext;
    public IWXAPI iwxapi;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getmContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Utils.init(this);
        // The same app id string both creates the API object and registers it. launchMiniApp sends
        // through this object, so it needs onCreate to have run first.
        iwxapi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        iwxapi.registerApp(getString(R.string.wx_app_id));
        PushManager.getInstance().initialize(this);
        // The lists' refresh layouts end a refresh through a header and a load-more through a footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /** Opens a JD page in the JD app. */
    public void launchJdApp(String url) {
        String params = "{\"category\":\"jump\",\"des\":\"m\",\"url\":\"" + url + "\"}";
        // The whole JSON object is percent-encoded by Uri.encode before it is put into the deep
        // link as its single params value.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("openapp.jdmobile://virtual?params=" + Uri.encode(params)));
        // The flag is needed because an Application is not an Activity and has no task of its own
        // to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Opens the release build of a WeChat mini program at the given page. */
    public void launchMiniApp(String userName, String pagePath) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = pagePath;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        iwxapi.sendReq(req);
    }
}
