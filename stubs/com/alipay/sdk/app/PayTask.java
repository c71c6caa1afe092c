// Stand-in for Alipay's pay SDK (com.alipay.sdk.app.PayTask): the served SDK can't be used here,
// since without the Alipay app its payV2 waits on a web page that needs Alipay's servers. It answers
// unpaid ("6001", the user left the payment) unless a test has called answer() for the next payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that the next payV2 answers ("9000" is paid). */
    public static synchronized void answer(String resultStatus) {
        nextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus == null ? "6001" : nextStatus;
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "");
        return result;
    }
}
