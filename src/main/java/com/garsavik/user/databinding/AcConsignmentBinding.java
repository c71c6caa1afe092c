/*
 * Binds an order form by looking up its views once in the constructor. Four included layouts, for
 * the title, the bottom pay bar, a quantity stepper and a delivery-time row, each get their own
 * binding. The other fields cover two tappable rows, an image list, a SwitchCompat, a description
 * field and the texts for community, pickup address, weight or size, the service tip and the total
 * price.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;

public class AcConsignmentBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding includeTitle;
    public final BottomPaySubmitBinding includeBottom;
    public final ItemNumBinding includeQuantity;
    public final LayoutMainTimeBinding includeDeliveryTime;
    public final View clAddress;
    public final View clWeightSize;
    public final RecyclerView rvImage;
    public final TextView tvCommunityName;
    public final TextView tvPickupAddress;
    public final TextView tvWeightSize;
    public final SwitchCompat switchSend;
    public final EditText etOrderDesc;
    public final TextView tvServiceTip;
    public final TextView tvTotalPrice;

    public AcConsignmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Each include id finds the included layout's root, which is passed to that layout's
        // binding class. A missing id would hand null to that constructor.
        this.includeTitle = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.include_title));
        this.includeBottom = new BottomPaySubmitBinding(component, root.findViewById(R.id.include_bottom));
        this.includeQuantity = new ItemNumBinding(component, root.findViewById(R.id.include_quantity));
        this.includeDeliveryTime = new LayoutMainTimeBinding(component, root.findViewById(R.id.include_delivery_time));
        this.clAddress = root.findViewById(R.id.cl_address);
        this.clWeightSize = root.findViewById(R.id.cl_weight_size);
        this.rvImage = root.findViewById(R.id.rv_image);
        this.tvCommunityName = root.findViewById(R.id.tv_community_name);
        this.tvPickupAddress = root.findViewById(R.id.tv_pickup_address);
        this.tvWeightSize = root.findViewById(R.id.tv_weight_size);
        // Typed as SwitchCompat, so its checked state can be read and set directly through the
        // binding.
        this.switchSend = root.findViewById(R.id.switch_send);
        this.etOrderDesc = root.findViewById(R.id.et_order_desc);
        this.tvServiceTip = root.findViewById(R.id.tv_service_tip);
        this.tvTotalPrice = root.findViewById(R.id.tv_total_price);
    }
}
