// Stand-in for WaveSideBar (com.gjiazhe.wavesidebar, not served): a column of index letters; touching one
// reports it (with lazy respond, when the finger lifts).
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This starts empty, so nothing is drawn until setIndexItems is called; WaveSideBar starts
     * with A to Z and #.
     */
    private String[] indexItems = new String[0];
    private boolean lazyRespond;
    private OnSelectIndexItemListener listener;

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The stand-in draws no wave, so the offset changes nothing. */
    public void setMaxOffset(int offset) {
    }

    /** The stand-in always stands at the right, text centred. */
    public void setPosition(int position) {
    }

    /**
     * This ignores the argument and the letters stay centred, whereas WaveSideBar aligns them by
     * it.
     */
    public void setTextAlign(int align) {
    }

    public void setLazyRespond(boolean lazyRespond) {
        this.lazyRespond = lazyRespond;
    }

    public void setIndexItems(String... indexItems) {
        this.indexItems = indexItems;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) Math.max(1, indexItems.length);
        for (int i = 0; i < indexItems.length; i++) {
            canvas.drawText(indexItems[i], getWidth() / 2f, itemHeight * (i + 0.7f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0 || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (listener != null && (action == MotionEvent.ACTION_UP || !lazyRespond && action != MotionEvent.ACTION_CANCEL)) {
            int index = (int) (event.getY() / getHeight() * indexItems.length);
            listener.onSelectIndexItem(indexItems[Math.max(0, Math.min(indexItems.length - 1, index))]);
        }
        return true;
    }
}
