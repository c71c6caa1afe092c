// Stand-in for mPaaS's MPScanCallbackAdapter (not served): told when the scan screen has read a code, or none (result null).
package com.alipay.android.phone.scancode.export.adapter;

import android.content.Context;

public abstract class MPScanCallbackAdapter {
    /** context is the scan screen; true when the callback has dealt with the result. */
    public boolean onScanFinish(Context context, MPScanResult result, MPScanStarter starter) {
        return false;
    }
}
