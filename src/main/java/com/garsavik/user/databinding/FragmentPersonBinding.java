/*
 * Binds a layout with a title text and four row views: coupon, profile, device and setting. All
 * are found once under the root.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;
import com.garsavik.user.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentPersonBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final View llCoupon;
    public final View llPersonInformation;
    public final View llMineDevice;
    public final View llSetting;

    public FragmentPersonBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.tvTitle = root.findViewById(R.id.tv_title);
        // The rows are plain Views, not TextViews, so they are used whole and carry no text
        // through this class; their assignment order does not matter.
        this.llPersonInformation = root.findViewById(R.id.ll_person_information);
        this.llMineDevice = root.findViewById(R.id.ll_mine_device);
        this.llSetting = root.findViewById(R.id.ll_setting);
        this.llCoupon = root.findViewById(R.id.ll_coupon);
    }
}
