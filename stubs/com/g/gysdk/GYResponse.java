// Stand-in for GeTui one-click login's answer (com.g.gysdk.GYResponse).
package com.g.gysdk;

public class GYResponse {
    private final boolean success;
    private final String gyuid;
    private final String msg;

    public GYResponse(boolean success, String gyuid, String msg) {
        this.success = success;
        this.gyuid = gyuid;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getGyuid() {
        return gyuid;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "GYResponse{success=" + success + ", gyuid=" + gyuid + ", msg=" + msg + "}";
    }
}
