/*
 * Collects and places a takeaway pickup order, then starts its payment. Loading the first receive
 * address sets the community and starts requests for the coupon count, the community settings, the
 * price and the pickup points. The weight list loads in parallel, and whichever of the two
 * finishes second requests the price. The user then adjusts weight, quantity, pickup point,
 * delivery day, coupons and up to six uploaded images; coupons lower payMoney below the server's
 * orderMoney. Submitting posts the order as JSON, and payType picks the next step: an immediate
 * success screen, Alipay through payHandler, or WeChat with its outcome handled in onEvent.
 */
package com.garsavik.user.ui.buy.takeaway;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.garsavik.user.R;
import com.garsavik.user.coupon.SelectCouponAc;
import com.garsavik.user.databinding.AcTakeAwayBinding;
import com.garsavik.user.entity.CommunitySettingEntity;
import com.garsavik.user.entity.CouponDetailEntity;
import com.garsavik.user.entity.PayResult;
import com.garsavik.user.entity.PickupAddressEntity;
import com.garsavik.user.entity.PlaceAnOrderEntity;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.SelectWeightEntity;
import com.garsavik.user.entity.TakeAwayRequestEntity;
import com.garsavik.user.event.WxPayEvent;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.adapter.ConsignmentImageAdapter;
import com.garsavik.user.ui.address.AddressManagementAc;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.ui.popup.PayOrderPopup;
import com.garsavik.user.ui.popup.SelectAddressPopup;
import com.garsavik.user.ui.popup.SelectWeightSizePopup;
import com.garsavik.user.utils.AppUtils;
import com.garsavik.user.utils.DoubleUtils;
import com.garsavik.user.helper.RxUtils;
import com.garsavik.user.utils.TimeUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import g.k.c.o_2;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 取外卖
 */
public class TakeAwayAc extends BaseActivity<AcTakeAwayBinding, BaseViewModel> {
    /**
     * Sent as isOtherday in submitOrder; set by the delivery radio group and forced to 1 by
     * setDefaultDeliveryChecked.
     */
    public int isOtherDay = 0;//是否隔日送，0-不是，1-是
    /**
     * Holds the ids of the coupons marked selected; it is rebuilt on each coupon-screen result and
     * cleared when the dialog in calculateFee is confirmed.
     */
    public List<String> couponIds = new ArrayList<>();
    /**
     * Must be set before submitOrder runs: onSubmitClick sets -1 for a zero amount and
     * onPayTypeSelected sets the popup's choice. submitOrder's success handler branches on it.
     */
    public int payType = -1;//支付方式 0-支付宝支付，1-微信支付，-1-无需在线支付
    public IWXAPI wxApi;
    /**
     * Created during field initialisation, so the no-argument Handler binds to the thread building
     * the activity. The Alipay worker thread hands its result back through it so the UI work in
     * handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the Map returned by PayTask.payV2 in startAlipay, which sends it
                    // with what = 1.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        o_2.j("支付成功");
                        startActivity(PaymentSuccessfulAc.class);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {//用户取消支付
                        o_2.j("支付取消");
                        finish();
                    } else {
                        o_2.j("支付失败");
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Registered in initData; the Activity Result API requires registration before the activity is
     * started, so it cannot be created lazily when the picker opens.
     */
    public ActivityResultLauncher<Intent> activityLauncher;
    /**
     * Its data shows the uploaded images in order, followed by one empty LocalMedia that acts as
     * the add slot while fewer than maxImages are shown.
     */
    public ConsignmentImageAdapter mediaAdapter;
    /**
     * openImagePicker limits each pick to this value minus the images already selected;
     * uploadImage drops the add slot once the grid holds this many images.
     */
    public int maxImages = 6;//最大允许上传图片数量
    /**
     * Kept index-aligned with selectedMedia: uploadImage appends to both together, and each delete
     * removes the same position from both.
     */
    public List<String> orderImageIds = new ArrayList<>();//上传的订单图片id
    public ArrayList<LocalMedia> mediaList = new ArrayList<>();//资源集合
    /**
     * Holds only real images, without the add slot; it is the list shown in preview.
     */
    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();//已选中的资源
    public List<CouponDetailEntity> selectedCoupons; //已选优惠卷集合
    public String couponNum;//优惠券数量
    public double couponMoney; //优惠卷金额
    /**
     * orderMoney is the server price before coupons, and payMoney is the amount left after
     * subtracting couponMoney. Both are overwritten on each calculateFee success.
     */
    public double orderMoney; //订单金额
    public double payMoney;//支付金额
    public int quantity = 1;//数量
    public String orderType = "1";//订单类型
    public String receiveId; //收件地址id
    public String communityId;//小区id
    public String communityName;//小区名称
    public String pickupAddress;//取件地址
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");//时间格式化
    /**
     * Round-trips to SelectCouponAc so the coupon screen can reopen on the same page; it is reset
     * to 0 when coupons are cleared.
     */
    public int pageIndex = 0;//当前页码
    public List<PickupAddressEntity> pickupAddresses = new ArrayList<>();//代收点地址集合
    public List<SelectWeightEntity> weightSizes = new ArrayList<>();//重量集合
    /**
     * Passed to SelectWeightSizePopup as the current selection and updated from its callback.
     */
    public int selectedWeightIndex;//选中重量的索引
    /**
     * Stays 0 until loadWeightSizes succeeds; loadReceiveAddress treats 0 as "weights not loaded
     * yet" and skips the price request.
     */
    public int weightCode;//重量编码
    public ApiService takeAwayApi;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_take_away;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData so the bus no longer delivers WxPayEvent to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayEvent wxPayEvent) {
        // Only code 1099 leads to the payment-success screen. Codes 555 and 444 just close the
        // activity, and any other code is ignored.
        if (wxPayEvent.getCode() == 1099) {
            o_2.j("支付成功");
            startActivity(PaymentSuccessfulAc.class);
            finish();
        } else if (wxPayEvent.getCode() == 555) {
            finish();
        } else if (wxPayEvent.getCode() == 444) {
            finish();
        }
    }

    @Override
    public void initData() {
        // Registration happens here, before any payment can start, so a WxPayEvent cannot be
        // missed.
        EventBus.getDefault().register(this);
        activityLauncher = registerPickLauncher();
        takeAwayApi = new ApiService();

        binding.titleBar.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.titleBar.tvTitle.setText("取外卖");
        binding.layoutCoupon.setOnClickListener(this::onCouponClick);
        binding.layoutWeight.setOnClickListener(this::onWeightClick);
        initImageSelector();
        // These two requests run concurrently. loadWeightSizes prices the order only if
        // communityId is already set, and loadReceiveAddress only if weightCode is already
        // non-zero, so the fee request is made once, by whichever finishes second.
        loadWeightSizes();
        loadReceiveAddress();
        binding.bottomBar.tvSubmit.setOnClickListener(this::onSubmitClick);
        binding.layoutPickup.setOnClickListener(this::onPickupClick);
        binding.quantityView.ivPlus.setImageResource(R.mipmap.ic_jia);
        binding.quantityView.tvQuantity.setText(String.valueOf(quantity));
        binding.quantityView.ivPlus.setOnClickListener(this::onAddQuantity);
        binding.quantityView.ivMinus.setOnClickListener(this::onReduceQuantity);
        binding.layoutAddress.setOnClickListener(this::onAddressManageClick);
        binding.deliveryView.rgDeliveryTime.setOnCheckedChangeListener(this::onDeliveryTypeChanged);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onCouponClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, SelectCouponAc.class);
        // Passes the current coupon list, page and the pre-coupon orderMoney; onActivityResult
        // handles the answer under request code 1002.
        intent.putExtra("detail", (Serializable) selectedCoupons);
        intent.putExtra("page_index", pageIndex);
        intent.putExtra("pay_money", orderMoney);
        startActivityForResult(intent, 1002);
    }

    private void onWeightClick(View v) {
        XPopup.Builder alertBuilder = new XPopup.Builder(this);
        alertBuilder.dismissOnTouchOutside(false);
        // The popup reports the chosen entry and its index back to onWeightSelected.
        BasePopupView view = new SelectWeightSizePopup(this, weightSizes, selectedWeightIndex, this::onWeightSelected);
        alertBuilder.asCustom(view);
        view.show();
    }

    private void onWeightSelected(SelectWeightEntity selectWeightEntity, int index) {
        binding.tvWeight.setText(selectWeightEntity.getDesc() + "/公斤");
        weightCode = selectWeightEntity.getCode();
        selectedWeightIndex = index;
        // comeType 2 marks a weight change; in calculateFee it selects the weight wording of the
        // coupon dialog.
        calculateFee(weightCode, communityId, quantity, 1, 2);
    }

    private void onSubmitClick(View v) {
        // Checks the displayed text, which only applyPickupAddress fills, so an order cannot be
        // sent without a chosen pickup point.
        if (TextUtils.isEmpty(binding.tvPickupAddress.getText().toString())) {
            o_2.j("请添加取件地址");
            return;
        }
        // A positive amount asks for a payment method first, and a zero amount submits directly
        // with payType -1. A negative payMoney matches neither branch, so the tap does nothing.
        if (payMoney > 0) {
            XPopup.Builder alertBuilder = new XPopup.Builder(this);
            alertBuilder.dismissOnTouchOutside(false);
            BasePopupView view = new PayOrderPopup(this, String.valueOf(payMoney), this::onPayTypeSelected);
            alertBuilder.asCustom(view);
            view.show();
        } else if (payMoney == 0) {
            payType = -1;
            submitOrder();
        }
    }

    private void onPayTypeSelected(int type) {
        payType = type;
        submitOrder();
    }

    private void onPickupClick(View v) {
        // pickupAddresses is replaced by the server list in loadPickupAddresses, so it may be null
        // as well as empty.
        if (pickupAddresses == null || pickupAddresses.isEmpty()) {
            o_2.j("暂无代收点信息");
        } else {
            XPopup.Builder alertBuilder = new XPopup.Builder(this);
            alertBuilder.autoOpenSoftInput(false);
            alertBuilder.dismissOnTouchOutside(false);
            BasePopupView view = new SelectAddressPopup(this, pickupAddresses, this::onPickupSelected);
            alertBuilder.asCustom(view);
            view.show();
        }
    }

    public void onPickupSelected(PickupAddressEntity entity) {
        applyPickupAddress(entity);
    }

    private void applyPickupAddress(PickupAddressEntity pickupAddressEntity) {
        // Without an address, only the name is shown and stored. Otherwise both are joined with a
        // colon, e.g. name "A" and address "B" become "A:B"; that combined text is what
        // submitOrder sends.
        if (TextUtils.isEmpty(pickupAddressEntity.getAddress())) {
            binding.tvPickupAddress.setText(pickupAddressEntity.getName());
            pickupAddress = pickupAddressEntity.getName();
        } else {
            binding.tvPickupAddress.setText(pickupAddressEntity.getName() + ":" + pickupAddressEntity.getAddress());
            pickupAddress = pickupAddressEntity.getName() + ":" + pickupAddressEntity.getAddress();
        }
    }

    private void onAddQuantity(View v) {
        // Re-enables the minus button, which is disabled once the quantity returns to 1.
        quantity += 1;
        binding.quantityView.ivMinus.setEnabled(true);
        binding.quantityView.tvQuantity.setText("" + quantity);
        binding.quantityView.ivMinus.setImageResource(R.mipmap.ic_jian);
        calculateFee(weightCode, communityId, quantity, 1, 1);
    }

    private void onReduceQuantity(View v) {
        // Quantity never drops below 1. Going from 2 to 1 greys out and disables the minus button;
        // a tap at 1 only re-applies the grey icon and does not request a new price.
        if (quantity > 1) {
            quantity -= 1;
            if (quantity == 1) {
                binding.quantityView.ivMinus.setImageResource(R.mipmap.ic_jian_gray);
                binding.quantityView.ivMinus.setEnabled(false);
            }
            binding.quantityView.tvQuantity.setText("" + quantity);
            // comeType 1 marks a quantity change, which picks the "order amount" wording in
            // calculateFee's coupon dialog.
            calculateFee(weightCode, communityId, quantity, 1, 1);
        } else {
            binding.quantityView.ivMinus.setImageResource(R.mipmap.ic_jian_gray);
        }
    }

    private void onAddressManageClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, AddressManagementAc.class);
        // A RESULT_OK answer under code 111 reloads the receive address in onActivityResult.
        startActivityForResult(intent, 111);
    }

    private void onDeliveryTypeChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id, which is the same value as checkedId. Any other id
        // leaves isOtherDay unchanged.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_next_day://隔日
                isOtherDay = 1;
                break;
            case R.id.rb_today://当日
                isOtherDay = 0;
                break;
            default:
                break;
        }
    }


    //获取优惠券数量
    public final void loadCouponList(String communityId) {
        // Requests the first page of 10. The count comes back as resultValue, and an empty value
        // shows the "none" text instead of a number.
        takeAwayApi.getCouponList(communityId, 0, 10
                , new CallbackWrapper<>(new ResultCallback<ResultListBean<CouponDetailEntity>>() {
                    @Override
                    public void onSuccess(ResultListBean<CouponDetailEntity> resultObBean) {
                        if (resultObBean.getStatus()) {
                            try {
                                couponNum = resultObBean.getResultValue();
                                if (TextUtils.isEmpty(couponNum)) {
                                    binding.tvCouponNum.setText("暂无");
                                } else {
                                    binding.tvCouponNum.setText(couponNum + "张");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            o_2.j(resultObBean.getStatusMessage());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        o_2.j(errorMsg);
                    }
                }, this, false, true));
    }


    /**
     * 图片选择器相关
     */
    //初始化图片选择器
    public final void initImageSelector() {
        //设置默认图片
        mediaList.add(new LocalMedia());
        // The adapter shares mediaList, so addData and removeAt on the adapter change that same
        // list.
        mediaAdapter = new ConsignmentImageAdapter(mediaList);
        // Shows the images four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mediaAdapter.setOnItemChildClickListener(this::onMediaItemClick);
        binding.rvImages.setLayoutManager(gridLayoutManager);
        binding.rvImages.setAdapter(mediaAdapter);
    }

    //图片点击
    private void onMediaItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_image:
                LocalMedia media = mediaAdapter.getData().get(position);
                // 按资源状态选取预览路径
                String path;
                // Picks the path for the current state: cropped but not compressed uses the crop
                // path, neither uses the original path, and compressed uses the compress path. The
                // add slot has no paths, so an empty result means the slot was tapped and the
                // gallery opens instead.
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();
                } else if (!media.isCut() && !media.isCompressed()) {
                    path = media.getPath();
                } else {
                    path = media.getCompressPath();
                }
                if (TextUtils.isEmpty(path)) {
                    openImagePicker();
                } else {
                    PictureSelectionPreviewModel previewModel = PictureSelector.create(this).openPreview();
                    previewModel.setImageEngine(RxUtils.getImageEngine());
                    previewModel.setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {
                            // When the grid is full, it holds no add slot, so the adapter size
                            // equals the selected count. One slot is appended before removal: for
                            // example, 6 images become 7 items, and removing one leaves 5 images
                            // plus the slot.
                            if (mediaAdapter.getData().size() == selectedMedia.size()) {
                                mediaAdapter.addData(new LocalMedia());
                            }
                            mediaAdapter.removeAt(position);
                            selectedMedia.remove(position);
                            orderImageIds.remove(position);
                        }

                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    });
                    // Previews selectedMedia from the tapped position; this matches the adapter
                    // position because images always come before the add slot.
                    previewModel.startActivityPreview(position, true, selectedMedia);
                }
                break;
            case R.id.item_delete:
                // Same refill rule as in the preview delete, so the add slot comes back when a
                // full grid loses an image.
                if (mediaAdapter.getData().size() == selectedMedia.size()) {
                    mediaAdapter.addData(new LocalMedia());
                }
                mediaAdapter.removeAt(position);
                mediaAdapter.notifyItemChanged(position);
                // Removing the same index from both lists keeps each upload id paired with its
                // image.
                orderImageIds.remove(position);
                selectedMedia.remove(position);
                break;
            default:
                break;
        }
    }

    //调起选择图片
    public final void openImagePicker() {
        PictureSelector selector = PictureSelector.create(this);
        PictureSelectionModel selectionModel = selector.openGallery(SelectMimeType.ofImage());
        selectionModel.setCompressEngine(new AppUtils.ImageCompressEngine());
        // For example, with 4 images already selected, the gallery allows 2 more.
        selectionModel.setMaxSelectNum(maxImages - selectedMedia.size());
        selectionModel.isDisplayCamera(true);
        PictureSelectionModel model = selectionModel.setImageEngine(RxUtils.getImageEngine());
        startPicker(model);
    }

    public final void startPicker(PictureSelectionModel model) {
        // The picked images come back through activityLauncher to onPickResult.
        model.forResult(activityLauncher);
    }

    public final ActivityResultLauncher<Intent> registerPickLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
    }

    private void onPickResult(ActivityResult result) {
        // A cancelled picker returns a code other than RESULT_OK and leaves everything unchanged.
        if (result.getResultCode() == RESULT_OK) {
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
            uploadImages(selectList);
        }

    }


    //上传图片
    public final void uploadImages(ArrayList<LocalMedia> result) {
        runOnUiThread(() -> uploadEachImage(result));
    }

    private void uploadEachImage(ArrayList result) {
        for (int i = 0; i < result.size(); i++) {
            // Each image is uploaded in its own request, from its real file path. The images
            // appear in the grid in the order their uploads succeed, not the order they were
            // picked.
            uploadImage(new File(((LocalMedia) result.get(i)).getRealPath()), (LocalMedia) result.get(i));
        }
    }

    public final void uploadImage(File file, LocalMedia media) {
        takeAwayApi.uploadImage(file, new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultObBean) {
                if (resultObBean.getStatus()) {
                    // Inserts the image just before the last item, the add slot. If the grid then
                    // exceeds maxImages, the slot is removed: for example, 5 images plus the slot
                    // becomes 7 items after one insert, so the slot goes and 6 images remain.
                    mediaAdapter.addData(mediaAdapter.getData().size() - 1, media);
                    if (mediaAdapter.getData().size() > maxImages) {
                        mediaAdapter.removeAt(mediaAdapter.getData().size() - 1);
                    }
                    selectedMedia.add(media);
                    // The server's resultValue is the image id that submitOrder later joins into
                    // the order.
                    orderImageIds.add(resultObBean.getResultValue());
                } else {
                    // A failed upload adds nothing to the grid or to either list, so the lists
                    // stay aligned.
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, "正在上传", true, true));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (data != null) {
                selectedCoupons = (List<CouponDetailEntity>) data.getSerializableExtra("detail");
                // Falls back to page 1 if the coupon screen did not return a page.
                pageIndex = data.getIntExtra("page_index", 1);
                couponIds.clear();
                double money = 0;
                int count = 0;
                // Counts and sums only the coupons flagged as selected. couponIds is cleared
                // first, so it ends up matching exactly this selection.
                for (int i = 0; i < selectedCoupons.size(); i++) {
                    if (selectedCoupons.get(i).isSelect()) {
                        ++count;
                        couponIds.add(selectedCoupons.get(i).getCouponId());
                        // The running total goes through its decimal string, so repeated additions
                        // do not build up binary fractions; for example, 0.1 plus 0.2 gives 0.3.
                        BigDecimal bigDecimal = new BigDecimal(String.valueOf(money));
                        BigDecimal bigDecimal1 = new BigDecimal(selectedCoupons.get(i).getCouponMoney());
                        money = bigDecimal.add(bigDecimal1).doubleValue();
                    }
                }
                LogUtils.i("优惠券金额" + money);
                couponMoney = money;
                // payMoney becomes orderMoney minus the coupon total, e.g. 10 minus 3 gives 7.
                // Both price labels show this value through DoubleUtils.getMoney.
                BigDecimal bigDecimal = new BigDecimal(orderMoney);
                BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(money));
                BigDecimal result = bigDecimal.subtract(bigDecimal2);
                payMoney = result.doubleValue();
                binding.tvCouponNum.setText("已选" + count + "张优惠券");
                binding.bottomBar.tvPayMoney.setText("" + DoubleUtils.getMoney(result.doubleValue()));
                binding.tvPayMoney.setText("￥" + DoubleUtils.getMoney(result.doubleValue()));
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            // A changed address can mean a different community, so reloading it also refreshes
            // coupons, settings, price and pickup points.
            loadReceiveAddress();
        }
    }

    //下单提交
    public final void submitOrder() {
        // Sends whatever the shared fields hold at this moment, so payType and the latest
        // calculateFee result must already be in place.
        TakeAwayRequestEntity takeAwayRequestEntity = new TakeAwayRequestEntity();
        takeAwayRequestEntity.setCommunityId(communityId);
        takeAwayRequestEntity.setCommunityName(communityName);
        takeAwayRequestEntity.setCouponMoney(couponMoney);
        takeAwayRequestEntity.setCouponId(couponIds);
        takeAwayRequestEntity.setIsOtherday(isOtherDay);
        takeAwayRequestEntity.setOrderDesc(binding.etOrderDesc.getText().toString());
        // Sends the upload ids as one comma-separated string, e.g. ids "a" and "b" become "a,b".
        takeAwayRequestEntity.setOrderImageId(String.join(",", orderImageIds));
        takeAwayRequestEntity.setOrderMoney(orderMoney);
        takeAwayRequestEntity.setPayMoney(payMoney);
        takeAwayRequestEntity.setPayType(payType);
        takeAwayRequestEntity.setPickupAddress(pickupAddress);
        takeAwayRequestEntity.setQuantity(quantity);
        takeAwayRequestEntity.setReceiveId(receiveId);
        takeAwayRequestEntity.setType(orderType);
        // The weight goes to the server as the text form of its code.
        takeAwayRequestEntity.setWeightSize(String.valueOf(weightCode));
        // Gson turns the request into JSON, which is sent with the application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(takeAwayRequestEntity));
        takeAwayApi.placeOrder(requestBody, new CallbackWrapper<>(new ResultCallback<ResultObBean<PlaceAnOrderEntity>>() {
            @Override
            public void onSuccess(ResultObBean<PlaceAnOrderEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // For -1, no online payment follows, so success is shown at once. For 0,
                    // resultValue carries the Alipay order string. For 1, data carries the WeChat
                    // signing fields, and payment starts only if WeChat is installed.
                    switch (payType) {
                        case -1:
                            o_2.j(resultObBean.getStatusMessage());
                            startActivity(PaymentSuccessfulAc.class);
                            finish();
                            break;
                        case 0:
                            startAlipay(resultObBean.getResultValue());
                            break;
                        case 1:
                            if (AppUtils.isWeixinAvilible(TakeAwayAc.this)) {
                                startWeixinPay(resultObBean.getData());
                            } else {
                                o_2.j("请先安装微信");
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }


    /**
     * 调起支付宝支付
     */
    public final void startAlipay(String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // posted to payHandler with what = 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TakeAwayAc.this);
                // 调用支付接口，获取支付结果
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

    public final void startWeixinPay(final PlaceAnOrderEntity reChargeSignVo) {
        // 注册到微信
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(getString(R.string.wx_app_id));
        Runnable payRunnable = () -> {
            final PayReq request = new PayReq();
            request.appId = reChargeSignVo.getAppid();
            request.partnerId = reChargeSignVo.getMch_id();
            request.prepayId = reChargeSignVo.getPrepay_id();
            // The package value is the fixed text "Sign=WXPay"; every other field comes from the
            // server's order response.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = reChargeSignVo.getNonce_str();
            request.timeStamp = reChargeSignVo.getTimestamp();
            request.sign = reChargeSignVo.getSign();
            wxApi.sendReq(request);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //获取重量集合
    public final void loadWeightSizes() {
        takeAwayApi.getWeightSizes(new CallbackWrapper<>(new ResultCallback<ResultListBean<SelectWeightEntity>>() {
            @Override
            public void onSuccess(ResultListBean<SelectWeightEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // Defaults to the first weight in the list and its code.
                    weightSizes = resultObBean.getData();
                    binding.tvWeight.setText(weightSizes.get(0).getDesc() + "/公斤");
                    weightCode = weightSizes.get(0).getCode();
                    // If the receive address has not loaded yet, loadReceiveAddress requests the
                    // price once it does.
                    if (communityId != null) {
                        calculateFee(weightCode, communityId, quantity, 1, 0);
                    }
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }

    //获取订单收件地址
    public final void loadReceiveAddress() {
        takeAwayApi.getReceiveAddressList(new CallbackWrapper<>(new ResultCallback<ResultListBean<ReceiveAddressDetailEntity>>() {
            @Override
            public void onSuccess(ResultListBean<ReceiveAddressDetailEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // With no address, communityId stays null, so the community-dependent requests
                    // are not made and the weight load skips pricing.
                    if (resultObBean.getData() == null || resultObBean.getData().isEmpty()) {
                        return;
                    }
                    // The first address in the list is used as the receive address.
                    receiveId = resultObBean.getData().get(0).getReceiveId();
                    communityId = resultObBean.getData().get(0).getCommunityId();
                    communityName = resultObBean.getData().get(0).getCommunityName();
                    binding.tvCommunityName.setText(communityName);
                    binding.tvReceiveAddress.setText(resultObBean.getData().get(0).getReceiveAddress());
                    loadCouponList(communityId);
                    loadCommunitySetting(communityId);
                    // comeType 0 marks the fee request as coming from the address load. Until the
                    // weights have loaded, loadWeightSizes asks for the price instead.
                    if (weightCode != 0) {
                        calculateFee(weightCode, communityId, quantity, 1, 0);
                    }
                    // Pickup points depend on the community, so they load only after communityId
                    // is known.
                    loadPickupAddresses(communityId);
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }

    //获取小区配置详情
    public final void loadCommunitySetting(String communityId) {
        takeAwayApi.getCommunitySetting(communityId, new CallbackWrapper<>(new ResultCallback<ResultObBean<CommunitySettingEntity>>() {
            @Override
            public void onSuccess(ResultObBean<CommunitySettingEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    showFeeNotice(resultObBean.getData());
                    try {
                        // Expects business hours as "HH:mm-HH:mm", e.g. "08:00-20:00", which
                        // splits at the first dash into "08:00" and "20:00". The current time is
                        // formatted and parsed again so all three Dates fall on the same day and
                        // compare by clock time only.
                        if(TextUtils.isEmpty(resultObBean.getData().getBussinessTime())) return;
                        String bingTimeStr = resultObBean.getData().getBussinessTime().substring(0, resultObBean.getData().getBussinessTime().indexOf("-"));
                        String endTimeStr = resultObBean.getData().getBussinessTime().substring(resultObBean.getData().getBussinessTime().indexOf("-") + 1);
                        String nowTimeStr = timeFormat.format(new Date());
                        Date nowTime = timeFormat.parse(nowTimeStr);
                        Date begin = timeFormat.parse(bingTimeStr);
                        Date end = timeFormat.parse(endTimeStr);
                        // When isEffectiveDate returns false, a notice shows the hours. If
                        // isAfterDate(nowTime, end) is also false, same-day delivery is disabled
                        // as well.
                        if (!TimeUtil.isEffectiveDate(nowTime, begin, end)) {
                            XPopup.Builder alertDialogBuilder = new XPopup.Builder(TakeAwayAc.this);
                            alertDialogBuilder.dismissOnTouchOutside(false);
                            alertDialogBuilder.asConfirm("提示", "服务时间："+resultObBean.getData().getBussinessTime() + "\n" + "未在服务时间，下单后将在服务时间内为您服务",
                                    null, "确定", null, null,
                                    true, R.layout.xpopup_confirm).show();
                            if (!TimeUtil.isAfterDate(nowTime, end)) {
                                setDefaultDeliveryChecked();
                            }
                        }
                    } catch (ParseException | StringIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }

    public void setDefaultDeliveryChecked() {
        // Checking the next-day button fires the group's listener, which sets isOtherDay to 1. The
        // today button is disabled so the user cannot switch back.
        binding.deliveryView.rbToday.setEnabled(false);
        binding.deliveryView.rbNextDay.setChecked(true);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_radio_disabled);
        // setCompoundDrawables uses the drawable's own bounds, so they are fixed here at 40 by 40
        // pixels; without bounds the icon would not be sized.
        drawable.setBounds(0,0,40,40);
        //画在左边
        binding.deliveryView.rbToday.setCompoundDrawables(drawable, null, null, null);
        binding.deliveryView.rbToday.setTextColor(Color.parseColor("#999999"));
    }


    /**
     * 显示运送须知
     */
    public final void showFeeNotice(CommunitySettingEntity communitySettingEntity) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("若产生其他费用或发生其他情况与平台无关。");
        // isElevator 0 with isRain 1 adds both surcharges, 0 with 0 adds only the walk-up charge,
        // and 1 with 1 adds only the rain charge. Any other pair adds nothing, and every case ends
        // with the business hours.
        if (communitySettingEntity.getIsElevator() == 0 && communitySettingEntity.getIsRain() == 1) {
            stringBuffer.append("若遇无电梯将加收费用");
            stringBuffer.append(DoubleUtils.getFormat(communitySettingEntity.getExtraWalkupMoney()));
            stringBuffer.append("元，雨天将加收费用");
            stringBuffer.append(DoubleUtils.getFormat(communitySettingEntity.getExtraRainMoney()));
            stringBuffer.append("元,");
        } else if (communitySettingEntity.getIsElevator() == 0 && communitySettingEntity.getIsRain() == 0) {
            stringBuffer.append("若遇无电梯将加收费用");
            stringBuffer.append(DoubleUtils.getFormat(communitySettingEntity.getExtraWalkupMoney()));
            stringBuffer.append("元，");
        } else if (communitySettingEntity.getIsElevator() == 1 && communitySettingEntity.getIsRain() == 1) {
            stringBuffer.append("雨天将加收费用");
            stringBuffer.append(DoubleUtils.getFormat(communitySettingEntity.getExtraRainMoney()));
            stringBuffer.append("元,");
        }
        stringBuffer.append("服务时间为");
        stringBuffer.append(communitySettingEntity.getBussinessTime());
        binding.tvNotice.setText(stringBuffer.toString());
    }


    /**
     * 价格计算
     *
     * @param type the order type, 1 as in orderType
     * @param comeType 0-加载收件地址 1-数量变化 2-重量选择
     */
    public final void calculateFee(int weightSize, String communityId, int quantity, int type, int comeType) {
        // The server's price string sets both orderMoney and payMoney. If the selected coupons add
        // up to more than that price, a dialog asks the user to pick coupons again and the
        // undiscounted price is shown. Otherwise the coupon total is subtracted: a price of "12.5"
        // with 5 in coupons gives 7.5, while 15 in coupons triggers the dialog and leaves payMoney
        // at 12.5.
        takeAwayApi.calculateFee(weightSize, communityId, quantity, type,
                new CallbackWrapper<>(new ResultCallback<ResultObBean<String>>() {
                    @Override
                    public void onSuccess(ResultObBean<String> resultObBean) {
                        if (resultObBean.getStatus()) {
                            payMoney = Double.valueOf(resultObBean.getResultValue());
                            orderMoney = Double.valueOf(resultObBean.getResultValue());
                            if (payMoney < couponMoney) {
                                XPopup.Builder alertBuilder = new XPopup.Builder(TakeAwayAc.this);
                                alertBuilder.dismissOnTouchOutside(false);
                                alertBuilder.dismissOnBackPressed(false);
                                alertBuilder.enableDrag(false);
                                // comeType 1, a quantity change, gets the order-amount message;
                                // comeType 0 and 2 get the weight-range message.
                                alertBuilder.asConfirm("提示",
                                        comeType == 1 ? "订单金额低于优惠券金额，需要重新选择优惠券" : "该重量范围低于总优惠券金额，需要重新选择优惠券",
                                        null,
                                        "确定",
                                        () -> {
                                            // Confirming drops every coupon choice and restores
                                            // the coupon-count text, so the next coupon screen
                                            // starts from page 0.
                                            binding.tvCouponNum.setText(couponNum + "张");
                                            couponMoney = 0;
                                            selectedCoupons.clear();
                                            couponIds.clear();
                                            pageIndex = 0;
                                        },
                                        null,
                                        true,
                                        R.layout.xpopup_confirm).show();
                                binding.bottomBar.tvPayMoney.setText(resultObBean.getResultValue());
                                binding.tvPayMoney.setText("￥" + resultObBean.getResultValue());
                            } else if (orderMoney < couponMoney) {
                                binding.tvCouponNum.setText(couponNum + "张");
                                couponMoney = 0;
                                selectedCoupons.clear();
                                binding.bottomBar.tvPayMoney.setText(resultObBean.getResultValue());
                                binding.tvPayMoney.setText("￥" + resultObBean.getResultValue());
                            } else {
                                BigDecimal payMoneyBig = new BigDecimal(orderMoney);
                                BigDecimal couponMoneyBig = new BigDecimal(couponMoney);
                                BigDecimal result = payMoneyBig.subtract(couponMoneyBig);
                                payMoney = result.doubleValue();
                                binding.bottomBar.tvPayMoney.setText("" + DoubleUtils.getMoney(result.doubleValue()));
                                binding.tvPayMoney.setText("￥" + DoubleUtils.getMoney(result.doubleValue()));
                            }
                        } else {
                            o_2.j(resultObBean.getStatusMessage());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        o_2.j(errorMsg);
                    }
                }, this, false, true));
    }

    //获取代收点地址
    public final void loadPickupAddresses(String communityId) {
        takeAwayApi.getPickupAddressList(communityId, new CallbackWrapper<>(new ResultCallback<ResultListBean<PickupAddressEntity>>() {
            @Override
            public void onSuccess(ResultListBean<PickupAddressEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // The server list is kept as it is, plus one extra entry with only the name
                    // "其他代收点" when the list is not empty.
                    pickupAddresses = resultObBean.getData();
                    if(pickupAddresses!=null&&!pickupAddresses.isEmpty()){
                        pickupAddresses.add(new PickupAddressEntity("其他代收点"));
                    }
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }

}
