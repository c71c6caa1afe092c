// Stand-in for GeTui one-click login's result callback (com.g.gysdk.GyCallBack).
package com.g.gysdk;

public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
