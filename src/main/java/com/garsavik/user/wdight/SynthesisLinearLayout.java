/*
 * Builds three equal-width TextViews in code and keeps the current sort type in one field. Each
 * tap sets that field, recolors and relabels the items through show, and then calls the listener.
 * The price item's click reads the current type to choose the next one.
 */
package com.garsavik.user.wdight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavik.user.R;

/**
 * The sort bar of the goods search: 综合 (type 0), 销量 (type 1, most sold first) and 价格, which
 * toggles between type 2 (lowest first) and type 3 (highest first). A tap reports the new type.
 */
public class SynthesisLinearLayout extends LinearLayout {
    public static final int TYPE_SYNTHESIS = 0;
    public static final int TYPE_SALES = 1;
    public static final int TYPE_PRICE_ASC = 2;
    public static final int TYPE_PRICE_DESC = 3;

    private final TextView tvSynthesis;
    private final TextView tvSales;
    private final TextView tvPrice;
    private int type = TYPE_SYNTHESIS;
    private OnTypeSelectListener listener;

    public interface OnTypeSelectListener {
        void onTypeSelect(int type);
    }

    public SynthesisLinearLayout(Context context) {
        this(context, null);
    }

    public SynthesisLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        tvSynthesis = addItem("综合");
        tvSales = addItem("销量");
        tvPrice = addItem("价格");
        tvSynthesis.setOnClickListener(v -> select(TYPE_SYNTHESIS));
        tvSales.setOnClickListener(v -> select(TYPE_SALES));
        // Only ascending turns into descending; every other type, descending included, turns into
        // ascending. So going from sales to price gives 2, the next tap 3, and the one after that
        // 2.
        tvPrice.setOnClickListener(v -> select(type == TYPE_PRICE_ASC ? TYPE_PRICE_DESC : TYPE_PRICE_ASC));
        // This marks 综合 as selected before any tap, and it calls no listener, because none can be
        // set yet.
        show();
    }

    public void setOnTypeSelect(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    private TextView addItem(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        // A width of 0 with weight 1 splits the bar's width equally across the three items.
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private void select(int newType) {
        type = newType;
        show();
        if (listener != null) {
            // With no listener set, a tap still updates the display.
            listener.onTypeSelect(type);
        }
    }

    private void show() {
        int selected = getResources().getColor(R.color.tab_selected_text);
        int normal = Color.parseColor("#333333");
        tvSynthesis.setTextColor(type == TYPE_SYNTHESIS ? selected : normal);
        tvSales.setTextColor(type == TYPE_SALES ? selected : normal);
        boolean byPrice = type == TYPE_PRICE_ASC || type == TYPE_PRICE_DESC;
        tvPrice.setTextColor(byPrice ? selected : normal);
        // The arrow shows the price direction; for the other types the item keeps its plain label.
        tvPrice.setText(type == TYPE_PRICE_ASC ? "价格↑" : type == TYPE_PRICE_DESC ? "价格↓" : "价格");
    }
}
