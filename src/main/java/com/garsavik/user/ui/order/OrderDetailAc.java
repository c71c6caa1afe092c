/*
 * Shows one order fetched from the server by the key passed in the starting intent, and lets the
 * user pay an outstanding extra amount on it. initData registers with EventBus, wires the views
 * and calls loadOrderDetail. That method's callback stores the order in fields (orderInfo,
 * pickupOrders, picture, phoneNumber) and sets the title, sections and adapter lists from the
 * order status, replacement status and order type. Paying goes from a popup to requestPay, then
 * either to an Alipay task on a worker thread that reports back through payHandler, or to a WeChat
 * pay request whose outcome this class handles only in onEvent. Returning from a detail screen
 * started with request code 1008 reloads the order, and onDestroy unregisters from EventBus.
 */
package com.garsavik.user.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.shinichi.library.ImagePreview;
import com.alipay.sdk.app.PayTask;
import com.lxj.xpopup.core.BasePopupView;
import com.garsavik.user.R;
import com.garsavik.user.entity.OrderInfoEntity;
import com.garsavik.user.entity.OrderProgressEntity;
import com.garsavik.user.entity.PayResult;
import com.garsavik.user.entity.PickupOrderEntity;
import com.garsavik.user.entity.PlaceAnOrderEntity;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.ui.popup.OrderStatusPopup;
import com.garsavik.user.ui.popup.PayOrderPopup;
import com.garsavik.user.utils.AppUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import g.k.c.o_2;
import com.garsavik.user.databinding.AcOrderDetailBinding;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.order.adapter.ImagePreviewAdapter;
import com.garsavik.user.ui.order.adapter.OrderProgressAdapter;
import com.garsavik.user.ui.order.adapter.PickupOrderAdapter;
import com.garsavik.user.event.WxPayEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailAc extends BaseActivity<AcOrderDetailBinding, OrderDetailViewModel> {
    /**
     * Order key read from the intent extra "communityId" and passed to the detail request; it is
     * kept so onActivityResult can reload the same order.
     */
    public String communityId;
    public OrderProgressAdapter progressAdapter;
    /**
     * Handler's mobile number from the last load; dialing does nothing while it is null or empty.
     */
    public String phoneNumber;
    public PickupOrderAdapter pickupAdapter;
    public ImagePreviewAdapter imageAdapter;
    /**
     * Last loaded order; null until the first successful detail response, and read by the pay and
     * detail-screen click handlers.
     */
    public OrderInfoEntity orderInfo;
    /**
     * Created anew on each WeChat payment and read by sendWechatRequest on the worker thread.
     */
    public IWXAPI wxApi;
    /**
     * This and pickupOrderImage hold image values from the last load, handed to the progress-step
     * popup.
     */
    public String picture;
    public String pickupOrderImage;
    public ApiService apiService;

    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is expected, as sent by startAlipay; any other message is ignored.
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" opens PaymentSuccessfulAc and finishes this screen, so
                    // back from the success screen does not return here; "6001" and every other
                    // status only pass a message to o_2.j and leave the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付宝支付成功
                        o_2.j("支付成功");
                        startActivity(PaymentSuccessfulAc.class);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        //支付宝支付取消
                        o_2.j("支付取消");
                    } else {
                        //支付宝支付失败
                        o_2.j("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_detail;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call at the start of initData; without it the bus would keep a
        // reference to this finished activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only code 1099 is acted on: if ReplacementOrderAc or
     * SendExpressDeliveryOrderAc is still in the activity stack this screen only logs and stays
     * open; otherwise it ends the same way as a successful Alipay result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayEvent wxPayEvent) {
        if (wxPayEvent.getCode() == 1099) {
            if (ActivityUtils.isActivityExistsInStack(ReplacementOrderAc.class)) {
                LogUtils.i("ReplacementOrderAc..." + !ActivityUtils.isActivityExistsInStack(ReplacementOrderAc.class));
            } else if (ActivityUtils.isActivityExistsInStack(SendExpressDeliveryOrderAc.class)) {
                LogUtils.i("SendExpressDeliveryOrderAc..." + !ActivityUtils.isActivityExistsInStack(SendExpressDeliveryOrderAc.class));
            } else {
                o_2.j("支付成功");
                startActivity(PaymentSuccessfulAc.class);
                finish();
            }
        }
    }

    @Override
    public void initData() {
        // Registered first so payment events can reach onEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Must exist before loadOrderDetail runs, since that method sends its request through it.
        apiService = new ApiService();
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        if (getIntent() != null) {
            // The extra is used as the order code for the detail request; a missing extra gives
            // null, which is passed on as is.
            communityId = getIntent().getStringExtra("communityId");
            loadOrderDetail(communityId);
            // The content container is shown as soon as the request is sent, before any data
            // arrives.
            binding.llContent.setVisibility(View.VISIBLE);
        }
        binding.tvCopy.setOnClickListener(view -> onCopyClick(view));
        // Three columns, matching the three progress steps that loadOrderDetail builds.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.rvProgress.setLayoutManager(gridLayoutManager);
        // Adapters start with no data and are filled by the detail callback.
        progressAdapter = new OrderProgressAdapter(null);
        binding.rvProgress.setAdapter(progressAdapter);
        progressAdapter.setOnItemChildClickListener((adapter, view, position) -> onProgressItemClick(adapter, view, position));
        binding.btnCall.setOnClickListener(view -> onDialClick(view));
        binding.rvPickup.setLayoutManager(new LinearLayoutManager(this));
        pickupAdapter = new PickupOrderAdapter(null, false);
        binding.rvPickup.setAdapter(pickupAdapter);
        // Four description images per row.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        binding.rvImages.setLayoutManager(gridLayoutManager1);
        imageAdapter = new ImagePreviewAdapter(null);
        binding.rvImages.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onImageClick(adapter, view, position));
        binding.llReplacementDetail.setOnClickListener(view -> onDetailClick(view));
        binding.tvPay.setOnClickListener(view -> onPayClick(view));
        binding.tvExpand.setOnClickListener(view -> onExpandClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCopyClick(View view) {
        // Copies the displayed order code, which loadOrderDetail sets from the order.
        ClipboardUtils.copyText(binding.tvCopyContent.getText().toString());
        o_2.j("复制成功");
    }

    private void onProgressItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the operate button inside a progress item reacts; taps elsewhere in the row are
        // ignored.
        if (view.getId() == R.id.tv_progress_item_operate) {
            final XPopup.Builder builder = new XPopup.Builder(this);
            // The popup gets the tapped step plus the two image values saved from the last load.
            final BasePopupView view1 = new OrderStatusPopup(this, progressAdapter.getData().get(position), picture, pickupOrderImage);
            builder.asCustom(view1);
            view1.show();
        }
    }

    private void onDialClick(View view) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    private void onImageClick(BaseQuickAdapter adapter, View view, int position) {
        ImagePreview imagePreview = ImagePreview.getInstance();
        imagePreview.setContext(this);
        // The preview opens on the tapped image and can page through every URL in the adapter,
        // with the download button turned off.
        imagePreview.setIndex(position);
        List<String> pRemotePictureList = imageAdapter.getData();
        imagePreview.setImageList(pRemotePictureList);
        imagePreview.setShowDownButton(false);
        imagePreview.start();
    }

    private void onDetailClick(View view) {
        // The label text, set in loadOrderDetail from the order type, picks the target: "寄送详情"
        // opens SendExpressDeliveryOrderAc, any other text opens ReplacementOrderAc. Both receive
        // the whole order and use request code 1008, so returning reloads this screen.
        if (binding.tvReplacementDetail.getText().toString().equals("寄送详情")) {
            Intent intent = new Intent();
            intent.putExtra("detail", orderInfo);
            intent.setClass(this, SendExpressDeliveryOrderAc.class);
            startActivityForResult(intent, 1008);
        } else {
            Intent intent = new Intent();
            intent.putExtra("detail", orderInfo);
            intent.setClass(this, ReplacementOrderAc.class);
            startActivityForResult(intent, 1008);
        }
    }

    private void onPayClick(View view) {
        // The popup appears only for a positive extra amount; at 0 or below the tap does nothing.
        // It cannot be closed by touching outside, and the pay type chosen in it goes to
        // onPayTypeSelected.
        if (orderInfo.getReplacementMoney() > 0) {
            final XPopup.Builder builder = new XPopup.Builder(this);
            builder.dismissOnTouchOutside(false);
            final BasePopupView view1 = new PayOrderPopup(this, String.valueOf(orderInfo.getReplacementMoney()), i -> onPayTypeSelected(i));
            builder.asCustom(view1);
            view1.show();
        }
    }

    private void onPayTypeSelected(int payType) {
        // Pays by the order's own code, not by the intent key used for loading.
        requestPay(orderInfo.getOrderCode(), payType);
    }

    /**
     * True while the full pickup list is shown; false at start, matching the collapsed list set by
     * the first load.
     */
    public boolean expanded = false;
    /**
     * Full pickup entries from the last load; the collapsed view is derived from it on each toggle
     * and it is not changed here.
     */
    public List<PickupOrderEntity> pickupOrders = new ArrayList<>();

    private void onExpandClick(View view) {
        // Toggles between the collapsed list (at most two codes, see splitPickupList) and the full
        // list, swapping the icon on the label; the padding of 10 is in pixels.
        if (expanded) {
            pickupAdapter.setList(splitPickupList(pickupOrders));
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_expand);
            binding.tvExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            binding.tvExpand.setCompoundDrawablePadding(10);
            expanded = false;
        } else {
            pickupAdapter.setList(pickupOrders);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_collapse);
            binding.tvExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            binding.tvExpand.setCompoundDrawablePadding(10);
            expanded = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result code from either detail screen triggers a fresh load; the returned intent
            // is ignored.
            case 1008:
                loadOrderDetail(communityId);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to create a payment for the order, then starts the chosen SDK. Pay type 0
     * sends the signed string from getResultValue to Alipay; type 1 sends the parameters in
     * getData to WeChat, and only if it is installed. Other types do nothing after a successful
     * response. A false status or an error only passes the message to o_2.j.
     */
    public final void requestPay(String inOrderNo, int payType) {
        apiService.payOrder(inOrderNo, payType, new CallbackWrapper<>(new ResultCallback<ResultObBean<PlaceAnOrderEntity>>() {
            @Override
            public void onSuccess(ResultObBean<PlaceAnOrderEntity> result) {
                if (result.getStatus()) {
                    switch (payType) {
                        case 0:
                            startAlipay(result.getResultValue());
                            break;
                        case 1:
                            if (AppUtils.isWeixinAvilible(OrderDetailAc.this)) {
                                startWechatPay(result.getData());
                            } else {
                                o_2.j("请先安装微信");
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    o_2.j(result.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                o_2.j(message);
            }
        }, OrderDetailAc.this, false, true));
    }

    /**
     * Builds the collapsed pickup list: copies entries in order, each with its address and only
     * the codes taken so far, and stops once two codes have been collected in total. Example: [A
     * "a1,a2,a3"] gives [A "a1,a2"]; [A "a1", B "b1,b2"] gives [A "a1", B "b1"]. Entries with
     * empty codes are left out, and null or empty input returns null.
     */
    public final List<PickupOrderEntity> splitPickupList(List<PickupOrderEntity> pList) {
        if (pList == null || pList.isEmpty()) {
            return null;
        }
        List<String> expressInfoEntities = new ArrayList<>();
        List<PickupOrderEntity> pickupAddress = new ArrayList<>();
        for (int i = 0; i < pList.size(); i++) {
            PickupOrderEntity pickupOrderEntity = new PickupOrderEntity();
            pickupOrderEntity.setPaddress(pList.get(i).getPaddress());
            List<String> items = new ArrayList<>();
            if (!TextUtils.isEmpty(pList.get(i).getPcodes())) {
                String[] expressCode = pList.get(i).getPcodes().split(",");
                List<String> expressCodes = Arrays.asList(expressCode);
                for (int j = 0; j < expressCodes.size(); j++) {
                    expressInfoEntities.add(expressCodes.get(j));
                    items.add(expressCodes.get(j));
                    // Rewritten on each code so the entry already holds the joined codes if the
                    // loop returns early.
                    pickupOrderEntity.setPcodes(String.join(",", items));
                    // The counter spans all entries, not one entry, which caps the whole list at
                    // two codes.
                    if (expressInfoEntities.size() == 2) {
                        pickupAddress.add(pickupOrderEntity);
                        return pickupAddress;
                    }
                }
                pickupAddress.add(pickupOrderEntity);
            }
        }
        return pickupAddress;
    }

    public final void updateCountLabel(int num) {
        if (pickupAdapter.getData() != null && !pickupAdapter.getData().isEmpty()) {
            binding.tvExpand.setVisibility(View.GONE);
        } else {
            binding.tvExpand.setVisibility(View.VISIBLE);
        }
        // This check runs last, so it decides the label's visibility: the label shows "共N件" only
        // when more than two codes exist, that is when the collapsed list hides some. For example
        // 3 gives "共3件", while 2 hides the label.
        if (num > 2) {
            binding.tvExpand.setVisibility(View.VISIBLE);
            String text = "共" + num + "件";
            binding.tvExpand.setText(text);
        } else {
            binding.tvExpand.setVisibility(View.GONE);
        }
    }

    /**
     * Counts codes the same way splitPickupList reads them, splitting each non-empty code string
     * on commas; "a1,a2" plus "b1" gives 3. Java's split drops trailing empty parts, so "a1,"
     * counts as 1.
     */
    public final int countPickupCodes(List<PickupOrderEntity> pickup) {
        if (pickup == null || pickup.isEmpty()) {
            return 0;
        }
        int num = 0;
        for (int i = 0; i < pickup.size(); i++) {
            if (!TextUtils.isEmpty(pickup.get(i).getPcodes())) {
                String[] expressCode = pickup.get(i).getPcodes().split(",");
                List<String> expressCodes = Arrays.asList(expressCode);
                for (int j = 0; j < expressCodes.size(); j++) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Fetches the order by key and, when the status is true, applies it to fields and views; a
     * false status or an error only passes the message to o_2.j.
     */
    public final void loadOrderDetail(String orderCode) {
        apiService.getOrderDetail(orderCode, new CallbackWrapper<>(new ResultCallback<ResultObBean<OrderInfoEntity>>() {
            @Override
            public void onSuccess(ResultObBean<OrderInfoEntity> result) {
                if (result.getStatus()) {
                    // Any exception while applying the order, such as a null order type reaching
                    // equals or the string switch, is caught and printed. The views set before it
                    // keep their new values and the rest stay as they were.
                    try {
                        orderInfo = result.getData();
                        picture = orderInfo.getPicture();
                        pickupOrderImage = orderInfo.getPickupOrderImage();
                        // The view model receives the same order object.
                        viewModel.setOrderInfo(result.getData());
                        binding.tvCopyContent.setText(orderInfo.getOrderCode());
                        phoneNumber = result.getData().getHandleOrderMobile();
                        pickupOrders = result.getData().getPickupJson();
                        // The list starts collapsed; the full list stays in pickupOrders for the
                        // expand toggle, and the count over all its codes drives the expand label.
                        pickupAdapter.setList(splitPickupList(pickupOrders));
                        int quantity = countPickupCodes(pickupOrders);
                        updateCountLabel(quantity);
                        // Order status picks the title and the sections. -1 shows llCancelled
                        // only; 0 hides llCancelled, llHandlerInfo and llProgress; 1, 2 and every
                        // other value show llHandlerInfo and llProgress. Within those, replacement
                        // status 1 shows llPay with the amount in the toolbar, 2 shows the detail
                        // link without llPay, and other values hide both.
                        switch (result.getData().getOrderStatus()) {
                            case -1:
                                binding.toolbarLayout.toolbar.setTitle("已取消");
                                binding.llCancelled.setVisibility(View.VISIBLE);
                                binding.llHandlerInfo.setVisibility(View.GONE);
                                binding.llProgress.setVisibility(View.GONE);
                                break;
                            case 0:
                                binding.toolbarLayout.toolbar.setTitle("待接单");
                                binding.llCancelled.setVisibility(View.GONE);
                                binding.llHandlerInfo.setVisibility(View.GONE);
                                binding.llProgress.setVisibility(View.GONE);
                                break;
                            case 1:
                                if (result.getData().getReplacementStatus() == 1) {
                                    binding.llPay.setVisibility(View.VISIBLE);
                                    binding.llReplacementDetail.setVisibility(View.VISIBLE);
                                    binding.llReplacementUnpaid.setVisibility(View.VISIBLE);
                                    // The order type chooses which detail label is set, and
                                    // onDetailClick later reads that label back to pick the
                                    // screen.
                                    if (result.getData().getOrderType().equals("代寄快递")) {
                                        binding.toolbarLayout.toolbar.setTitle("待支付快递费");
                                        binding.tvReplacementDetail.setText("寄送详情");
                                    } else {
                                        binding.toolbarLayout.toolbar.setTitle("待支付补单费");
                                        binding.tvReplacementDetail.setText("补单详情");
                                    }
                                    binding.toolbarLayout.tvRight.setText("￥" + result.getData().getReplacementMoney());
                                } else if (result.getData().getReplacementStatus() == 2) {
                                    binding.llReplacementUnpaid.setVisibility(View.GONE);
                                    binding.llReplacementDetail.setVisibility(View.VISIBLE);
                                    binding.llPay.setVisibility(View.GONE);
                                    binding.toolbarLayout.toolbar.setTitle("服务中");
                                    if (result.getData().getOrderType().equals("代寄快递")) {
                                        binding.tvReplacementDetail.setText("寄送详情");
                                    } else {
                                        binding.tvReplacementDetail.setText("补单详情");
                                    }
                                } else {
                                    binding.llReplacementDetail.setVisibility(View.GONE);
                                    binding.llPay.setVisibility(View.GONE);
                                    binding.toolbarLayout.toolbar.setTitle("服务中");
                                }
                                binding.llCancelled.setVisibility(View.GONE);
                                binding.llHandlerInfo.setVisibility(View.VISIBLE);
                                binding.llProgress.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                if (result.getData().getReplacementStatus() == 1) {
                                    binding.llPay.setVisibility(View.VISIBLE);
                                    binding.llReplacementDetail.setVisibility(View.VISIBLE);
                                    binding.llReplacementUnpaid.setVisibility(View.VISIBLE);
                                    if (result.getData().getOrderType().equals("代寄快递")) {
                                        binding.toolbarLayout.toolbar.setTitle("待支付快递费");
                                        binding.tvReplacementDetail.setText("寄送详情");
                                    } else {
                                        binding.toolbarLayout.toolbar.setTitle("待支付补单费");
                                        binding.tvReplacementDetail.setText("补单详情");
                                    }
                                    binding.toolbarLayout.tvRight.setText("￥" + result.getData().getReplacementMoney());
                                } else if (result.getData().getReplacementStatus() == 2) {
                                    binding.llReplacementUnpaid.setVisibility(View.GONE);
                                    binding.llReplacementDetail.setVisibility(View.VISIBLE);
                                    binding.llPay.setVisibility(View.GONE);
                                    binding.toolbarLayout.toolbar.setTitle("服务中");
                                    if (result.getData().getOrderType().equals("代寄快递")) {
                                        binding.tvReplacementDetail.setText("寄送详情");
                                    } else {
                                        binding.tvReplacementDetail.setText("补单详情");
                                    }
                                } else {
                                    binding.llReplacementDetail.setVisibility(View.GONE);
                                    binding.llPay.setVisibility(View.GONE);
                                    binding.toolbarLayout.toolbar.setTitle("服务中");
                                }
                                binding.llCancelled.setVisibility(View.GONE);
                                binding.llHandlerInfo.setVisibility(View.VISIBLE);
                                binding.llProgress.setVisibility(View.VISIBLE);
                                break;
                            // Every status other than -1, 0, 1 and 2 lands here. Replacement
                            // status 1 shows llPay and the amount but sets no title, and values
                            // other than 1 and 2 set the title "已完成".
                            default:
                                if (result.getData().getReplacementStatus() == 1) {
                                    binding.llPay.setVisibility(View.VISIBLE);
                                    if (result.getData().getOrderType().equals("代寄快递")) {
                                        binding.tvReplacementDetail.setText("寄送详情");
                                    } else {
                                        binding.tvReplacementDetail.setText("补单详情");
                                    }
                                    binding.toolbarLayout.tvRight.setText("￥" + result.getData().getReplacementMoney());
                                } else if (result.getData().getReplacementStatus() == 2) {
                                    binding.llReplacementUnpaid.setVisibility(View.GONE);
                                    binding.llReplacementDetail.setVisibility(View.VISIBLE);
                                    binding.llPay.setVisibility(View.GONE);
                                    binding.toolbarLayout.toolbar.setTitle("服务中");
                                    if (result.getData().getOrderType().equals("代寄快递")) {
                                        binding.tvReplacementDetail.setText("寄送详情");
                                    } else {
                                        binding.tvReplacementDetail.setText("补单详情");
                                    }
                                } else {
                                    binding.llReplacementDetail.setVisibility(View.GONE);
                                    binding.llPay.setVisibility(View.GONE);
                                    binding.toolbarLayout.toolbar.setTitle("已完成");
                                }
                                binding.llCancelled.setVisibility(View.GONE);
                                binding.llHandlerInfo.setVisibility(View.VISIBLE);
                                binding.llProgress.setVisibility(View.VISIBLE);
                                break;
                        }
                        // Maps the order type text to a local code, with -1 left for unknown
                        // types. Code 4 is never produced, and 5 has no case below, so it gets the
                        // default layout like unknown types.
                        int orderType = -1;
                        switch (result.getData().getOrderType()) {
                            case "代取快递":
                                orderType = 0;
                                break;
                            case "代取外卖":
                                orderType = 1;
                                break;
                            case "代寄快递":
                                orderType = 2;
                                break;
                            case "代购商品":
                                orderType = 3;
                                break;
                            case "外能帮":
                                orderType = 5;
                                break;
                            default:
                                break;
                        }
                        switch (orderType) {
                            case 0:
                                binding.llPickupCode.setVisibility(View.VISIBLE);
                                binding.llPickupAddress.setVisibility(View.VISIBLE);
                                binding.llPickupInfo.setVisibility(View.VISIBLE);
                                binding.llItemInfo.setVisibility(View.GONE);
                                binding.tvReceiveAddressLabel.setText("送达地址");
                                binding.llOrderDesc.setVisibility(View.GONE);
                                binding.tvReceiveAddress.setText(TextUtils.isEmpty(result.getData().getReceiveAddress()) ? "" : result.getData().getReceiveAddress());
                                binding.tvPickupAddress.setText(!TextUtils.isEmpty(result.getData().getPickupAddress()) ? result.getData().getPickupAddress() : "");
                                break;
                            case 1:
                                binding.llPickupCode.setVisibility(View.VISIBLE);
                                binding.llPickupAddress.setVisibility(View.VISIBLE);
                                binding.llPickupInfo.setVisibility(View.VISIBLE);
                                binding.llItemInfo.setVisibility(View.VISIBLE);
                                binding.tvReceiveAddressLabel.setText("送达地址");
                                if (TextUtils.isEmpty(result.getData().getOrderDesc())) {
                                    binding.llOrderDesc.setVisibility(View.GONE);
                                } else {
                                    binding.llOrderDesc.setVisibility(View.VISIBLE);
                                }
                                binding.tvReceiveAddress.setText(TextUtils.isEmpty(result.getData().getReceiveAddress()) ? "" : result.getData().getReceiveAddress());
                                binding.tvPickupAddress.setText(!TextUtils.isEmpty(result.getData().getPickupAddress()) ? result.getData().getPickupAddress() : "");
                                break;
                            // For this type the address rows are swapped: the order's pickup
                            // address fills the receive row and its receive address the pickup
                            // row, with both labels rewritten to match.
                            case 2:
                                binding.llPickupCode.setVisibility(View.GONE);
                                binding.llPickupAddress.setVisibility(View.VISIBLE);
                                binding.llPickupInfo.setVisibility(View.VISIBLE);
                                binding.llItemInfo.setVisibility(View.VISIBLE);
                                binding.tvPickupAddressLabel.setText("收件地址");
                                binding.tvReceiveAddress.setText(TextUtils.isEmpty(result.getData().getPickupAddress()) ? "" : result.getData().getPickupAddress());
                                binding.tvPickupAddress.setText(!TextUtils.isEmpty(result.getData().getReceiveAddress()) ? result.getData().getReceiveAddress() : "");
                                binding.tvReceiveAddressLabel.setText("寄件地址");
                                if (TextUtils.isEmpty(result.getData().getOrderDesc())) {
                                    binding.llOrderDesc.setVisibility(View.GONE);
                                } else {
                                    binding.llOrderDesc.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 3:
                                binding.llPickupCode.setVisibility(View.GONE);
                                binding.llPickupAddress.setVisibility(View.GONE);
                                binding.llPickupInfo.setVisibility(View.GONE);
                                binding.llItemInfo.setVisibility(View.VISIBLE);
                                binding.tvReceiveAddressLabel.setText("送达地址");
                                if (TextUtils.isEmpty(result.getData().getOrderDesc())) {
                                    binding.llOrderDesc.setVisibility(View.GONE);
                                } else {
                                    binding.llOrderDesc.setVisibility(View.VISIBLE);
                                }
                                binding.tvReceiveAddress.setText(TextUtils.isEmpty(result.getData().getReceiveAddress()) ? "" : result.getData().getReceiveAddress());
                                binding.tvPickupAddress.setText(!TextUtils.isEmpty(result.getData().getPickupAddress()) ? result.getData().getPickupAddress() : "");
                                break;
                            // Relabels the receive row, hides the three pickup rows and shows the
                            // description block only when there is text.
                            default:
                                binding.tvReceiveAddressLabel.setText("服务地址");
                                binding.llPickupAddress.setVisibility(View.GONE);
                                binding.llPickupInfo.setVisibility(View.GONE);
                                binding.llPickupCode.setVisibility(View.GONE);
                                if (TextUtils.isEmpty(result.getData().getOrderDesc())) {
                                    binding.llOrderDesc.setVisibility(View.GONE);
                                } else {
                                    binding.llOrderDesc.setVisibility(View.VISIBLE);
                                }
                                binding.tvReceiveAddress.setText(TextUtils.isEmpty(result.getData().getReceiveAddress()) ? "" : result.getData().getReceiveAddress());
                                binding.tvPickupAddress.setText(!TextUtils.isEmpty(result.getData().getPickupAddress()) ? result.getData().getPickupAddress() : "");
                                break;
                        }
                        // Description images come as one string separated by semicolons, so
                        // "u1;u2" gives two grid items.
                        if (!TextUtils.isEmpty(result.getData().getOrderDescImage())) {
                            binding.rvImages.setVisibility(View.VISIBLE);
                            List<String> pRemotePictureList = Arrays.asList(result.getData().getOrderDescImage().split(";"));
                            imageAdapter.setList(pRemotePictureList);
                        } else {
                            binding.rvImages.setVisibility(View.GONE);
                        }
                        List<OrderProgressEntity> orderProgressEntities;
                        // Progress steps follow the order status: 1 marks the first step done, 2
                        // the first two, 3 all three, and each step carries the handler's mobile
                        // and its own date. Other statuses leave the adapter's previous list in
                        // place, which is empty on the first load.
                        switch (result.getData().getOrderStatus()) {
                            case 1:
                                orderProgressEntities = new ArrayList<>();
                                orderProgressEntities.add(new OrderProgressEntity("已接单", true, 1,
                                        result.getData().getHandleOrderMobile(), result.getData().getHandleOrderDate()));
                                orderProgressEntities.add(new OrderProgressEntity("已取货", false, 2,
                                        result.getData().getHandleOrderMobile(), result.getData().getPickupOrderDate()));
                                orderProgressEntities.add(new OrderProgressEntity("已完成", false, 3,
                                        result.getData().getHandleOrderMobile(), result.getData().getCompleteDate()));
                                progressAdapter.setList(orderProgressEntities);
                                break;
                            case 2:
                                orderProgressEntities = new ArrayList<>();
                                orderProgressEntities.add(new OrderProgressEntity("已接单", true, 1,
                                        result.getData().getHandleOrderMobile(), result.getData().getHandleOrderDate()));
                                orderProgressEntities.add(new OrderProgressEntity("已取货", true, 2,
                                        result.getData().getHandleOrderMobile(), result.getData().getPickupOrderDate()));
                                orderProgressEntities.add(new OrderProgressEntity("已完成", false, 3,
                                        result.getData().getHandleOrderMobile(), result.getData().getCompleteDate()));
                                progressAdapter.setList(orderProgressEntities);
                                break;
                            case 3:
                                orderProgressEntities = new ArrayList<>();
                                orderProgressEntities.add(new OrderProgressEntity("已接单", true, 1,
                                        result.getData().getHandleOrderMobile(), result.getData().getHandleOrderDate()));
                                orderProgressEntities.add(new OrderProgressEntity("已取货", true, 2,
                                        result.getData().getHandleOrderMobile(), result.getData().getPickupOrderDate()));
                                orderProgressEntities.add(new OrderProgressEntity("已完成", true, 3,
                                        result.getData().getHandleOrderMobile(), result.getData().getCompleteDate()));
                                progressAdapter.setList(orderProgressEntities);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    o_2.j(result.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                o_2.j(message);
            }
        }, this, false, true));
    }

    /**
     * payV2 blocks until the user finishes in Alipay, so it runs on a new thread; its result map
     * is posted as message 1 to payHandler, which handles it on the activity's thread. The
     * parameter is the signed string from requestPay and hides the orderInfo field.
     */
    public final void startAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailAc.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public final void startWechatPay(final PlaceAnOrderEntity reChargeSignVo) {
        //获取IWXAPI实例
        wxApi = WXAPIFactory.createWXAPI(this, null);
        //将应用的appId注册到微信
        wxApi.registerApp(getString(R.string.wx_app_id));
        // The request goes out from a new thread, after wxApi has been set above. No result comes
        // back through this method; in this class only onEvent reacts to a WxPayEvent.
        Runnable payRunnable = () -> sendWechatRequest(reChargeSignVo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server-supplied parameters into the request; only packageValue is a fixed string
     * rather than a value from the response.
     */
    private void sendWechatRequest(final PlaceAnOrderEntity reChargeSignVo) {
        PayReq request = new PayReq();

        request.appId = reChargeSignVo.getAppid();
        request.partnerId = reChargeSignVo.getMch_id();
        request.prepayId = reChargeSignVo.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = reChargeSignVo.getNonce_str();
        request.timeStamp = reChargeSignVo.getTimestamp();
        request.sign = reChargeSignVo.getSign();
        wxApi.sendReq(request);
    }
}
