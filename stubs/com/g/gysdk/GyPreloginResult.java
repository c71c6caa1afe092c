// Stand-in for GeTui one-click login's pre-login result (com.g.gysdk.GyPreloginResult): the carrier terms to show.
package com.g.gysdk;

public class GyPreloginResult {
    private final boolean valid;

    public GyPreloginResult(boolean valid) {
        this.valid = valid;
    }

    public String getPrivacyName() {
        return valid ? "认证服务条款" : "";
    }

    public String getPrivacyUrl() {
        return valid ? "about:blank" : "";
    }
}
