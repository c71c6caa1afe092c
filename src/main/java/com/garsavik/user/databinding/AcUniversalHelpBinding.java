/*
 * Binds a request form with a title bar and a bottom pay bar from include_title and
 * include_bottom, each in its own nested binding. It also holds a type list and an image list,
 * commission, note and address inputs, type and notice texts, and an add-image view, all looked up
 * once from the root.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;

public class AcUniversalHelpBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding includeTitle;
    public final BottomPaySubmitBinding includeBottom;
    public final RecyclerView rvHelpType;
    public final RecyclerView rvImages;
    public final EditText etCommission;
    public final EditText etOrderDesc;
    public final EditText etServiceAddress;
    public final TextView tvTypeDesc;
    public final TextView tvServiceNotice;
    public final View ivAddImage;

    public AcUniversalHelpBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // These includes use the ids include_title and include_bottom, unlike the title_bar and
        // bottom_bar ids used by other screens in this package.
        this.includeTitle = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.include_title));
        this.includeBottom = new BottomPaySubmitBinding(component, root.findViewById(R.id.include_bottom));
        // Two separate RecyclerViews, rv_help_type and rv_images, so each list has its own field.
        this.rvHelpType = root.findViewById(R.id.rv_help_type);
        this.rvImages = root.findViewById(R.id.rv_images);
        this.etCommission = root.findViewById(R.id.et_commission);
        this.etOrderDesc = root.findViewById(R.id.et_order_desc);
        this.etServiceAddress = root.findViewById(R.id.et_service_address);
        this.tvTypeDesc = root.findViewById(R.id.tv_type_desc);
        this.tvServiceNotice = root.findViewById(R.id.tv_service_notice);
        this.ivAddImage = root.findViewById(R.id.iv_add_image);
    }
}
