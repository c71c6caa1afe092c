/*
 * Each bind clears and re-inflates one EditText per code of the point, pre-filled from the item
 * and enabled only when the adapter was built editable. Edits go straight into the
 * ExpressInfoEntity and then to ExpressItemListener with the point's current position and the
 * code's index, so the host reads codes from its own data list rather than from the views.
 */
package com.garsavik.user.ui.buy.express.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.ExpressInfoEntity;
import com.garsavik.user.entity.PickupAddressEntity;

import java.util.List;

/**
 * The estate's pickup points, each with a field per pickup code; tv_add asks for another field.
 * Typing a code fills the item in and marks it selected when it is not blank.
 */
public class PickupAddressAdapter extends BaseQuickAdapter<PickupAddressEntity, BaseViewHolder> {
    private final boolean editable;
    private final ExpressItemListener listener;

    /**
     * Receives the point's adapter position (out) and the index of the changed code within it
     * (inside) after each text change.
     */
    public interface ExpressItemListener {
        void onItemChanged(int out, int inside);
    }

    public PickupAddressAdapter(List<PickupAddressEntity> data, boolean editable, ExpressItemListener listener) {
        super(R.layout.item_pickup_address, data);
        this.editable = editable;
        this.listener = listener;
        addChildClickViewIds(R.id.tv_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, PickupAddressEntity item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_address, item.getAddress());
        LinearLayout codes = holder.getView(R.id.ll_codes);
        codes.removeAllViews();
        // A point without a code list shows only its name and address.
        if (item.getItems() == null) {
            return;
        }
        for (int i = 0; i < item.getItems().size(); i++) {
            ExpressInfoEntity info = item.getItems().get(i);
            EditText code = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.item_pickup_code_edit, codes, false);
            code.setHint("请输入取件码" + info.getNumber());
            // The text is set before the watcher is added, so filling the field on bind does not
            // report a change.
            code.setText(info.getName());
            code.setEnabled(editable);
            int inside = i;
            code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    info.setName(s.toString().trim());
                    // Whitespace-only input, e.g. "  ", trims to empty and clears the selection.
                    info.setSelect(!info.getName().isEmpty());
                    listener.onItemChanged(getItemPosition(item), inside);
                }
            });
            codes.addView(code);
        }
    }
}
