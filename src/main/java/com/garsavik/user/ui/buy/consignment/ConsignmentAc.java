/*
 * Builds the form for ordering an express-sending service. On start it loads the user's first
 * pickup address, the community's service settings and the weight-size options through ApiService.
 * It asks the server for a new price whenever the weight, quantity or address changes. Photos are
 * picked with PictureSelector and uploaded one at a time, and their returned ids are kept in
 * imageIds in the same order as pickedImages. Submitting opens a payment-type popup whose choice
 * drives placeOrder. An Alipay result comes back through payHandler, and a WeChat result is
 * awaited as a WxPayEvent on EventBus; both success paths open PaymentSuccessfulAc and finish.
 */
package com.garsavik.user.ui.buy.consignment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.garsavik.user.R;
import com.garsavik.user.entity.CommunitySettingEntity;
import com.garsavik.user.entity.PayResult;
import com.garsavik.user.entity.PlaceAnOrderEntity;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.SelectWeightEntity;
import com.garsavik.user.entity.SendExpressRequestEntity;
import com.garsavik.user.ui.address.AddressManagementAc;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.ui.popup.PayOrderPopup;
import com.garsavik.user.ui.popup.SelectWeightSizePopup;
import com.garsavik.user.utils.AppUtils;
import com.garsavik.user.utils.DoubleUtils;
import com.garsavik.user.utils.SoftHideKeyBoardUtil;
import com.garsavik.user.utils.TimeUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.garsavik.user.databinding.AcConsignmentBinding;
import com.garsavik.user.event.WxPayEvent;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.adapter.ConsignmentImageAdapter;
import com.garsavik.user.helper.RxUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import g.k.c.o_2;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.lxj.xpopup.XPopup;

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

/**
 * 代寄快递->提交订单页
 */
public class ConsignmentAc extends BaseActivity<AcConsignmentBinding, BaseViewModel> {

    //是否隔天提取
    private int isOtherDay = 0;
    //付款类型
    private int payType = -1;
    //小区id
    private String communityId;
    //小区名称
    private String communityName;
    //地址id
    private String pickupDeviceId;
    //地址
    private String receiveAddress;
    //公斤数量范围
    private List<SelectWeightEntity> weightSizeList = new ArrayList<>();
    //公斤数量范围位置
    private int weightPosition;
    //公斤数量范围code
    private int weightSize;
    /**
     * Starts at 1, and onQuantityMinus never lets it fall below 1; it is sent both to the price
     * request and to the order.
     */
    private int quantity = 1;
    /**
     * Holds the last price parsed in fetchFreightPrice and stays 0.0 until a non-empty price
     * arrives; the pay popup shows it and placeOrder sends it.
     */
    private double orderMoney;
    //支付结果
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        // The Handler is created while the activity's fields are initialised, so it is bound to
        // that thread's looper; messages posted from the Alipay worker thread are therefore
        // handled where views and activities can be touched.
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // In this class only alipayPayAsync posts messages, and it always uses what = 1.
            switch (msg.what) {
                case 1: {
                    // The object is the Map that PayTask.payV2 returned on the worker thread.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the activity finishes after opening the success page, so
                        // pressing back cannot return to an order that is already paid.
                        o_2.j("支付成功");
                        startActivity(PaymentSuccessfulAc.class);
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “6001”为用户取消支付
                        if (TextUtils.equals(resultStatus, "6001")) {
                            o_2.j("支付取消");
                        } else {
                            // 其他值判断为支付失败
                            o_2.j("支付失败");
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    //图片
    private int maxImageCount = 6;
    /**
     * Created in initData; every network call in this class goes through it, so none of them may
     * run before initData.
     */
    private ApiService repository;
    /**
     * Registered once up front, because androidx requires result launchers to be registered before
     * the activity is started, not when a button is clicked.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Server ids of uploaded images, added in the same order as pickedImages so that one index
     * addresses both; placeOrder joins them with commas.
     */
    private List<String> imageIds = new ArrayList<>();
    private ConsignmentImageAdapter imageAdapter;
    /**
     * Backing list handed to the adapter. It begins with one empty LocalMedia that serves as the
     * add slot at the end of the grid.
     */
    private ArrayList<LocalMedia> selectedImages = new ArrayList<>();
    /**
     * Only the uploaded images, without the add slot; used for preview and to limit how many more
     * may be picked.
     */
    private ArrayList<LocalMedia> pickedImages = new ArrayList<>();
    /**
     * Set up in wxPayAsync and then read by sendWxPayRequest on the worker thread, so it must be
     * assigned before that thread starts.
     */
    private IWXAPI wxApi;
    /**
     * Uses only hours and minutes, so every Date it parses shares the same base day and compares
     * by time of day alone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_consignment;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window around it when it opens, so
        // the form can scroll above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        SoftHideKeyBoardUtil.assistActivity(this);
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int keyboardHeight) {
                // Any height above zero means the keyboard is showing; the bottom submit bar is
                // hidden then and shown again when the keyboard closes.
                if (keyboardHeight > 0) {
                    binding.includeBottom.clBottom.setVisibility(View.GONE);
                } else {
                    binding.includeBottom.clBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayEvent wxPayEvent) {
        // Only code 1099 leads to the success page; any other code is ignored without a message.
        if (wxPayEvent.getCode() == 1099) {
            o_2.j("支付成功");
            startActivity(PaymentSuccessfulAc.class);
            finish();
        }
    }

    @Override
    public void initData() {
        // Registration is needed for onEvent to receive WxPayEvent after WeChat pay.
        EventBus.getDefault().register(this);
        // Must be created before loadAddress and loadWeightSizes below, since both use it right
        // away.
        repository = new ApiService();
        //PictureSelector
        pickerLauncher = createPickerLauncher();
        //标题栏
        binding.includeTitle.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.includeTitle.tvTitle.setText("代寄快递");
        //图片列表
        initImageGrid();
        //取件地址
        loadAddress();
        //提交订单
        binding.includeBottom.tvSubmit.setOnClickListener(ConsignmentAc.this::showPayPopup);
        // Opens address management; when it returns RESULT_OK the address is loaded again.
        binding.clAddress.setOnClickListener(ConsignmentAc.this::openAddressPage);
        //公斤范围
        binding.clWeightSize.setOnClickListener(ConsignmentAc.this::showWeightPopup);
        //公斤范围请求
        loadWeightSizes();
        //数量
        binding.includeQuantity.ivPlus.setImageResource(R.mipmap.ic_jia);
        // Shows the starting quantity of 1.
        binding.includeQuantity.tvQuantity.setText(String.valueOf(quantity));
        binding.includeQuantity.ivPlus.setOnClickListener(ConsignmentAc.this::onQuantityPlus);
        binding.includeQuantity.ivMinus.setOnClickListener(ConsignmentAc.this::onQuantityMinus);
        // The listener keeps isOtherDay in step with the today / next-day choice.
        binding.includeDeliveryTime.rgDeliveryTime.setOnCheckedChangeListener(this::onDeliveryTimeChanged);
    }

    /**
     * Back arrow simply closes the form, and nothing entered is kept.
     */
    private void onBackClick(View view) {
        finish();
    }

    private void showPayPopup(View view) {
        // The address text is only filled by loadAddress, so if no address has loaded the order is
        // blocked here.
        if (TextUtils.isEmpty(binding.tvPickupAddress.getText().toString())) {
            o_2.j("请添加取件地址");
            return;
        }
        XPopup.Builder alertBuilder = new XPopup.Builder(this);
        alertBuilder.dismissOnTouchOutside(false);
        // The amount shown is orderMoney as text, for example 12.5 becomes "12.5", or "0.0" if no
        // price has arrived yet.
        BasePopupView payOrderPopup = new PayOrderPopup(this, String.valueOf(orderMoney),
                this::onPayTypeSelected);
        alertBuilder.asCustom(payOrderPopup);
        payOrderPopup.show();
    }

    /**
     * placeOrder reads this field to choose the payment path, so it must be set before the call.
     */
    private void onPayTypeSelected(int type) {
        payType = type;
        placeOrder();
    }

    private void openAddressPage(View view) {
        Intent intent = new Intent();
        intent.setClass(this, AddressManagementAc.class);
        // Request code 111 is what onActivityResult checks to reload the address.
        startActivityForResult(intent, 111);
    }

    private void showWeightPopup(View view) {
        XPopup.Builder alertBuilder = new XPopup.Builder(this);
        alertBuilder.dismissOnTouchOutside(false);
        // Passes the last chosen position so the popup can start there; the list is still the
        // empty initial one if loadWeightSizes has not returned.
        BasePopupView basePopupView = new SelectWeightSizePopup(this, weightSizeList,
                weightPosition, this::onWeightSelected);
        alertBuilder.asCustom(basePopupView);
        basePopupView.show();
    }

    private void onWeightSelected(SelectWeightEntity selectWeightEntity, int position) {
        binding.tvWeightSize.setText(selectWeightEntity.getDesc() + "/公斤");
        selectWeightEntity.getDesc();
        // The code, not the description, is what the price request and the order send.
        weightSize = selectWeightEntity.getCode();
        // Stored so the next showWeightPopup starts at this choice.
        weightPosition = position;
        //计算价格
        fetchFreightPrice(weightSize, communityId, quantity, 4);
    }

    private void onQuantityPlus(View view) {
        // No upper limit is enforced; each step turns the minus button back on and asks for a new
        // price.
        quantity += 1;
        binding.includeQuantity.ivMinus.setEnabled(true);
        binding.includeQuantity.tvQuantity.setText(quantity + "");
        binding.includeQuantity.ivMinus.setImageResource(R.mipmap.ic_jian);
        //计算价格
        fetchFreightPrice(weightSize, communityId, quantity, 4);
    }

    private void onQuantityMinus(View view) {
        // Keeps quantity at least 1; for example going from 2 to 1 greys out and disables minus,
        // so a further tap does nothing.
        if (quantity > 1) {
            quantity -= 1;
            if (quantity == 1) {
                binding.includeQuantity.ivMinus.setImageResource(R.mipmap.ic_jian_gray);
                binding.includeQuantity.ivMinus.setEnabled(false);
            }
            binding.includeQuantity.tvQuantity.setText(quantity + "");
            //计算价格
            fetchFreightPrice(weightSize, communityId, quantity, 4);
        } else {
            // Reached only when quantity is already 1; it just keeps the grey icon.
            binding.includeQuantity.ivMinus.setImageResource(R.mipmap.ic_jian_gray);
        }
    }


    private void onDeliveryTimeChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id, which here is the same as checkedId; next day sets 1,
        // today sets 0, and other ids leave the value unchanged.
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
     * 初始化图片列表
     *
     */
    private void initImageGrid() {
        // The empty entry has no path, so tapping it opens the picker instead of a preview.
        selectedImages.add(new LocalMedia());
        imageAdapter = new ConsignmentImageAdapter(selectedImages);

        // The grid is four columns wide.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        imageAdapter.setOnItemChildClickListener(this::onImageGridClick);
        binding.rvImage.setLayoutManager(gridLayoutManager);
        binding.rvImage.setAdapter(imageAdapter);
    }

    private void onImageGridClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Tapping an image either adds images or previews them, depending on whether the tapped
        // entry has a path.
        if (id == R.id.item_image) {
            LocalMedia result = imageAdapter.getData().get(position);
            String path;
            // Picks the path to match what was done to the image: a cropped, uncompressed image
            // uses the crop path; an image neither cropped nor compressed uses the original path;
            // any compressed image uses the compress path.
            if (result.isCut() && !result.isCompressed()) {
                path = result.getCutPath();
            } else if (!result.isCut() && !result.isCompressed()) {
                path = result.getPath();
            } else {
                path = result.getCompressPath();
            }
            // An empty path means the add slot was tapped.
            if (TextUtils.isEmpty(path)) {
                openImagePicker();
            } else {
                PictureSelectionPreviewModel previewModel = PictureSelector.create(this).openPreview();
                previewModel.setImageEngine(RxUtils.getImageEngine());
                previewModel.setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia localMedia) {
                        return false;
                    }

                    @Override
                    public void onPreviewDelete(int index) {
                        // When the grid is full there is no add slot, so the adapter and
                        // pickedImages have the same size; an add slot is appended before the
                        // removal so it reappears. For example, 6 images become 7 entries, then 6
                        // again with the slot at the end.
                        if (imageAdapter.getData().size() == pickedImages.size()) {
                            imageAdapter.addData(new LocalMedia());
                        }
                        imageAdapter.removeAt(index);
                        pickedImages.remove(index);
                        imageIds.remove(index);
                    }
                });
                // The preview runs over pickedImages, which has no add slot, starting at the
                // tapped index.
                previewModel.startActivityPreview(position, true, pickedImages);
            }
        } else if (id == R.id.item_delete) {
            // Same full-grid check as in the preview delete: bring back the add slot before
            // removing an image.
            if (imageAdapter.getData().size() == pickedImages.size()) {
                imageAdapter.addData(new LocalMedia());
            }
            imageAdapter.removeAt(position);
            imageAdapter.notifyItemChanged(position);
            // The id and the picked image are removed at the same index, which keeps the two lists
            // aligned.
            imageIds.remove(position);
            pickedImages.remove(position);
        }
    }

    private void openImagePicker() {
        PictureSelector pictureSelector = PictureSelector.create(ConsignmentAc.this);
        SelectMimeType.ofImage();
        PictureSelectionModel pictureSelectionModel = pictureSelector.openGallery(1);
        //压缩引擎
        pictureSelectionModel.setCompressEngine(new AppUtils.ImageCompressEngine());
        //选择数
        pictureSelectionModel.setMaxSelectNum((maxImageCount - pickedImages.size()));
        pictureSelectionModel.isDisplayCamera(true);
        PictureSelectionModel model = pictureSelectionModel.setImageEngine(RxUtils.getImageEngine());
        startPicker(model);
    }

    private void startPicker(PictureSelectionModel model) {
        // The picker result comes back through pickerLauncher to onPickerResult.
        model.forResult(pickerLauncher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address page's request code with RESULT_OK reloads the address; the reload uses
        // the first address in the list again.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            loadAddress();
        }
    }

    private ActivityResultLauncher<Intent> createPickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickerResult);
    }

    private void onPickerResult(ActivityResult result) {
        // A cancelled picker does nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
            onImagesSelected(selectList);
        }
    }


    /**
     * 压缩图片完成后
     */
    private void onImagesSelected(final ArrayList<LocalMedia> result) {
        // Starts the uploads on the UI thread, because their callbacks change the adapter.
        runOnUiThread(() -> {
            uploadAll(result);
        });
    }

    private void uploadAll(ArrayList result) {
        for (int i = 0; i < result.size(); i++) {
            // Each picked image is uploaded as its own request from its real file path, so several
            // uploads can be running at once.
            uploadImage(new File(((LocalMedia) result.get(i)).getRealPath()),
                    (LocalMedia) result.get(i));
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(File file, final LocalMedia result) {
        CallbackWrapper<ResultObBean> wrapper = new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultObBean) {
                if (resultObBean.getStatus()) {
                    // The new image goes just before the last entry, keeping the add slot at the
                    // end. If that pushes the grid past maxImageCount, the last entry is dropped;
                    // for example 5 images plus the slot become 7 entries, and removing the slot
                    // leaves 6.
                    imageAdapter.addData(imageAdapter.getData().size() - 1, result);
                    if (imageAdapter.getData().size() > maxImageCount) {
                        imageAdapter.removeAt(imageAdapter.getData().size() - 1);
                    }
                    // The image and its id are added together only on success, so the lists stay
                    // aligned and a failed upload leaves the grid unchanged.
                    pickedImages.add(result);
                    imageIds.add(resultObBean.getResultValue());
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                o_2.j(message);
            }
        }, this, "正在上传", true, true);
        // The wrapper is built with a "正在上传" text and two true flags, and it passes the server
        // result to the callback above.
        repository.uploadImage(file, wrapper);
    }

    /**
     * 下单
     */
    private void placeOrder() {
        SendExpressRequestEntity bugGoodsRequestEntity = new SendExpressRequestEntity();
        //小区
        bugGoodsRequestEntity.setCommunityId(communityId);
        // Community id and name come from the first loaded address.
        bugGoodsRequestEntity.setCommunityName(communityName);
        //当天隔天
        bugGoodsRequestEntity.setIsOtherday(isOtherDay);
        // The switch state is sent as 1 or 0.
        bugGoodsRequestEntity.setIsSend(binding.switchSend.isChecked() ? 1 : 0);
        bugGoodsRequestEntity.setOrderDesc(binding.etOrderDesc.getText().toString());
        // Ids are joined in upload order, for example "a" and "b" become "a,b".
        bugGoodsRequestEntity.setOrderImageId(String.join(",", imageIds));
        bugGoodsRequestEntity.setOrderMoney(orderMoney);
        bugGoodsRequestEntity.setPayType(payType);
        bugGoodsRequestEntity.setPickupDeviceId(pickupDeviceId);
        bugGoodsRequestEntity.setQuantity(quantity);
        // The address is read from the displayed text, which loadAddress fills with
        // receiveAddress.
        bugGoodsRequestEntity.setReceiveAddress(binding.tvPickupAddress.getText().toString());
        int mWeightSize = weightSize;
        // The weight code is sent as a string; it stays 0 until a size is chosen.
        bugGoodsRequestEntity.setWeightSize(String.valueOf(mWeightSize));

        Gson gson = new Gson();
        String json = gson.toJson(bugGoodsRequestEntity);
        // The request is serialised to JSON and sent as an application/json body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        CallbackWrapper<ResultObBean<PlaceAnOrderEntity>> wrapper = new CallbackWrapper<>(new ResultCallback<ResultObBean<PlaceAnOrderEntity>>() {
            @Override
            public void onSuccess(ResultObBean<PlaceAnOrderEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // Type 0 pays with Alipay using the result value string. Type 1 pays with
                    // WeChat using the data entity, but only if WeChat is installed. Other values
                    // place the order but start no payment.
                    switch (payType) {
                        case 0:
                            alipayPayAsync(resultObBean.getResultValue());
                            break;
                        case 1:
                            if (AppUtils.isWeixinAvilible(ConsignmentAc.this)) {
                                wxPayAsync(resultObBean.getData());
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
            public void onError(int code, String message) {
                o_2.j(message);
            }
        }, this, false, true);
        // The order is created first, and payment starts only from its response.
        repository.submitSendExpressOrder(requestBody, wrapper);
    }

    private void alipayPayAsync(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ConsignmentAc.this);
                // payV2 blocks until the payment flow ends, so it runs on its own thread; its
                // result map is posted to payHandler as what = 1.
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

    private void wxPayAsync(PlaceAnOrderEntity reChargeSignVo) {
        //发起微信支付
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // The app id comes from string resources and is registered before any request is sent.
        wxApi.registerApp(getString(R.string.wx_app_id));
        Runnable payRunnable = () -> sendWxPayRequest(reChargeSignVo);
        // The request is sent from a new thread, and wxApi must be set before that thread starts.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void sendWxPayRequest(PlaceAnOrderEntity reChargeSignVo) {
        PayReq request = new PayReq();
        // Every signed field is copied unchanged from the server's order response.
        request.appId = reChargeSignVo.getAppid();
        request.partnerId = reChargeSignVo.getMch_id();
        request.prepayId = reChargeSignVo.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = reChargeSignVo.getNonce_str();
        request.timeStamp = reChargeSignVo.getTimestamp();
        request.sign = reChargeSignVo.getSign();
        // This class waits for the outcome as a WxPayEvent; onEvent acts only on code 1099.
        wxApi.sendReq(request);
    }

    private void loadWeightSizes() {
        CallbackWrapper<ResultListBean<SelectWeightEntity>> wrapper = new CallbackWrapper<>(new ResultCallback<ResultListBean<SelectWeightEntity>>() {
            @Override
            public void onSuccess(ResultListBean<SelectWeightEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // Replaces the list; until this runs the weight popup receives the initial
                    // empty list.
                    weightSizeList = resultObBean.getData();
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                o_2.j(message);
            }
        }, this, false, true);
        repository.getWeightList(wrapper);
    }

    private void loadAddress() {
        CallbackWrapper<ResultListBean<ReceiveAddressDetailEntity>> wrapper = new CallbackWrapper<>(new ResultCallback<ResultListBean<ReceiveAddressDetailEntity>>() {
            @Override
            public void onSuccess(ResultListBean<ReceiveAddressDetailEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // A null or empty list leaves every address field unset, so the pickup address
                    // stays empty and showPayPopup refuses to order.
                    if (resultObBean.getData() != null && !resultObBean.getData().isEmpty()) {
                        // Only the first address in the list is used.
                        pickupDeviceId = resultObBean.getData().get(0).getReceiveId();
                        communityId = resultObBean.getData().get(0).getCommunityId();
                        communityName = resultObBean.getData().get(0).getCommunityName();
                        receiveAddress = resultObBean.getData().get(0).getReceiveAddress();
                        binding.tvCommunityName.setText(communityName);
                        binding.tvPickupAddress.setText(receiveAddress);
                        // Settings and price are requested only after communityId is known, since
                        // both need it.
                        fetchCommunitySetting(communityId);
                        fetchFreightPrice(weightSize, communityId, quantity, 4);
                    }
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                o_2.j(message);
            }
        }, this, false, true);
        repository.getReceiveAddressList(wrapper);
    }


    private void fetchCommunitySetting(String id) {
        CallbackWrapper<ResultObBean<CommunitySettingEntity>>
                wrapper = new CallbackWrapper<>(new ResultCallback<ResultObBean<CommunitySettingEntity>>() {
            @Override
            public void onSuccess(ResultObBean<CommunitySettingEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    // The fee text is built before the time check, so it still appears if parsing
                    // the business time fails.
                    showServiceFeeText(resultObBean.getData());
                    try {
                        if (TextUtils.isEmpty(resultObBean.getData().getBussinessTime())) {
                            return;
                        }
                        // The business time is split at the first dash, for example "08:00-20:00"
                        // gives start "08:00" and end "20:00". With no dash, end becomes the whole
                        // string and substring(0, -1) for start throws
                        // StringIndexOutOfBoundsException, which is caught below.
                        String endTime = resultObBean.getData().getBussinessTime().substring(resultObBean.getData().getBussinessTime().indexOf("-") + 1);
                        String startTime = resultObBean.getData().getBussinessTime().substring(0, resultObBean.getData().getBussinessTime().indexOf("-"));
                        // The current time is formatted and parsed again so it has the same base
                        // day as start and end, which lets the three Dates be compared by time of
                        // day.
                        String currentTime = timeFormat.format(new Date());
                        Date currentTimeDate = timeFormat.parse(currentTime);
                        Date startTimeDate = timeFormat.parse(startTime);
                        Date endTimeDate = timeFormat.parse(endTime);
                        // Outside the service hours a confirm dialog explains the delay, but the
                        // order is not blocked.
                        if (!TimeUtil.isEffectiveDate(currentTimeDate, startTimeDate, endTimeDate)) {
                            XPopup.Builder alertBuilder = new XPopup.Builder(ConsignmentAc.this);
                            alertBuilder.dismissOnTouchOutside(false);
                            alertBuilder.asConfirm(
                                    "提示",
                                    "服务时间：" + resultObBean.getData().getBussinessTime() + "\n" +
                                            "未在服务时间，下单后将在服务时间内为您服务",
                                    null,
                                    "确定",
                                    null,
                                    null, true, R.layout.xpopup_confirm).show();
                            // When TimeUtil.isAfterDate reports the current time is not after the
                            // end time, only same-day delivery is allowed.
                            if (!TimeUtil.isAfterDate(currentTimeDate, endTimeDate)) {
                                RadioGroup radioGroup = binding.includeDeliveryTime.rgDeliveryTime;
                                setSameDayOnly();
                            }
                        }
                    } catch (ParseException | StringIndexOutOfBoundsException e) {
                        // A badly formed business time only skips the dialog and the delivery-time
                        // limit; the fee text is already shown.
                        e.printStackTrace();
                    }
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                o_2.j(message);
            }
        }, this, false, true);
        repository.getCommunitySetting(id, wrapper);
    }

    public void setSameDayOnly() {
        // Checking today makes the RadioGroup call onDeliveryTimeChanged, which sets isOtherDay
        // back to 0.
        binding.includeDeliveryTime.rbNextDay.setEnabled(false);
        binding.includeDeliveryTime.rbToday.setChecked(true);
        @SuppressLint("UseCompatLoadingForDrawables")
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_radio_disabled);
        // setCompoundDrawables draws using the drawable's bounds, so without them the icon would
        // not appear; here it is 40 by 40 pixels.
        drawable.setBounds(0, 0, 40, 40);
        binding.includeDeliveryTime.rbNextDay.setCompoundDrawables(drawable, null, null, null);
        binding.includeDeliveryTime.rbNextDay.setTextColor(Color.parseColor("#999999"));
    }

    private void showServiceFeeText(CommunitySettingEntity communitySettingEntity) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("若产生其他费用或发生其他情况与平台无关。");
        // The elevator and rain flags choose the surcharge text: 0 and 1 add both fees, 0 and 0
        // add the walk-up fee only, 1 and 1 add the rain fee only, and any other pair adds
        // neither.
        if (communitySettingEntity.getIsElevator() == 0 && communitySettingEntity.getIsRain() == 1) {
            stringBuffer.append("若遇无电梯将加收费用");
            stringBuffer.append(DoubleUtils.getFormat(communitySettingEntity.getExtraWalkupMoney()));
            stringBuffer.append("元，" + "雨天将加收费用");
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
        stringBuffer.append("寄件费待管家确认后补单进行支付，或者自行付费给快递站。");
        stringBuffer.append("服务时间为");
        // The business time is added as it was received, without parsing.
        stringBuffer.append(communitySettingEntity.getBussinessTime());
        binding.tvServiceTip.setText(stringBuffer.toString());
    }

    /**
     * The price is worked out on the server from the weight code, community, quantity and type;
     * this method only shows the price and keeps it.
     */
    private void fetchFreightPrice(int code, String communityId, int num, int type) {
        CallbackWrapper<ResultObBean<String>> wrapper = new CallbackWrapper<>(new ResultCallback<ResultObBean<String>>() {
            @Override
            public void onSuccess(ResultObBean<String> resultObBean) {
                if (resultObBean.getStatus()) {
                    if (!TextUtils.isEmpty(resultObBean.getResultValue())) {
                        binding.includeBottom.tvPayMoney.setText(resultObBean.getResultValue());
                        binding.tvTotalPrice.setText("￥" + resultObBean.getResultValue());
                        // The text is parsed into orderMoney, which the pay popup and the order
                        // then use.
                        orderMoney = Double.valueOf(resultObBean.getResultValue());
                    }
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                o_2.j(message);
            }
        }, this, false, true);
        repository.getOrderPrice(code, communityId, num, type, wrapper);
    }
}
