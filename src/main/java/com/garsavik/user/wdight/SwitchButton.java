/*
 * Draws a pill-shaped track in a color chosen by the checked flag, with a white knob at one end.
 * Taps and setChecked share one path: it ignores a no-op, stores the value, redraws, then tells
 * the listener.
 */
package com.garsavik.user.wdight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap flips it, and the listener hears every change, also one made by setChecked.
 */
public class SwitchButton extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tap goes through setChecked, so the listener hears taps too.
        setOnClickListener(view -> setChecked(!checked));
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        // Setting the value already held neither redraws nor calls the listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(checked ? 0xFF2E6EEF : 0xFFDDDDDD);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob is centred half a height in from the right end when checked and from the left
        // end otherwise, with a radius 3 pixels under half the height. For example, with w 120 and
        // h 60, a checked knob sits at (90, 30) with radius 27.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
