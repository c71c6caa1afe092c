/*
 * Binds an edit form by looking up its views once: a Toolbar, two texts for the community name and
 * address, an address edit field and a save view.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcEditAddressBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvCommunityName;
    public final TextView tvCommunityAddress;
    public final EditText etAddress;
    public final View btnSave;

    public AcEditAddressBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.tvCommunityName = root.findViewById(R.id.tv_community_name);
        this.tvCommunityAddress = root.findViewById(R.id.tv_community_address);
        this.etAddress = root.findViewById(R.id.et_address);
        // A view that is not found leaves its final field null, because findViewById returns null
        // for an id that is not in the layout.
        this.btnSave = root.findViewById(R.id.btn_save);
    }
}
