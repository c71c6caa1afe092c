/*
 * A plain Dialog whose content its Builder builds in code: a vertical, centered layout with an
 * optional progress spinner above the message text. The builder only stores the message and the
 * type, and create assembles the view. The setters can therefore come in any order, but they take
 * effect only if called before create.
 */
package com.garsavik.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small tips dialog: a message, with a spinner above it when it is the loading type.
 */
public class CustomTipsDialog extends Dialog {

    public CustomTipsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private String message;
        private boolean loading;

        /** iconRes: 0 for none. */
        public Builder setMessage(int iconRes, String message) {
            this.message = message;
            return this;
        }

        public Builder setDialogType(boolean loading) {
            this.loading = loading;
            return this;
        }

        public CustomTipsDialog create(Context context) {
            CustomTipsDialog dialog = new CustomTipsDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 16dp converted to pixels; for example, density 3.0 gives 48px.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            if (loading) {
                layout.addView(new ProgressBar(context));
            }
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
            dialog.setContentView(layout);
            // Touches outside do not close it; the back key still can, since cancelable is left at
            // its default.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
