/*
 * Binds an order form by finding its views by id once, in the constructor. Three included layouts,
 * for the title, the pay bar and the time picker row, are wrapped in their own bindings. The
 * remaining fields are an edit field, an image list, two tappable rows and the texts that show
 * store, community, address, amount and tips.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;

public class AcAgencyPurchaseBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding includeTitle;
    public final BottomPaySubmitBinding includePay;
    public final LayoutMainTimeBinding includeDay;
    public final EditText etDesc;
    public final RecyclerView rvImages;
    public final View llStore;
    public final TextView tvStore;
    public final View llAddress;
    public final TextView tvCommunityName;
    public final TextView tvAddress;
    public final TextView tvMoney;
    public final TextView tvTips;

    public AcAgencyPurchaseBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Each included layout's root is found by its include id and given its own binding, so its
        // inner views are reached through these fields.
        this.includeTitle = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.include_title));
        this.includePay = new BottomPaySubmitBinding(component, root.findViewById(R.id.include_pay));
        this.includeDay = new LayoutMainTimeBinding(component, root.findViewById(R.id.include_day));
        this.etDesc = root.findViewById(R.id.et_desc);
        this.rvImages = root.findViewById(R.id.rv_images);
        // llStore and llAddress are typed only as View, so callers can set click listeners or
        // visibility on them but cannot reach their children through them.
        this.llStore = root.findViewById(R.id.ll_store);
        this.tvStore = root.findViewById(R.id.tv_store);
        this.llAddress = root.findViewById(R.id.ll_address);
        this.tvCommunityName = root.findViewById(R.id.tv_community_name);
        this.tvAddress = root.findViewById(R.id.tv_address);
        this.tvMoney = root.findViewById(R.id.tv_money);
        this.tvTips = root.findViewById(R.id.tv_tips);
    }
}
