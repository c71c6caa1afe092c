// Stand-in for mPaaS's full-screen scan screen (not served): on start it hands the code of MPScan.CODE_PROPERTY to the callback.
package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;
import android.os.Bundle;

public class MPScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = System.getProperty(MPScan.CODE_PROPERTY, "");
        MPScanCallbackAdapter callback = MPScan.callback;
        MPScan.callback = null;
        if (callback == null || !callback.onScanFinish(this, code.isEmpty() ? null : new MPScanResult(code), new MPScanStarter() {
        })) {
            finish();
        }
    }
}
