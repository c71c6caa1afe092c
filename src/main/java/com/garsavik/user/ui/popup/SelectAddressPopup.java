/*
 * Bottom popup for choosing a pickup point from a list, with a text field that is enabled only
 * when the entry named "其他代收点" is chosen. Clicks on an item's btn_select_pickup keep exactly one
 * entity marked selected and store it in selectedAddress. Confirm checks that choice, copies any
 * typed text into the entity for the special entry, and passes the entity to
 * AddressSelectListener. The confirm button's background switches between two drawables to show
 * whether confirming can go through.
 */
package com.garsavik.user.ui.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.garsavik.user.R;
import com.garsavik.user.entity.PickupAddressEntity;

import com.garsavik.user.ui.popup.adapter.PickupAddressAdapter;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

public class SelectAddressPopup extends BottomPopupView {
    public AddressSelectListener selectListener;
    public List<PickupAddressEntity> addresses;
    public EditText addressEditText;
    public ImageView closeButton;
    public TextView confirmButton;
    public RecyclerView recyclerView;
    public PickupAddressAdapter addressAdapter;
    public PickupAddressEntity selectedAddress;
    public Context context;

    /**
     * Sets up only the base view; the address list, listener and context stay null.
     */
    public SelectAddressPopup(Context context) {
        super(context);

    }

    public SelectAddressPopup(Context context, List<PickupAddressEntity> addresses, AddressSelectListener onSelectInterface) {
        super(context);
        this.addresses = addresses;
        this.selectListener = onSelectInterface;
        this.context=context;
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_popup_select_address;
    }


    @Override
    public void onCreate() {
        addressEditText = findViewById(R.id.et_address);
        LinearLayout addresslayout = findViewById(R.id.another_address_layout);
        recyclerView = findViewById(R.id.recycler_view);
        // Selection flags left from an earlier showing of the same entities are cleared, so the
        // popup opens with nothing chosen, matching selectedAddress starting as null.
        if (addresses != null && !addresses.isEmpty()) {
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).isSelect()) {
                    addresses.get(i).setSelect(false);
                }
            }
        }
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this::onCloseClick);
        confirmButton = findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // The field starts disabled and unfocusable; onAddressItemClick turns it on only for the
        // special entry.
        addressEditText.setEnabled(false);
        addressEditText.setFocusable(false);
        addressEditText.setFocusableInTouchMode(false);
        addressAdapter = new PickupAddressAdapter(addresses);
        addressAdapter.setOnItemChildClickListener(this::onAddressItemClick);
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text sets style_red_r30_to_goney and any text sets style_red_r30. The
                // watcher does not check which entry is chosen, so onConfirmClick still applies
                // its own checks.
                if(TextUtils.isEmpty(s.toString())){
                    confirmButton.setBackgroundResource(R.drawable.style_red_r30_to_goney);
                }else {
                    confirmButton.setBackgroundResource(R.drawable.style_red_r30);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(addressAdapter);


    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // With nothing chosen, a toast asks for a pickup point and the popup stays open.
        if (selectedAddress == null) {
            ToastUtils.showShort("请选择代收点");
            return;
        }
        // For the "其他代收点" entry, blank text blocks confirmation. Otherwise the trimmed text is
        // written into the entity's address before it is passed on.
        if (selectedAddress.getName().equals("其他代收点")) {
            if (TextUtils.isEmpty(addressEditText.getText().toString().trim())) {
                ToastUtils.showShort("请输入其他代收点");
                return;
            } else {
                selectedAddress.setAddress(addressEditText.getText().toString().trim());
            }

        }
        // The entity passed on is the same object held in the adapter's data, with its selection
        // flag still set.
        selectListener.onAddressSelected(selectedAddress);
        dismiss();
    }

    private void onAddressItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_select_pickup) {
            // Each row that was selected is cleared and redrawn on its own, and then the clicked
            // row is marked, so at most one entry is selected. For example, with row 1 selected
            // and row 3 clicked, rows 1 and 3 each get notifyItemChanged.
            for (int i = 0; i < addressAdapter.getData().size(); i++) {
                if (addressAdapter.getData().get(i).isSelect()) {
                    addressAdapter.getData().get(i).setSelect(false);
                    addressAdapter.notifyItemChanged(i);
                }
            }
            addressAdapter.getData().get(position).setSelect(true);
            addressAdapter.notifyItemChanged(position);
            // This name check must match the one in onConfirmClick. Choosing the special entry
            // sets the style_red_r30_to_goney background before anything is typed, and choosing
            // any other entry disables the field without clearing its text.
            if (addressAdapter.getData().get(position).getName().equals("其他代收点")) {
                addressEditText.setEnabled(true);
                addressEditText.setFocusable(true);
                addressEditText.setFocusableInTouchMode(true);
                confirmButton.setBackgroundResource(R.drawable.style_red_r30_to_goney);
            } else {
                confirmButton.setBackgroundResource(R.drawable.style_red_r30);
                addressEditText.setEnabled(false);
                addressEditText.setFocusable(false);
                addressEditText.setFocusableInTouchMode(false);
            }
            selectedAddress = addressAdapter.getData().get(position);
        }

    }

    /**
     * Told the pickup point chosen on confirm.
     */
    public interface AddressSelectListener {
        void onAddressSelected(PickupAddressEntity entity);
    }
}
