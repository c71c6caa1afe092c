/*
 * A single shared instance builds an AlertDialog in code with the copied text, a subsidy checkbox,
 * one button per entry in PLATFORMS and a cancel button. Tapping a platform button closes the
 * dialog and reports the button's index and the checkbox state through ShowLinkInterface.
 * Cancelling reports nothing.
 */
package com.garsavik.user.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();
    /**
     * The order fixes the type values reported to ShowLinkInterface; inserting or moving an entry
     * renumbers them.
     */
    private static final String[] PLATFORMS = {"淘宝", "京东", "拼多多", "抖音"};

    public interface ShowLinkInterface {
        void title(int type, int bybt);
    }

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the copied text and asks on which platform to convert it: type 0 Taobao, 1 JD,
     * 2 PDD, 3 Douyin; bybt is 1 when "百亿补贴" is checked.
     */
    public void OrderCopyShowDialog(Activity activity, String text, ShowLinkInterface showLinkInterface) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 24, 48, 0);
        TextView content = new TextView(activity);
        content.setText(text);
        layout.addView(content);
        CheckBox bybt = new CheckBox(activity);
        bybt.setText("百亿补贴");
        layout.addView(bybt);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("是否转换链接").setView(layout)
                .setNegativeButton("取消", null).create();
        for (int i = 0; i < PLATFORMS.length; i++) {
            // A final copy of the index is needed because the lambda cannot capture the changing
            // loop variable.
            final int type = i;
            Button button = new Button(activity);
            button.setText(PLATFORMS[i]);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                showLinkInterface.title(type, bybt.isChecked() ? 1 : 0);
            });
            layout.addView(button);
        }
        dialog.show();
    }
}
