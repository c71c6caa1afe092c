package com.garsavik.user.entity;

import java.util.Map;

/**
 * The map that Alipay's payV2 answers: resultStatus "9000" paid, "6001" cancelled, other failed.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
