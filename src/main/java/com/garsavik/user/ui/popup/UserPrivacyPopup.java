/*
 * Shows a centred confirmation popup built on the XPopup layout `popup_user_privacy`, whose body
 * is the `protocol` string with two spans turned into blue links. Each link opens
 * `EasyWebActivity` with a `url` and a `title` extra. `onCreate` binds the views from that layout
 * and wires the two buttons. Disagree closes the popup and finishes the hosting Activity. Agree
 * hands control to the `SplashAc.AgreeCallback` passed in through the constructor and then closes
 * the popup.
 */
package com.garsavik.user.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.garsavik.user.R;
import com.garsavik.user.ui.login.SplashAc;
import com.garsavik.user.ui.webview.EasyWebActivity;

public class UserPrivacyPopup extends CenterPopupView {
    public TextView contentText;
    public TextView disagreeButton;
    public TextView agreeButton;
    /**
     * Used as an Activity to finish on disagree and as the launcher for both link targets.
     */
    public Context context;
    public ClickInterface clickInterface;

    /**
     * Has no methods; `onAgreeClick` needs the instance to also implement
     * `SplashAc.AgreeCallback`.
     */
    public interface ClickInterface {
    }

    public UserPrivacyPopup(Context context, ClickInterface onClickInterface) {
        super(context);
        this.context = context;
        this.clickInterface = onClickInterface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentText = findViewById(R.id.popupUserPrivacyContent);
        disagreeButton = findViewById(R.id.popupUserPrivacyDisagree);
        agreeButton = findViewById(R.id.popupUserPrivacyAgree);
        contentText.setText(getText());
        // Without `LinkMovementMethod` the `ClickableSpan`s draw but never receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        disagreeButton.setOnClickListener(this::onDisagreeClick);
        agreeButton.setOnClickListener(this::onAgreeClick);
    }

    private void onDisagreeClick(View view) {
        // dismiss() runs before the hosting Activity is finished. A non-Activity context throws
        // ClassCastException here.
        dismiss();
        ((Activity) context).finish();
    }

    /**
     * The callback runs before dismiss(). Any other ClickInterface implementation throws
     * ClassCastException on this cast.
     */
    private void onAgreeClick(View view) {
        ((SplashAc.AgreeCallback)clickInterface).onAgree();
        dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_user_privacy;
    }

    private SpannableString getText() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.protocol));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Offsets are fixed, so the `protocol` string must be at least 141 chars long, or
        // `setSpan` throws `IndexOutOfBoundsException`. End 134 is exclusive, so chars 130 to 133
        // are styled: four characters.
        spannableString.setSpan(underlineSpan, 130, 134, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#3288F4"));
        spannableString.setSpan(colorSpan1, 130, 134, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", "https://docs.example/user-agreement.html");
                intent.putExtra("title", "用户协议");
                // Both link targets use this activity and differ only in the `url` and `title`
                // extras.
                intent.setClass(context, com.garsavik.user.ui.webview.EasyWebActivity.class);
                context.startActivity(intent);
            }
        }, 130, 134, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Overrides `updateDrawState` without calling `super`, so this span only sets the paint
        // colour and adds no underline of its own.
        spannableString.setSpan(new UnderlineSpan() { // 链接文字颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3288F4"));
            }
        }, 130, 134, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Second link over chars 137 to 140, with the same four-span styling as the first.
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        spannableString.setSpan(underlineSpan1, 137, 141, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#3288F4"));
        spannableString.setSpan(colorSpan2, 137, 141, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", "https://docs.example/privacy.html");
                intent.putExtra("title", "隐私政策");
                intent.setClass(context, com.garsavik.user.ui.webview.EasyWebActivity.class);
                context.startActivity(intent);
            }
        }, 137, 141, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan() { // 链接文字颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3288F4"));
            }
        }, 137, 141, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
