package com.garsavik.user.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps a screen's content above the soft keyboard: the content view takes the height left
 * visible whenever that changes after the first layout.
 */
public class SoftHideKeyBoardUtil {
    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        int[] lastHeight = {0};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View child = content.getChildAt(0);
            if (child == null) {
                return;
            }
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            int height = visible.bottom - visible.top;
            if (height != lastHeight[0] && lastHeight[0] != 0) {
                child.getLayoutParams().height = height;
                child.requestLayout();
            }
            lastHeight[0] = height;
        });
    }
}
