/*
 * Binds a settings layout: a toolbar, a cache-size text and a version text, plus plain Views for
 * the clear-cache, about, agreement, privacy, test, account-cancel and logout rows. Every
 * reference is resolved once from the root in the constructor.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcSettingBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvCacheSize;
    public final View btnClearCache;
    public final View btnAboutUs;
    public final View btnUserAgreement;
    public final View btnPrivacyPolicy;
    public final View btnTest;
    public final TextView tvVersion;
    public final View btnCancelAccount;
    public final View btnExitLogin;

    public AcSettingBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Here toolbar is a direct Toolbar child of the layout, not a nested
        // BaseLayoutToolbarBinding, so no title or right-hand text is bound for it.
        this.toolbar = root.findViewById(R.id.toolbar);
        // The only TextViews are the cache size and the version; the button fields are typed View
        // and carry no text through this class.
        this.tvCacheSize = root.findViewById(R.id.tv_cache_size);
        this.btnClearCache = root.findViewById(R.id.btn_clear_cache);
        this.btnAboutUs = root.findViewById(R.id.btn_about_us);
        this.btnUserAgreement = root.findViewById(R.id.btn_user_agreement);
        this.btnPrivacyPolicy = root.findViewById(R.id.btn_privacy_policy);
        this.btnTest = root.findViewById(R.id.btn_test);
        this.tvVersion = root.findViewById(R.id.tv_version);
        this.btnCancelAccount = root.findViewById(R.id.btn_cancel_account);
        this.btnExitLogin = root.findViewById(R.id.btn_exit_login);
    }
}
