/*
 * Finds two views by id once: a skip text and an ImageView for the advertisement picture.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.garsavik.user.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcHomeAdvertisementBinding extends ViewDataBinding {
    public final TextView tvSkip;
    public final ImageView ivAdvertisement;

    public AcHomeAdvertisementBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.tvSkip = root.findViewById(R.id.tv_skip);
        this.ivAdvertisement = root.findViewById(R.id.iv_advertisement);
    }
}
