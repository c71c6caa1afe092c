/*
 * Shows the extra payment attached to an order passed in the intent and lets the user pay it.
 * initData reads the order and sets titles, images and which layouts show for status 1 (awaiting
 * payment) or 2 (paid). The pay button opens PayOrderPopup and the chosen type goes to
 * ApiService.payOrder. The response starts either an Alipay PayTask on a worker thread, whose
 * result returns through payHandler, or a WeChat PayReq, whose outcome arrives later as a
 * WxPayEvent through EventBus. Both success paths open PaymentSuccessfulAc and finish this screen.
 */
package com.garsavik.user.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.lxj.xpopup.core.BasePopupView;
import com.garsavik.user.R;
import com.garsavik.user.entity.OrderInfoEntity;
import com.garsavik.user.entity.PayResult;
import com.garsavik.user.entity.PlaceAnOrderEntity;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.ui.popup.PayOrderPopup;
import com.garsavik.user.utils.AppUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.garsavik.user.databinding.AcReplacementOrderBinding;
import com.garsavik.user.event.WxPayEvent;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.order.adapter.ImagePreviewAdapter;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import g.k.c.o_2;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ReplacementOrderAc extends BaseActivity<AcReplacementOrderBinding, ReplacementViewModel> {

    /**
     * Built in initData from the replacement image list; onImageClick reads its data for the
     * preview.
     */
    public ImagePreviewAdapter imageAdapter;

    public ApiService orderModel;

    public OrderInfoEntity orderInfo;
    /**
     * Last type picked in the popup; inside the requestPay callback, the parameter of the same
     * name shadows it.
     */
    public int payType;
    public IWXAPI wxApi;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_replacement_order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the EventBus.getDefault().register(this) call at the start of initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it may start an activity and finish. Only code 1099 is
     * acted on, and any other WxPayEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayEvent wxPayEvent) {
        if (wxPayEvent.getCode() == 1099) {
            o_2.j("支付成功");
            startActivity(PaymentSuccessfulAc.class);
            finish();
        }
    }


    @Override
    public void initData() {
        // Registering here, before any payment can start, lets a WxPayEvent from the WeChat flow
        // reach onEvent.
        EventBus.getDefault().register(this);
        orderModel = new ApiService();
        binding.titleBar.toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        if (getIntent() != null) {
            // The order arrives as a Serializable under "detail"; every later step reads this
            // field.
            orderInfo = (OrderInfoEntity) getIntent().getSerializableExtra("detail");
            viewModel.setOrderInfo(orderInfo);
            if (orderInfo.getReplacementStatus() == 1) {
                binding.titleBar.toolbar.setTitle("等待支付");
                // The amount is appended to the ￥ sign in its default string form.
                binding.titleBar.tvRight.setText("￥" + orderInfo.getReplacementMoney());
            } else if (orderInfo.getReplacementStatus() == 2) {
                binding.titleBar.toolbar.setTitle("已支付");
            }
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
            binding.rvImages.setLayoutManager(gridLayoutManager1);
            // The image field is a ';'-separated list, so "a.jpg;b.jpg" gives two cells in the
            // four-column grid. An empty or null value gives an adapter with no data.
            if (!TextUtils.isEmpty(orderInfo.getReplacementImage())) {
                imageAdapter = new ImagePreviewAdapter(Arrays.asList(orderInfo.getReplacementImage().split(";")));
            } else {
                imageAdapter = new ImagePreviewAdapter(null);
            }

            binding.rvImages.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener((adapter1, view, position) -> onImageClick(adapter1, view, position));

            // Status 1 shows only the pay section; status 2 hides it and shows the pay info and
            // date. Any other status leaves the visibility set by the layout file.
            switch (orderInfo.getReplacementStatus()) {
                case 1:
                    binding.tvStatus.setText("等待支付");
                    binding.paidInfoLayout.setVisibility(View.GONE);
                    binding.paidTimeLayout.setVisibility(View.GONE);
                    binding.payLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.tvStatus.setText("支付完成");
                    binding.payLayout.setVisibility(View.GONE);
                    binding.paidInfoLayout.setVisibility(View.VISIBLE);
                    binding.paidTimeLayout.setVisibility(View.VISIBLE);
                    binding.tvPayDate.setText(orderInfo.getReplacementPayDate());
                    break;
            }
        }
        binding.btnPay.setOnClickListener(view -> onPayClick(view));
    }

    private void onImageClick(BaseQuickAdapter adapter, View view, int position) {
        ImagePreview imagePreview = ImagePreview.getInstance();
        imagePreview.setContext(this);
        imagePreview.setIndex(position);
        // The preview gets the adapter's whole list and starts at the tapped position, with
        // downloading hidden.
        imagePreview.setImageList(imageAdapter.getData());
        imagePreview.setShowDownButton(false);
        imagePreview.start();
    }

    private void onPayClick(android.view.View view) {
        // The popup opens only for an amount above zero; otherwise the tap does nothing. Outside
        // taps cannot dismiss it.
        if (orderInfo.getReplacementMoney() > 0) {
            XPopup.Builder dialogBuilder = new XPopup.Builder(this);
            dialogBuilder.dismissOnTouchOutside(false);
            BasePopupView view1 = new PayOrderPopup(this, String.valueOf(orderInfo.getReplacementMoney()), type -> onPayTypeSelected(type));
            dialogBuilder.asCustom(view1);
            view1.show();
        }
    }

    private void onPayTypeSelected(int type) {
        payType = type;
        requestPay(orderInfo.getOrderCode(), payType);
    }

    public final void requestPay(String orderCode, int payType) {
        orderModel.payOrder(orderCode, payType, new CallbackWrapper<ResultObBean<PlaceAnOrderEntity>>(new ResultCallback<ResultObBean<PlaceAnOrderEntity>>() {
            @Override
            public void onSuccess(ResultObBean<PlaceAnOrderEntity> resultObBean) {
                // On a false status, the server's message is passed to o_2.j. Type 0 uses the
                // result value as the string handed to Alipay, type 1 uses the data object's
                // WeChat fields, and any other type does nothing.
                if (resultObBean.getStatus()) {
                    switch (payType) {
                        case 0:
                            invokeAlipay(resultObBean.getResultValue());
                            break;
                        case 1:
                            // WeChat pay needs the app installed; without it, only the install
                            // prompt is passed to o_2.j.
                            if (AppUtils.isWeixinAvilible(ReplacementOrderAc.this)) {
                                invokeWechatPay(resultObBean.getData());
                            } else {
                                o_2.j("请先安装微信");
                            }
                            break;
                    }
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                o_2.j(msg);
            }
        }, this, false, true));
    }

    /**
     * Must equal the what value invokeAlipay sets, 1, or handleMessage ignores the Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * Created with the no-argument constructor while the activity is constructed, so handleMessage
     * runs on the main thread, where the UI and startActivity calls belong.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        o_2.j("支付成功");
                        startActivity(PaymentSuccessfulAc.class);
                        finish();
                    } else {
                        // "6001"代表用户中途取消支付
                        if (TextUtils.equals(resultStatus, "6001")) {
                            o_2.j("支付取消");
                        } else {
                            // 其他值判断为支付失败
                            o_2.j("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 调用支付宝支付
     *
     * @param payInfo
     */
    public final void invokeAlipay(final String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its map
        // back through payHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ReplacementOrderAc.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调用微信支付
     */
    public final void invokeWechatPay(final PlaceAnOrderEntity reChargeSignVo) {
        // Each call creates and registers a fresh IWXAPI with the wx_app_id string resource and
        // keeps it in wxApi for the worker thread below.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(getString(R.string.wx_app_id));
        Runnable payRunnable = () -> {
            PayReq request = new PayReq();
            request.appId = reChargeSignVo.getAppid();
            request.partnerId = reChargeSignVo.getMch_id();
            request.prepayId = reChargeSignVo.getPrepay_id();
            // The other request fields come from the payOrder response, with the package value
            // fixed to Sign=WXPay. sendReq returns without the payment result; this class acts on
            // the outcome only in onEvent.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = reChargeSignVo.getNonce_str();
            request.timeStamp = reChargeSignVo.getTimestamp();
            request.sign = reChargeSignVo.getSign();
            wxApi.sendReq(request);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void onBackClick(View view) {
        finish();
    }
}
