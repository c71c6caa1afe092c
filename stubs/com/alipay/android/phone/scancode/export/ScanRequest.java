// Stand-in for mPaaS's scan request (com.alipay.android.phone.scancode.export.ScanRequest; mPaaS is not served): the default full-screen scan.
package com.alipay.android.phone.scancode.export;

public class ScanRequest {
}
