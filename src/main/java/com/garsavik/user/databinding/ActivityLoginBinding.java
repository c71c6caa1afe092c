/*
 * Binds a login layout: a toolbar, phone and code inputs, a get-code text and a login Button. Each
 * is resolved once from the root in the constructor.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class ActivityLoginBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText etPhone;
    public final EditText etCode;
    public final TextView tvGetCode;
    public final Button btnLogin;

    public ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.etPhone = root.findViewById(R.id.et_phone);
        this.etCode = root.findViewById(R.id.et_code);
        this.tvGetCode = root.findViewById(R.id.tv_get_code);
        // Typed Button rather than View, so the login_button id must be a Button, or a
        // ClassCastException is thrown.
        this.btnLogin = root.findViewById(R.id.btn_login);
    }
}
