// Stand-in for GeTui one-click login's auth-page listener (com.g.gysdk.cta.AuthPageListener).
package com.g.gysdk.cta;

import android.app.Activity;

public interface AuthPageListener {
    void onLoginButtonClick();

    void onAuthActivityCreate(Activity activity);

    void onAuthWebActivityCreate(Activity activity);

    void onPrivacyClick(String privacyName, String privacyUrl);

    void onPrivacyCheckBoxClick(boolean checked);
}
