/*
 * Runs an on-behalf purchase order screen: it loads the user's first delivery address, then that
 * community's fee notes, service hours and price, and lets the user attach up to six uploaded
 * images, pick a store and choose today or next day. Submitting is reached only through the pay
 * popup: the chosen pay type is stored, the order is posted as JSON, and the reply starts either
 * an Alipay payment on a worker thread or a WeChat payment request. Alipay results return through
 * payHandler on the main thread, and WeChat results arrive as a WxPayEvent over EventBus; both
 * lead to the payment-success screen. The image grid, uploadedMedia and imageIds are kept in step
 * by index, with one blank trailing LocalMedia acting as the add cell while fewer than six images
 * are present.
 */
package com.garsavik.user.ui.buy.agency;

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
import com.garsavik.user.databinding.AcAgencyPurchaseBinding;
import com.garsavik.user.entity.BugGoodsRequestEntity;
import com.garsavik.user.entity.CommunitySettingEntity;
import com.garsavik.user.entity.PayResult;
import com.garsavik.user.entity.PlaceAnOrderEntity;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.StoreDetailEntity;
import com.garsavik.user.event.WxPayEvent;
import com.garsavik.user.helper.RxUtils;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.adapter.ConsignmentImageAdapter;
import com.garsavik.user.ui.address.AddressManagementAc;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.ui.popup.PayOrderPopup;
import com.garsavik.user.utils.AppUtils;
import com.garsavik.user.utils.DoubleUtils;
import com.garsavik.user.utils.TimeUtil;
import com.garsavik.user.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgencyPurchaseAc extends BaseActivity<AcAgencyPurchaseBinding, BaseViewModel> {

    /**
     * Caps both the picker selection and the grid; once the grid holds this many images the blank
     * add cell is dropped.
     */
    private int maxImageCount = 6;
    private IWXAPI wxApi;
    private ConsignmentImageAdapter imageAdapter;
    /**
     * Server ids of uploaded images, in the same order as uploadedMedia, so one index removes the
     * matching pair.
     */
    private List<String> imageIds = new ArrayList<>();
    /**
     * Backing list of the grid adapter; it starts with a single blank LocalMedia that serves as
     * the add cell.
     */
    private ArrayList<LocalMedia> mediaList = new ArrayList<>();
    private ArrayList<LocalMedia> uploadedMedia = new ArrayList<>();
    /**
     * Formats and parses hours and minutes only, so every parsed Date falls on the same day and
     * times can be compared directly.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private String communityId;
    private String communityName;
    private String receiveId;
    private String receiveAddress;
    /**
     * 0 matches the today option and 1 the next-day option; it starts at 0 until the radio group
     * changes.
     */
    private int isOtherDay = 0;
    /**
     * Set from the pay popup just before submitOrder runs; 0 leads to Alipay and 1 to WeChat.
     */
    private int payType;
    /**
     * Stays 0.0 until loadPrice succeeds, so the pay popup and the order carry 0.0 if the price
     * request has not returned.
     */
    private double orderMoney;

    private ActivityResultLauncher<Intent> pickLauncher;

    private ApiService repository;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_agency_purchase;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initData so a finished activity no longer receives
        // WxPayEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the toast and the activity switch are allowed here; only
     * code 1099 is handled and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayEvent wxPayEvent){
        if(wxPayEvent.getCode()==1099){
            ToastUtil.show("支付成功");
            startActivity(PaymentSuccessfulAc.class);
            finish();
        }
    }

    @Override
    public void initData() {
        // Registration happens here and unregistration in onDestroy, so WeChat results are
        // received only while this screen exists.
        EventBus.getDefault().register(this);
        repository = new ApiService();
        binding.includeTitle.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.includeTitle.tvTitle.setText("代购商品");
        binding.includeTitle.tvRight.setText("代购攻略");

        binding.includeTitle.tvRight.setOnClickListener(this::onStrategyClick);
        // The picker launcher is registered during setup, which the activity result API needs
        // before the activity is started.
        pickLauncher = registerPickLauncher();
        // Loads the address first because communityId, needed by the store picker, the settings
        // and the price, comes from that reply.
        loadReceiveAddress();
        binding.includePay.tvSubmit.setOnClickListener(this::onPayTypeClick);

        binding.llAddress.setOnClickListener(this::onAddressClick);

        binding.llStore.setOnClickListener(this::onStoreClick);

        binding.includeDay.rgDeliveryTime.setOnCheckedChangeListener(this::onOtherDayChecked);

        initImageGrid();

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onStrategyClick(View v) {
        startActivity(OutsourcingStrategyAc.class);
    }

    /**
     * The popup shows the current orderMoney, for example 12.5 as "12.5", and taps outside do not
     * close it, so the order is sent only once a pay type is picked.
     */
    private void onPayTypeClick(View v) {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.dismissOnTouchOutside(false);
        BasePopupView popupView = new PayOrderPopup(this, String.valueOf(orderMoney),
                this::onPayTypeSelected);
        builder.asCustom(popupView);
        popupView.show();
    }

    private void onPayTypeSelected(int type) {
        payType = type;
        submitOrder();
    }

    private void onAddressClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, AddressManagementAc.class);
        // Request code 111 is matched in onActivityResult, which reloads the address when the
        // result is OK.
        startActivityForResult(intent, 111);
    }

    private void onStoreClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, SelectStoreAc.class);
        intent.putExtra("communityId", communityId);
        // Passes the current communityId, which is null until loadReceiveAddress has succeeded;
        // 2001 is matched in onActivityResult.
        startActivityForResult(intent, 2001);
    }

    /**
     * rb_next_day maps to isOtherDay 1 and rb_today to 0; that value is sent as isOtherday in the order.
     */
    private void onOtherDayChecked(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_next_day:
                isOtherDay = 1;
                break;
            case R.id.rb_today:
                isOtherDay = 0;
                break;
            default:
                break;
        }
    }

    /**
     * The four-column grid shows the blank add cell first, so the first tap on it opens the
     * picker.
     */
    private void initImageGrid() {
        mediaList.add(new LocalMedia());
        imageAdapter = new ConsignmentImageAdapter(mediaList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        imageAdapter.setOnItemChildClickListener(this::onImageItemChildClick);
        binding.rvImages.setLayoutManager(gridLayoutManager);
        binding.rvImages.setAdapter(imageAdapter);
    }

    private void onImageItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Deletion rule: when the adapter size equals uploadedMedia size the grid is full with no
        // add cell, so one is appended before removing; e.g. six images become five plus the add
        // cell.
        if (id == R.id.item_delete) {
            if (imageAdapter.getData().size() == uploadedMedia.size()) {
                imageAdapter.addData(new LocalMedia());
            }
            imageAdapter.removeAt(position);
            imageAdapter.notifyItemChanged(position);
            // Removing the same index from imageIds and uploadedMedia keeps both aligned with the
            // grid, whose image cells come before the add cell.
            imageIds.remove(position);
            uploadedMedia.remove(position);
        } else if (id == R.id.item_image) {
            // The shown path depends on how the media was processed: cropped but not compressed
            // uses the crop path, neither uses the original path, and any compressed item uses the
            // compressed path.
            LocalMedia media = imageAdapter.getData().get(position);
            String path = "";
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                path = media.getPath();
            } else {
                path = media.getCompressPath();
            }

            // An item without a path, such as the blank add cell, opens the picker; any other item
            // opens a preview.
            if (TextUtils.isEmpty(path)) {
                openImagePicker();
            } else {
                PictureSelectionPreviewModel pictureSelectionPreviewModel = PictureSelector.create(this).openPreview();
                pictureSelectionPreviewModel.setImageEngine(RxUtils.getImageEngine());
                pictureSelectionPreviewModel.setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                        // 预览页面点击删除按钮后，ToolBar菜单上的删除按钮被点击时的回调
                        if (imageAdapter.getData().size() == uploadedMedia.size()) {
                            imageAdapter.addData(new LocalMedia());
                        }
                        imageAdapter.removeAt(position);
                        uploadedMedia.remove(position);
                        imageIds.remove(position);
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }

                });
                // Previews uploadedMedia rather than the adapter data, so the blank add cell never
                // appears in the preview.
                pictureSelectionPreviewModel.startActivityPreview(position, true, uploadedMedia);
            }

        }
    }

    private void openImagePicker() {
        PictureSelector pictureSelector = PictureSelector.create(this);
        PictureSelectionModel pictureSelectionModel = pictureSelector.openGallery(SelectMimeType.ofImage());
        pictureSelectionModel.setCompressEngine(new AppUtils.ImageCompressEngine());
        // Limits the selection to the free slots; e.g. with two images already uploaded, at most 4
        // more can be picked.
        pictureSelectionModel.setMaxSelectNum(maxImageCount - uploadedMedia.size());
        pictureSelectionModel.isDisplayCamera(true);
        PictureSelectionModel result = pictureSelectionModel.setImageEngine(RxUtils.getImageEngine());
        launchPicker(result);
    }

    private void launchPicker(PictureSelectionModel result) {
        result.forResult(pickLauncher);
    }

    private ActivityResultLauncher<Intent> registerPickLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
    }

    private void onPickResult(ActivityResult result) {
        // Cancelled or failed picks are ignored, and nothing is uploaded.
        if (result.getResultCode() == RESULT_OK) {
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
            uploadSelectedMedia(selectList);
        }
    }

    private void uploadSelectedMedia(ArrayList<LocalMedia> result) {
        //在主线程执行上传逻辑
        runOnUiThread(() -> uploadEachMedia(result));
    }

    private void uploadEachMedia(ArrayList result) {
        for (int i = 0; i < result.size(); i++) {
            // Each selected image is uploaded on its own from its real file path, and each upload
            // has its own callback.
            File file = new File(((LocalMedia) result.get(i)).getRealPath());
            uploadImage(file, ((LocalMedia) result.get(i)));
        }
    }

    private void uploadImage(File file, LocalMedia result) {
        repository.uploadImage(file, new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultObBean) {
                if (resultObBean.getStatus()) {
                    // Inserts before the last element, which is the add cell, so images stay in
                    // front of it in the order their uploads succeed.
                    imageAdapter.addData(imageAdapter.getData().size() - 1, result);

                    // Example: five images plus the add cell is six; a sixth upload makes seven,
                    // so the last element, the add cell, is removed, leaving six images.
                    if (imageAdapter.getData().size() > maxImageCount) {
                        imageAdapter.removeAt(imageAdapter.getData().size() - 1);
                    }

                    // Local media and server id are appended together only on success, keeping the
                    // two lists the same length.
                    uploadedMedia.add(result);
                    imageIds.add(resultObBean.getResultValue());

                } else {
                    ToastUtil.show(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        }, this, "正在上传", true, true));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        选择商店页面
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            if (data != null) {
                // The store page returns its selection as the serializable extra "detail"; it is
                // shown as "name:address" and later sent as the shop address.
                StoreDetailEntity storeDetailEntity = (StoreDetailEntity) data.getSerializableExtra("detail");
                binding.tvStore.setText(storeDetailEntity.getShopName() + ":" + storeDetailEntity.getShopAddress());
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            // After the address page returns OK, the first address is fetched again, which also
            // reloads settings and price for its community.
            loadReceiveAddress();
        }
    }

    private void submitOrder() {
        BugGoodsRequestEntity entity = new BugGoodsRequestEntity();
        entity.setCommunityId(communityId);
        entity.setCommunityName(communityName);
        entity.setIsOtherday(isOtherDay);
        entity.setOrderDesc(binding.etDesc.getText().toString());
        // Image ids are joined with commas; e.g. ids a and b become "a,b".
        entity.setOrderImageId(String.join(",", imageIds));
        entity.setOrderMoney(orderMoney);
        entity.setPayType(payType);
        entity.setReceiveId(receiveId);
        // With no store chosen, the text view is empty and a fixed "no store specified" text is
        // sent in its place.
        entity.setShopAddress(TextUtils.isEmpty(binding.tvStore.getText().toString()) ?
                "不指定购买商店" :
                binding.tvStore.getText().toString());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(entity));
        repository.addBuyGoodsOrder(requestBody, new CallbackWrapper<>(new ResultCallback<ResultObBean<PlaceAnOrderEntity>>() {
            @Override
            public void onSuccess(ResultObBean<PlaceAnOrderEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // Only pay types 0 and 1 are handled; any other value leaves the created order
                    // unpaid here.
                    switch (payType) {
                        case 0:
                            payWithAlipay(resultObBean.getResultValue());
                            break;
                        case 1:
                            // WeChat payment starts only if the client is installed; otherwise the
                            // user is asked to install it.
                            if (AppUtils.isWeixinAvilible(AgencyPurchaseAc.this)) {
                                payWithWechat(resultObBean.getData());
                            } else {
                                ToastUtil.show("请先安装微信");
                            }
                            break;
                    }
                } else {
                    ToastUtil.show(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        }, this, false, true));
    }

    /**
     * PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread and hands its
     * result map to payHandler with what = 1.
     */
    private void payWithAlipay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AgencyPurchaseAc.this);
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

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.show("支付成功");
                        startActivity(PaymentSuccessfulAc.class);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.show("支付取消");
                        } else {
                            ToastUtil.show("支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

    private void payWithWechat(PlaceAnOrderEntity reChargeSignVo) {
        // The API object is kept in wxApi so sendWechatPayRequest, running later on another
        // thread, can use it after the app id is registered.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        wxApi.registerApp(getString(R.string.wx_app_id));
        Runnable payRunnable = () -> sendWechatPayRequest(reChargeSignVo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the signed fields from the order reply into the request; packageValue is the fixed
     * value the WeChat SDK expects for app payments, and the result returns later as a WxPayEvent.
     */
    private void sendWechatPayRequest(PlaceAnOrderEntity reChargeSignVo) {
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

    private void loadReceiveAddress() {
        repository.getReceiveAddressList(new CallbackWrapper<>(new ResultCallback<ResultListBean<ReceiveAddressDetailEntity>>() {
            @Override
            public void onSuccess(ResultListBean<ReceiveAddressDetailEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // An empty or missing list returns early, leaving the community and receive
                    // ids unset, so neither settings nor price are requested.
                    if (resultObBean.getData() == null || resultObBean.getData().isEmpty()) {
                        return;
                    }
                    // Only the first address in the list is used for the order.
                    receiveId = resultObBean.getData().get(0).getReceiveId();
                    communityId = resultObBean.getData().get(0).getCommunityId();
                    communityName = resultObBean.getData().get(0).getCommunityName();
                    receiveAddress = resultObBean.getData().get(0).getReceiveAddress();

                    binding.tvCommunityName.setText(communityName);
                    binding.tvAddress.setText(receiveAddress);
                    loadCommunitySetting(communityId);
                    // Requests the price with fixed arguments 0, 1 and 2, so the price does not
                    // follow later changes to the today or next-day choice.
                    loadPrice(0, communityId, 1, 2);
                } else {
                    ToastUtil.show(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        }, this, false, true));
    }

    private void loadCommunitySetting(String communityId) {
        repository.getCommunitySetting(communityId, new CallbackWrapper<>(new ResultCallback<ResultObBean<CommunitySettingEntity>>() {
            @Override
            public void onSuccess(ResultObBean<CommunitySettingEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // Tips are shown before the time parsing, so they appear even when the service
                    // hours cannot be parsed.
                    showFeeDescription(resultObBean.getData());
                    try {
                        if (TextUtils.isEmpty(resultObBean.getData().getBussinessTime()))
                            return;
                        // Splits at the first dash; e.g. "08:00-20:00" gives start "08:00" and end
                        // "20:00". Without a dash, indexOf gives -1, the start substring throws
                        // StringIndexOutOfBoundsException and the catch below skips the hours
                        // check.
                        String endTime = resultObBean.getData().getBussinessTime().substring(resultObBean.getData().getBussinessTime().indexOf("-") + 1);
                        String startTime = resultObBean.getData().getBussinessTime().substring(0, resultObBean.getData().getBussinessTime().indexOf("-"));
                        // The current time is formatted and parsed back through timeFormat so it
                        // sits on the same reference day as the parsed start and end.
                        String str = timeFormat.format(new Date());
                        Date date1 = timeFormat.parse(str);
                        Date date2 = timeFormat.parse(startTime);
                        Date date3 = timeFormat.parse(endTime);
                        // Outside the service window a non-dismissable notice shows the hours; if
                        // TimeUtil.isAfterDate does not report now as after the end, the next-day
                        // option is also disabled.
                        if (!TimeUtil.isEffectiveDate(date1, date2, date3)) {
                            XPopup.Builder builder = new XPopup.Builder(AgencyPurchaseAc.this);
                            builder.dismissOnTouchOutside(false);
                            builder.asConfirm("提示", "服务时间：" + resultObBean.getData().getBussinessTime() + "\n未在服务时间，下单后将在服务时间内为您服务", null, "确定", null, null, true, R.layout.xpopup_confirm).show();
                            if (!TimeUtil.isAfterDate(date1, date3)) {
                                AgencyPurchaseAc.this.disableNextDayOption();
                            }
                        }
                    } catch (ParseException | StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.show(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        }, this, false, true));
    }

    /**
     * Disables the next-day button and checks today, which fires onOtherDayChecked and sets
     * isOtherDay back to 0.
     */
    public void disableNextDayOption() {
        binding.includeDay.rbNextDay.setEnabled(false);
        binding.includeDay.rbToday.setChecked(true);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_radio_disabled);
        // setCompoundDrawables draws using the drawable's own bounds, so without this the icon
        // would have no size.
        drawable.setBounds(0, 0, 40, 40);//设置icon的大小
        binding.includeDay.rbNextDay.setCompoundDrawables(drawable, null, null, null);

        binding.includeDay.rbNextDay.setTextColor(Color.parseColor("#999999"));
    }

    private void showFeeDescription(CommunitySettingEntity communitySettingEntity) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("若产生其他费用或发生其他情况与平台无关。");
        // isElevator 0 adds the walk-up fee and isRain 1 adds the rain fee; when both flags hold,
        // both fees appear, and with isElevator 1 and isRain 0 neither appears.
        if (communitySettingEntity.getIsElevator() == 0 && communitySettingEntity.getIsRain() == 1) {
            stringBuffer.append("若遇无电梯将加收费用");
            stringBuffer.append(DoubleUtils.getFormat(communitySettingEntity.getExtraWalkupMoney()));
            stringBuffer.append("元，");
            stringBuffer.append("雨天将加收费用");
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
        // The service hours are always appended last, whatever the flags.
        stringBuffer.append("服务时间为");
        stringBuffer.append(communitySettingEntity.getBussinessTime());
        binding.tvTips.setText(stringBuffer.toString());
    }

    private void loadPrice(int feeerType, String communityId, int dayType, int otherDay) {
        repository.getPrice(feeerType, communityId, dayType, otherDay, new CallbackWrapper<>(new ResultCallback<ResultObBean<String>>() {
            @Override
            public void onSuccess(ResultObBean<String> resultObBean) {
                // The price arrives as a string; it is shown in the pay bar and the summary, and
                // parsed into orderMoney for the popup and the order body.
                if (resultObBean.getStatus()) {
                    binding.includePay.tvPayMoney.setText(resultObBean.getResultValue());
                    binding.tvMoney.setText("￥" + resultObBean.getResultValue());
                    orderMoney = Double.valueOf(resultObBean.getResultValue());
                } else {
                    ToastUtil.show(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        }, this, false, true));
    }


}
