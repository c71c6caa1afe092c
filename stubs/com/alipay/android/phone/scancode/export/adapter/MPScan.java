// Stand-in for mPaaS's code scanner (com.alipay.android.phone.scancode.export.adapter.MPScan; not served, and no camera here):
// opens MPScanActivity, which "reads" the code held by the system property MPScan.CODE_PROPERTY (unset or empty: no code).
package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.phone.scancode.export.ScanRequest;

public class MPScan {
    /** System property holding the code in front of the camera. */
    public static final String CODE_PROPERTY = "mpaas.scan.code";

    static MPScanCallbackAdapter callback;

    public static void startMPaasScanFullScreenActivity(Activity activity, ScanRequest request, MPScanCallbackAdapter callback) {
        MPScan.callback = callback;
        activity.startActivity(new Intent(activity, MPScanActivity.class));
    }
}
