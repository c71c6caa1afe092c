/*
 * Looks up a form's views by id once when constructed: an included toolbar binding, a device-name
 * text, two edit fields and a submit view.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcAddAuthorizationBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final TextView tvDeviceName;
    public final EditText etAuthMobile;
    public final EditText etAuthDesc;
    public final View btnSubmit;

    public AcAddAuthorizationBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        this.tvDeviceName = root.findViewById(R.id.tv_device_name);
        this.etAuthMobile = root.findViewById(R.id.et_auth_mobile);
        this.etAuthDesc = root.findViewById(R.id.et_auth_desc);
        // btnSubmit is typed only as View, so callers can set its click listener and state but
        // nothing type-specific. findViewById returns null for an id that is missing from the
        // layout.
        this.btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
