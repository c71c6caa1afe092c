// Stand-in for mPaaS's MPScanStarter (not served): handed to the scan callback; the app never calls it.
package com.alipay.android.phone.scancode.export.adapter;

public interface MPScanStarter {
}
