/*
 * Adapts a list of DeviceItemEntity objects to banner cards inflated from item_box_banner. Each
 * holder looks up its five views once, on creation. Binding fills the text views and sets a delete
 * click that reports the card's device code to the listener given at construction. The adapter
 * never removes the card itself, so the owner decides what deleting means.
 */
package com.garsavik.user.ui.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;
import com.garsavik.user.entity.DeviceItemEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * One card per device: name, code, address, the user's role, and a delete action.
 */
public class BoxBannerAdapter extends BannerAdapter<DeviceItemEntity, BoxBannerAdapter.CardHolder> {
    /**
     * Receives the code of the device whose delete view was tapped.
     */
    public interface OnDeleteListener {
        void onDelete(String deviceCode);
    }

    private final Context context;
    private final OnDeleteListener onDeleteListener;

    public BoxBannerAdapter(List<DeviceItemEntity> devices, Context context, OnDeleteListener onDeleteListener) {
        super(devices);
        this.context = context;
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public CardHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attach false gives the card the parent's layout params and
        // leaves adding the view to the banner.
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_box_banner, parent, false));
    }

    @Override
    public void onBindView(CardHolder holder, DeviceItemEntity device, int position, int size) {
        holder.name.setText(device.getDeviceName());
        holder.code.setText(device.getDeviceCode());
        holder.address.setText(device.getDeviceAddress());
        holder.userType.setText(device.getUserType());
        // The listener is set again on every bind because holders are recycled; capturing device
        // here ties the click to the card that is bound now.
        holder.delete.setOnClickListener(view -> onDeleteListener.onDelete(device.getDeviceCode()));
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;
        final TextView address;
        final TextView userType;
        final View delete;

        CardHolder(View view) {
            super(view);
            name = view.findViewById(R.id.item_device_name);
            code = view.findViewById(R.id.item_device_code);
            address = view.findViewById(R.id.item_device_address);
            userType = view.findViewById(R.id.item_device_user_type);
            delete = view.findViewById(R.id.item_device_delete);
        }
    }
}
