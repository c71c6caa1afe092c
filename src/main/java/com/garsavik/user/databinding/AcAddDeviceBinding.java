/*
 * Finds a form's views by id once, at construction: an included toolbar, a device-code text, four
 * edit fields and a submit view.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcAddDeviceBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final TextView tvDeviceCode;
    public final EditText etDeviceName;
    public final EditText etDeviceAddress;
    public final EditText etRealName;
    public final EditText etMobile;
    public final View btnSubmit;

    public AcAddDeviceBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The id on the include tag names the included layout's root view. That root is passed to
        // BaseLayoutToolbarBinding, which then finds its own views inside it.
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        this.tvDeviceCode = root.findViewById(R.id.tv_device_code);
        this.etDeviceName = root.findViewById(R.id.et_device_name);
        this.etDeviceAddress = root.findViewById(R.id.et_device_address);
        this.etRealName = root.findViewById(R.id.et_real_name);
        this.etMobile = root.findViewById(R.id.et_mobile);
        this.btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
