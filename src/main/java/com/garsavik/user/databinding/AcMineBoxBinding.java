/*
 * Finds a device screen's views by id once, in the constructor. These are a Toolbar, two action
 * views, an empty-state view, a record RecyclerView inside a SmartRefreshLayout, the app's own
 * SwitchButton, a Banner and its CircleIndicator.
 */
package com.garsavik.user.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;
import com.garsavik.user.wdight.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public class AcMineBoxBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final View addDeviceButton;
    public final View authorizeButton;
    public final View noDeviceView;
    public final RecyclerView recordList;
    public final SmartRefreshLayout refreshLayout;
    /**
     * SwitchButton is the app's own widget class, so its API is the one that class defines, not
     * SwitchCompat's.
     */
    public final SwitchButton deliverySwitch;
    public final Banner banner;
    public final CircleIndicator indicator;

    public AcMineBoxBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.addDeviceButton = root.findViewById(R.id.add_device_button);
        this.authorizeButton = root.findViewById(R.id.authorize_button);
        this.noDeviceView = root.findViewById(R.id.no_device_view);
        this.recordList = root.findViewById(R.id.record_list);
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.deliverySwitch = root.findViewById(R.id.delivery_switch);
        // The banner and its indicator are found as two separate views, so any link between them
        // has to be set up by the caller.
        this.banner = root.findViewById(R.id.banner);
        this.indicator = root.findViewById(R.id.indicator);
    }
}
