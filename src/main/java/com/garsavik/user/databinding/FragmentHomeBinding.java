/*
 * Binds a layout with a title text and five entry texts, each looked up once from the root. The
 * lookups are independent, so the order of assignments in the constructor has no effect.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;
import com.garsavik.user.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentHomeBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvUniversalHelp;
    public final TextView tvAgencyPurchase;
    public final TextView tvConsignment;
    public final TextView tvTakeAway;
    public final TextView tvExpress;

    public FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.tvTitle = root.findViewById(R.id.tv_title);
        // Assigned in a different order from the field declarations; that is harmless, because
        // each final field still receives exactly one value.
        this.tvTakeAway = root.findViewById(R.id.tv_take_away);
        this.tvConsignment = root.findViewById(R.id.tv_consignment);
        this.tvAgencyPurchase = root.findViewById(R.id.tv_agency_purchase);
        this.tvUniversalHelp = root.findViewById(R.id.tv_universal_help);
        this.tvExpress = root.findViewById(R.id.tv_express);
    }
}
