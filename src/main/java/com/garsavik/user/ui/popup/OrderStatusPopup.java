/*
 * Centered popup that shows one order progress step. It shows a label chosen by the step index,
 * the formatted step time, the phone number passed through StringUtils.mobilePhone, and a button
 * that opens the dialer. For the pickup and delivery steps it also shows an image banner when
 * photos were given. onCreate reads the OrderProgressEntity once, so later changes to the entity
 * are not reflected. Each image string is a semicolon-separated list that is split into banner
 * pages.
 */
package com.garsavik.user.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.garsavik.user.R;
import com.garsavik.user.entity.OrderProgressEntity;
import com.garsavik.user.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import com.garsavik.user.ui.order.adapter.BannerImageStringAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

public class OrderStatusPopup extends CenterPopupView {
    public OrderProgressEntity orderProgress;
    public TextView timeText;
    public TextView timeLabelText;
    public TextView phoneText;
    public TextView callButton;
    public Context context;
    public Banner banner;
    /**
     * fullDateFormat parses the incoming time; the other three either format the parsed value or
     * extract the current year.
     */
    public SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    public SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    public SimpleDateFormat minuteDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public String orderDescImage;
    public String pickupOrderImage;

    public OrderStatusPopup(Context context, OrderProgressEntity orderProgressEntity,String orderDescImage,String pickupOrderImage) {
        super(context);
        this.orderProgress = orderProgressEntity;
        this.context = context;
        this.orderDescImage=orderDescImage;
        this.pickupOrderImage=pickupOrderImage;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        banner = findViewById(R.id.banner);
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.stop();
        timeLabelText = findViewById(R.id.tv_time_title);
        phoneText = findViewById(R.id.tv_phone_title);
        callButton = findViewById(R.id.btn_call);
        timeText = findViewById(R.id.tv_time_hint);
        phoneText.setText(StringUtils.mobilePhone(orderProgress.getMobile()));
        // index 1 is order taking and never shows a banner, 2 is pickup with pickupOrderImage, and
        // 3 is delivery with orderDescImage. Any other value leaves the label and banner as the
        // layout defines them.
        int index = orderProgress.getIndex();
        switch (index) {
            case 1:
                timeLabelText.setText("接单时间");
                banner.setVisibility(View.GONE);
                break;
            case 2:
                if(!TextUtils.isEmpty(pickupOrderImage)){
                    banner.setVisibility(View.VISIBLE);
                    // For example "a.jpg;b.jpg" becomes a two-item list and two banner pages;
                    // String.split drops only trailing empty pieces.
                    BannerImageStringAdapter bannerImageStringAdapter = new BannerImageStringAdapter(Arrays.asList(pickupOrderImage.split(";")),context);
                    banner.setAdapter(bannerImageStringAdapter);
                }else {
                    banner.setVisibility(View.GONE);
                }

                timeLabelText.setText("取货时间");
                break;
            case 3:
                timeLabelText.setText("送达时间");
                if (TextUtils.isEmpty(orderDescImage)) {
                    banner.setVisibility(View.GONE);
                    // This break exits the switch early, so with no delivery image no adapter is
                    // set.
                    break;
                }
                banner.setVisibility(View.VISIBLE);
                BannerImageStringAdapter bannerImageStringAdapter = new BannerImageStringAdapter(Arrays.asList(orderDescImage.split(";")),context);
                banner.setAdapter(bannerImageStringAdapter);
                break;
            default:
                break;
        }

        // The yyyy pattern gives the current year as four digits, which is later matched against
        // the raw time text.
        String year = yearFormat.format(System.currentTimeMillis());
        // If parsing fails, time stays 0.
        long time = 0;
        try {
            // Only text that matches yyyy-MM-dd HH:mm:ss parses; other forms throw ParseException
            // and leave time at 0.
            time = fullDateFormat.parse(orderProgress.getTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A time in another form is shown as it came; the year is omitted for times within the
        // current year
        if (time == 0) {
            timeText.setText(orderProgress.getTime());
        } else if (orderProgress.getTime().contains(year)) {
            // The year check is a substring test on the raw text. A time of the form <current
            // year>-MM-dd HH:mm:ss shows as MM-dd HH:mm, and a time from another year keeps its
            // year but drops the seconds.
            timeText.setText(shortDateFormat.format(time));
        } else {
            timeText.setText(minuteDateFormat.format(time));
        }
        callButton.setOnClickListener(this::dialPhone);

    }

    private void dialPhone(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer prefilled with the raw getMobile value, not the text
        // shown in phoneText. The user still has to place the call.
        Uri data = Uri.parse("tel:" + orderProgress.getMobile());
        intent.setData(data);
        context.startActivity(intent);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.layout_order_step;
    }
}
