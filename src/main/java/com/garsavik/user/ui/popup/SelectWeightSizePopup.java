/*
 * Centered popup for choosing a weight option. A LabelsView shows each SelectWeightEntity as its
 * description plus a per-kilogram suffix, with the entry at the given position preselected. A
 * four-column RecyclerView shows the same list through WeightSizeAdapter. Label clicks update
 * selectedPosition and selectedWeight together; confirm reports both to WeightSizeSelectListener,
 * and cancel only dismisses.
 */
package com.garsavik.user.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.lxj.xpopup.core.CenterPopupView;
import com.garsavik.user.R;
import com.garsavik.user.entity.SelectWeightEntity;
import com.garsavik.user.ui.popup.adapter.WeightSizeAdapter;

import java.util.List;

public class SelectWeightSizePopup extends CenterPopupView {
    public List<SelectWeightEntity> weights;
    public WeightSizeSelectListener selectListener;
    public TextView confirmButton;
    public TextView cancelButton;
    public SelectWeightEntity selectedWeight;
    public LabelsView labelsView;
    public RecyclerView recyclerView;
    public WeightSizeAdapter weightAdapter;
    public int selectedPosition;

    public SelectWeightSizePopup(Context context, List<SelectWeightEntity> weights,int selectPosition, WeightSizeSelectListener onSelectInterface) {
        super(context);
        this.weights = weights;
        this.selectListener = onSelectInterface;
        // When weights is non-empty, selectPosition must be a valid index, because onCreate reads
        // weights.get at it.
        selectedPosition=selectPosition;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        labelsView=findViewById(R.id.labels);
        recyclerView=findViewById(R.id.recycler_view);
        confirmButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        labelsView.setOnLabelClickListener(this::onLabelClick);
        // With a null or empty list, selectedWeight stays null and confirm reports null along with
        // the given position.
        if (weights != null && !weights.isEmpty()) {
            selectedWeight=weights.get(selectedPosition);
        }
        labelsView.setLabels(weights, new LabelsView.LabelTextProvider<SelectWeightEntity>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, SelectWeightEntity data) {
                return data.getDesc()+"/公斤";
            }
        });
        // Marks the starting label so the view matches selectedWeight before any click.
        labelsView.setSelects(selectedPosition);
        weightAdapter=new WeightSizeAdapter(weights);
        // Four spans per row, so for example eight entries fill two rows.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(null, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(weightAdapter);

    }

    private void onConfirmClick(View view) {
        // Reports the pair as last set either by the constructor or by a label click.
        selectListener.onWeightSizeSelected(selectedWeight,selectedPosition);
        dismiss();
    }
    private void onCancelClick(View view) {
       dismiss();
    }
    /**
     * No item listener is set on weightAdapter here, so only label clicks change what confirm
     * reports.
     */
    private void onLabelClick(TextView label,Object data,int position) {
        selectedPosition=position;
        selectedWeight=weights.get(position);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.layout_weight_size_select;
    }

    public interface WeightSizeSelectListener {
        void onWeightSizeSelected(SelectWeightEntity selectedWeight,int selectPosition);
    }
}
