/*
 * Builds and places a help order. The user picks a service type from a server-loaded grid, which
 * fills the commission, minimum price, type text and order description. Images are uploaded as
 * they are picked and tracked by the ids the server returns, and a service address is entered. On
 * submit the commission is checked against the selected type's price, then a pay-type popup (or
 * none, for a zero amount) leads to placeOrder, which posts the form as JSON and starts Alipay,
 * WeChat Pay or goes straight to the success screen. Alipay results return through handler message
 * 1, while WeChat results arrive as a WxPayEvent over EventBus, registered in initData and
 * unregistered in onDestroy.
 */
package com.garsavik.user.ui.buy.universal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.garsavik.user.R;
import com.garsavik.user.databinding.AcUniversalHelpBinding;
import com.garsavik.user.helper.RxUtils;
import com.garsavik.user.entity.CommunitySettingEntity;
import com.garsavik.user.entity.PayResult;
import com.garsavik.user.entity.PlaceAnOrderEntity;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.UniversalHelpEntity;
import com.garsavik.user.entity.UniversalHelpRequestEntity;
import com.garsavik.user.event.WxPayEvent;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.adapter.ConsignmentImageAdapter;
import com.garsavik.user.ui.buy.universal.adapter.UniversalHelpTypeAdapter;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.ui.popup.PayOrderPopup;
import com.garsavik.user.utils.AppUtils;
import com.garsavik.user.utils.DoubleUtils;
import com.garsavik.user.utils.SoftHideKeyBoardUtil;
import com.garsavik.user.utils.TimeUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import g.k.c.o_2;

import java.io.File;
import java.math.BigDecimal;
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

public class UniversalHelpAc extends BaseActivity<AcUniversalHelpBinding,BaseViewModel> {
    /**
     * Backs rvImages. Its data is the uploaded images in upload order, followed by one empty
     * LocalMedia placeholder tile while fewer than maxImageCount images are shown.
     */
    public ConsignmentImageAdapter imageAdapter;
    public UniversalHelpTypeAdapter helpTypeAdapter;
    public IWXAPI wxApi;
    /**
     * Server ids from each successful upload, kept at the same indexes as selectedMedia and the
     * adapter's image entries. placeOrder joins them with commas, so ids "a" and "b" become "a,b".
     */
    public List<String> imageIds = new ArrayList<>();
    /**
     * Price of the selected help type, used as the lower bound on submit. It stays 0 until the
     * type list loads, so before that any non-empty amount passes the check.
     */
    public double minPrice;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only the status string decides the outcome. 9000 opens PaymentSuccessfulAc
                    // and closes this screen, while 6001 and every other status only pass a
                    // message to o_2.j and leave the form open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        o_2.j( "支付成功");
                        startActivity(PaymentSuccessfulAc.class);
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            o_2.j( "支付取消");

                        } else {
                            // 其他值视为支付失败
                            o_2.j( "支付失败");

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Created in initData. Every network call below goes through it, so none may run before
     * initData.
     */
    public ApiService repository;

    /**
     * -1 means no payment is made (zero commission), 0 selects Alipay and 1 selects WeChat in
     * placeOrder's success switch. onSubmitClick or onPayTypeSelected sets it before placeOrder
     * reads it.
     */
    public int payType = -1;
    /**
     * Starts as the selected type's price, then onSubmitClick replaces it with the typed
     * commission. placeOrder sends it as the order money.
     */
    public double payMoney;
    /**
     * Formats and parses only hours and minutes. Parsed times therefore share the same calendar
     * day, and fetchCommunitySetting compares time of day alone.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_universal_help;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden and resizes the window around it when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        SoftHideKeyBoardUtil.assistActivity(this);
        // A height above 0 means the keyboard is showing, so the bottom pay bar is hidden until
        // the keyboard closes.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            if (height > 0) {
                binding.includeBottom.getRoot().setVisibility(View.GONE);
            } else {
                binding.includeBottom.getRoot().setVisibility(View.VISIBLE);
            }
        });


    } @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData. Without it, EventBus keeps a reference to this
        // finished activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayEvent wxPayEvent) {
        int code = wxPayEvent.getCode();
        if (code == 1099) {
            // 微信支付成功
            o_2.j("支付成功");
            startActivity(PaymentSuccessfulAc.class);
            finish();
        }
    }
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        repository = new ApiService();
        // registerForActivityResult is only allowed before the activity reaches STARTED, so this
        // must stay in setup and not move into a click handler.
        pickLauncher = registerPicker();
        binding.includeTitle.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.includeTitle.tvTitle.setText("万能帮");
        GridLayoutManager gridGman = new GridLayoutManager(this, 4);
        binding.rvHelpType.setLayoutManager(gridGman);
        // Starts empty. loadUniversalHelpItems fills it and preselects the first entry.
        helpTypeAdapter = new UniversalHelpTypeAdapter(null);
        binding.rvHelpType.setAdapter(helpTypeAdapter);
        helpTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection. Every other selected item is cleared, and the tapped
                // item is filled in only if it was not already selected, so tapping the current
                // choice again refills nothing. Example: A selected, tap B; A is cleared, B is
                // selected, and the commission, pay total and minPrice take B's price, with the
                // description set to "#" plus B's name.
                for (int i = 0; i < helpTypeAdapter.getData().size(); i++) {
                    if (position != i) {
                        if (helpTypeAdapter.getData().get(i).isSelect()) {
                            helpTypeAdapter.getData().get(i).setSelect(false);
                            helpTypeAdapter.notifyItemChanged(i);
                        }
                    } else {
                        if (!helpTypeAdapter.getData().get(i).isSelect()) {
                            helpTypeAdapter.getData().get(i).setSelect(true);
                            helpTypeAdapter.notifyItemChanged(i);
                            // getTypePrice is a string; Double.valueOf throws
                            // NumberFormatException if it is not numeric.
                            payMoney = Double.valueOf(helpTypeAdapter.getData().get(i).getTypePrice());
                            binding.etCommission.setText(helpTypeAdapter.getData().get(i).getTypePrice());
                            binding.includeBottom.tvPayMoney.setText(helpTypeAdapter.getData().get(i).getTypePrice());
                            binding.tvTypeDesc.setVisibility(View.VISIBLE);
                            binding.tvTypeDesc.setText(helpTypeAdapter.getData().get(i).getTypeDesc());
                            // Replaces whatever the user typed in the description with the new
                            // type's tag.
                            binding.etOrderDesc.setText("#"+helpTypeAdapter.getData().get(i).getTypeName());
                            minPrice=Double.valueOf(helpTypeAdapter.getData().get(i).getTypePrice());
                        }
                    }
                }
            }
        });
        // Copies the commission text into the bottom pay total on every change, including the
        // setText calls made by type selection and by the minimum-price reset.
        binding.etCommission.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.includeBottom.tvPayMoney.setText(binding.etCommission.getText().toString());
            }
        });
        // The three loads below run independently, and their callbacks may arrive in any order.
        initImageList();
        loadReceiveAddress();
        // Help types use the community id stored under "communityId" in preferences, not the id of
        // the first receive address that loadReceiveAddress uses for the settings request.
        loadUniversalHelpItems(SPUtils.getInstance().getString("communityId"));
        binding.includeBottom.tvSubmit.setOnClickListener(this::onSubmitClick);
        binding.ivAddImage.setOnClickListener(this::onAddImageClick);
        binding.etCommission.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        // The minimum is checked only for non-empty input; empty input is reported further down.
        // E.g. minPrice 5 and input 3 rejects the order and resets the field to 5, with the cursor
        // at the end. A lone decimal point is no amount.
        if (!TextUtils.isEmpty(binding.etCommission.getText().toString())) {
            BigDecimal decimal;
            try {
                // BigDecimal rejects text that is not a number, such as ".", and that case is
                // reported with the same message as an empty amount.
                decimal = new BigDecimal(binding.etCommission.getText().toString());
            } catch (NumberFormatException e) {
                o_2.j("请输入佣金金额");
                return;
            }
            // The comparison is done in double, against the selected type's price.
            if (decimal.doubleValue() < minPrice) {
                o_2.j("小于最低佣金"+ DoubleUtils.getMoney(minPrice)+"元，请修改后重试");
                binding.etCommission.setText(""+DoubleUtils.getMoney(minPrice));
                binding.etCommission.setSelection(binding.etCommission.getText().length());
                return;
            }
        }


        // The address is checked only after the amount has passed the minimum check.
        if (TextUtils.isEmpty(binding.etServiceAddress.getText().toString())) {
            o_2.j("请填写服务地址");
            return;
        }
        if (TextUtils.isEmpty(binding.etCommission.getText().toString())) {
            o_2.j("请输入佣金金额");
            return;
        }
        // Zero skips the pay popup and orders with payType -1 (nothing to pay).
        payMoney = Double.valueOf(binding.etCommission.getText().toString());
        if (payMoney>0) {
            // The popup cannot be closed by touching outside it. The amount is shown as the
            // double's text, so 5 is displayed as "5.0".
            XPopup.Builder alertDialogBuilder = new XPopup.Builder(this);
            alertDialogBuilder.dismissOnTouchOutside(false);
            BasePopupView basePopupView = new PayOrderPopup(this, "" + payMoney, this::onPayTypeSelected);
            alertDialogBuilder.asCustom(basePopupView);
            basePopupView.show();
        }else {
            payType = -1;
            placeOrder();
        }
    }

    /**
     * Called by PayOrderPopup with the chosen code. The code becomes payType, so the success
     * branch of placeOrder opens the matching payment channel.
     */
    private void onPayTypeSelected(int code) {
        payType = code;
        placeOrder();
    }


    private void onAddImageClick(View view) {
        openImagePicker();
    }


    /**
     * Sends the form fields as Gson JSON with isOtherday fixed at 0. payMoney and payType must
     * already be set by the submit flow.
     */
    public final void placeOrder() {
        UniversalHelpRequestEntity requestEntity = new UniversalHelpRequestEntity();
        requestEntity.setDeviceId(SPUtils.getInstance().getString("deviceCode"));
        requestEntity.setIsOtherday(0);
        requestEntity.setOrderDesc(binding.etOrderDesc.getText().toString());
        requestEntity.setOrderImageId(String.join(",", imageIds));
        requestEntity.setOrderMoney(payMoney);
        requestEntity.setPayType(payType);
        requestEntity.setServiceAddress(binding.etServiceAddress.getText().toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(requestEntity));
        repository.placeUniversalHelpOrder(body, new CallbackWrapper<>(new ResultCallback<ResultObBean<PlaceAnOrderEntity>>() {
            @Override
            public void onSuccess(ResultObBean<PlaceAnOrderEntity> response) {
                // On success Alipay gets the response's result value as its order string, while
                // WeChat gets the data entity with the signed parameters. For -1 no payment starts
                // and the screen closes. A false status only passes the message on.
                if (response.getStatus()) {
                    switch (payType) {
                        case 0:
                            startAliPay(response.getResultValue());
                            break;
                        case 1:
                            if (AppUtils.isWeixinAvilible(UniversalHelpAc.this)) {
                                startWxPay(response.getData());
                            } else {
                                o_2.j("请先安装微信");
                            }
                            break;
                        case -1:
                            o_2.j(response.getStatusMessage());
                            startActivity(PaymentSuccessfulAc.class);
                            finish();
                            break;
                        default:
                            break;
                    }
                } else {
                    o_2.j(response.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        }, this, false, true));
    }

    /**
     * payV2 blocks, so it runs on a new thread. The result map is sent back to the main thread as
     * handler message 1.
     */
    public final void startAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(UniversalHelpAc.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Registers the app id from resources, then sends the PayReq from a worker thread. The outcome
     * comes back through onEvent, not here. "Sign=WXPay" is the fixed package value the WeChat SDK
     * expects for app payments.
     */
    public final void startWxPay(PlaceAnOrderEntity reChargeSignVo) {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(getString(R.string.wx_app_id));
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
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
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The list the image adapter is created on, starting with one placeholder.
     */
    public ArrayList<LocalMedia> mediaList = new ArrayList<>();

    public final void initImageList() {
        mediaList.add(new LocalMedia());
        imageAdapter = new ConsignmentImageAdapter(mediaList);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.item_delete:
                    // With six images the adapter holds no placeholder, so its size equals
                    // selectedMedia's. One placeholder is appended first so the add tile returns:
                    // 6 become 7, and after the removal 5 images plus the placeholder remain. The
                    // same position is then removed from imageIds and selectedMedia to keep the
                    // three lists aligned.
                    if (imageAdapter.getData().size() == selectedMedia.size()) {
                        imageAdapter.addData(new LocalMedia());
                    }
                    imageAdapter.removeAt(position);
                    imageAdapter.notifyItemChanged(position);
                    imageIds.remove(position);
                    selectedMedia.remove(position);
                    break;
                case R.id.item_image:
                    LocalMedia media = imageAdapter.getData().get(position);
                    String path;
                    // Uses the cropped path when the image was cut and not compressed, the
                    // original path when neither was done, and otherwise the compressed path. The
                    // placeholder has no path, so tapping it opens the picker instead of the
                    // preview.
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
                        // Previews selectedMedia starting at the tapped position. A delete inside
                        // the preview mirrors the item_delete branch.
                        PictureSelectionPreviewModel previewModel = PictureSelector.create(UniversalHelpAc.this).openPreview();
                        previewModel.setImageEngine(RxUtils.getImageEngine());
                        previewModel.setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                            @Override
                            public boolean onLongPressDownload(Context context, LocalMedia media) {
                                return false;
                            }

                            @Override
                            public void onPreviewDelete(int delPosition) {
                                // Same placeholder restore and aligned removal as item_delete,
                                // applied to the index the preview reports.
                                if (imageAdapter.getData().size() == selectedMedia.size()) {
                                    imageAdapter.addData(new LocalMedia());
                                }
                                imageAdapter.removeAt(delPosition);
                                selectedMedia.remove(delPosition);
                                imageIds.remove(delPosition);
                            }
                        });
                        previewModel.startActivityPreview(position, true, selectedMedia);
                    }
                    break;
                default:
                    break;
            }
        });
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        binding.rvImages.setLayoutManager(gridManager);
        binding.rvImages.setAdapter(imageAdapter);
    }

    /**
     * Only the first address's community id is used. An empty list or null data sends no settings
     * request, so no service notice and no hours warning appear.
     */
    public final void loadReceiveAddress() {
        repository.getReceiveAddressList(new CallbackWrapper<>(new ResultCallback<ResultListBean<ReceiveAddressDetailEntity>>() {
            @Override
            public void onSuccess(ResultListBean<ReceiveAddressDetailEntity> response) {
                if (response.getStatus()) {
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        String id = response.getData().get(0).getCommunityId();
                        fetchCommunitySetting(id);
                    }
                } else {
                    o_2.j(response.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        }, this, false, true));
    }

    public final void fetchCommunitySetting(String communityId) {
        // showServiceFeeNotice runs before the hours check, so the notice is shown even when the
        // business time cannot be parsed.
        repository.getCommunitySetting(communityId, new CallbackWrapper<>(new ResultCallback<ResultObBean<CommunitySettingEntity>>() {
            @Override
            public void onSuccess(ResultObBean<CommunitySettingEntity> response) {
                if (response.getStatus()) {
                    showServiceFeeNotice(response.getData());
                    try {
                        // Expects "HH:mm-HH:mm". Example: for "08:00-20:00" the start is "08:00"
                        // and the end "20:00", and at 21:30 TimeUtil.isEffectiveDate returning
                        // false shows the confirm popup. Without a "-", indexOf gives -1,
                        // substring(0, -1) throws, and the exception is only logged.
                        if (TextUtils.isEmpty(response.getData().getBussinessTime())) return;
                        String endTime = response.getData().getBussinessTime().substring(response.getData().getBussinessTime().indexOf("-") + 1);
                        String startTime = response.getData().getBussinessTime().substring(0, response.getData().getBussinessTime().indexOf("-"));
                        String timeStr = simpleDateFormat.format(new Date());//当前时间
                        Date nowTime = simpleDateFormat.parse(timeStr);
                        Date startTimes = simpleDateFormat.parse(startTime);
                        Date endTimes = simpleDateFormat.parse(endTime);
                        if (!TimeUtil.isEffectiveDate(nowTime, startTimes, endTimes)) {
                            XPopup.Builder alertDialogBuilder = new XPopup.Builder(UniversalHelpAc.this);
                            alertDialogBuilder.dismissOnTouchOutside(false);
                            alertDialogBuilder.asConfirm("提示", "服务时间：" + response.getData().getBussinessTime() + "\n未在服务时间，下单后将在服务时间内为您服务", null, "确定", null, null, true, R.layout.xpopup_confirm).show();
                        }

                    } catch (ParseException | StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    o_2.j(response.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        }, this, false, true));

    }

    /**
     * Appends surcharge text according to the two flags. Elevator 0 with rain 1 adds both the
     * walk-up and the rain fee, 0 with 0 adds the walk-up fee only, and 1 with 1 adds the rain fee
     * only. Elevator 1 with rain 0, or any other values, adds no surcharge. The business time is
     * always appended last.
     */
    public final void showServiceFeeNotice(CommunitySettingEntity setting) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("若产生其他费用或发生其他情况与平台无关。");
        if (setting.getIsElevator() == 0 && setting.getIsRain() == 1) {
            stringBuffer.append("若遇无电梯将加收费用");
            stringBuffer.append(DoubleUtils.getFormat(setting.getExtraWalkupMoney()));
            stringBuffer.append("元，雨天将加收费用");
            stringBuffer.append(DoubleUtils.getFormat(setting.getExtraRainMoney()));
            stringBuffer.append("元,");
        } else if (setting.getIsElevator() == 0 && setting.getIsRain() == 0) {
            stringBuffer.append("若遇无电梯将加收费用");
            stringBuffer.append(DoubleUtils.getFormat(setting.getExtraWalkupMoney()));
            stringBuffer.append("元，");
        } else if (setting.getIsElevator() == 1 && setting.getIsRain() == 1) {
            stringBuffer.append("雨天将加收费用");
            stringBuffer.append(DoubleUtils.getFormat(setting.getExtraRainMoney()));
            stringBuffer.append("元,");
        }
        stringBuffer.append("服务时间为");
        stringBuffer.append(setting.getBussinessTime());
        binding.tvServiceNotice.setText(stringBuffer.toString());
    }


    /**
     * Only the remaining slots may be picked: with 4 images already uploaded, the maximum is 6 - 4
     * = 2.
     */
    public final void openImagePicker() {
        PictureSelector pictureSelector = PictureSelector.create(this);
        SelectMimeType.ofImage();
        PictureSelectionModel pictureModel = pictureSelector.openGallery(1);
        pictureModel.setCompressEngine(new AppUtils.ImageCompressEngine());
        pictureModel.setMaxSelectNum(maxImageCount - selectedMedia.size());
        pictureModel.isDisplayCamera(true);
        PictureSelectionModel result = pictureModel.setImageEngine(RxUtils.getImageEngine());
        startPicker(result);
    }

    /**
     * Goes through pickLauncher, so the selection is delivered to onPickerResult.
     */
    public final void startPicker(PictureSelectionModel pictureSelectionModel) {
        pictureSelectionModel.forResult(pickLauncher);
    }


    /**
     * Upper limit on shown images. Once it is reached, uploadImage drops the placeholder tile.
     */
    public int maxImageCount = 6;
    /**
     * Media whose upload succeeded, in the same order as imageIds and the adapter's image entries.
     */
    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    public ActivityResultLauncher<Intent> pickLauncher;

    public final ActivityResultLauncher<Intent> registerPicker() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickerResult);
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, is ignored.
     */
    private void onPickerResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(activityResult.getData());
            uploadSelectedImages(result);
        }
    }

    public final void uploadSelectedImages(ArrayList<LocalMedia> result) {
        runOnUiThread(() -> uploadEachImage(result));
    }

    /**
     * Sends one request per picked file using its real path. Each upload succeeds or fails on its
     * own, and only successful ones are added.
     */
    private void uploadEachImage(ArrayList<LocalMedia> result) {
        for (int i = 0; i < result.size(); i++) {
            uploadImage(new File(result.get(i).getRealPath()), result.get(i));
        }
    }

    /**
     * On success the image is inserted just before the last entry (the placeholder). If that
     * pushes the size past maxImageCount, the last entry is removed: 5 images plus the placeholder
     * become 7, then 6 with no add tile. The media and its returned id are then appended together.
     */
    public final void uploadImage(File file, LocalMedia result) {
        repository.uploadImage(file, new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean response) {
                if (response.getStatus()) {
                    imageAdapter.addData(imageAdapter.getData().size() - 1, result);
                    if (imageAdapter.getData().size() > maxImageCount) {
                        imageAdapter.removeAt(imageAdapter.getData().size() - 1);
                    }
                    selectedMedia.add(result);
                    imageIds.add(response.getResultValue());
                } else {
                    o_2.j(response.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        }, this, "正在上传", true, true));
    }

    /**
     * Only defers to super. Picker results arrive through pickLauncher instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the type grid and preselects the first type, updating the same fields a tap would. An
     * empty list selects nothing, and minPrice keeps its earlier value.
     */
    public final void loadUniversalHelpItems(String communityId) {
        repository.getUniversalHelpTypes(communityId, new CallbackWrapper<>(new ResultCallback<ResultListBean<UniversalHelpEntity>>() {
            @Override
            public void onSuccess(ResultListBean<UniversalHelpEntity> result) {
                if(result.getStatus()) {
                    helpTypeAdapter.setList(result.getData());
                    if(helpTypeAdapter.getData() != null && !helpTypeAdapter.getData().isEmpty()) {
                        helpTypeAdapter.getData().get(0).setSelect(true);
                        helpTypeAdapter.notifyItemChanged(0);
                        payMoney = Double.valueOf(helpTypeAdapter.getData().get(0).getTypePrice());
                        binding.etCommission.setText(helpTypeAdapter.getData().get(0).getTypePrice());
                        binding.includeBottom.tvPayMoney.setText(helpTypeAdapter.getData().get(0).getTypePrice());
                        binding.tvTypeDesc.setVisibility(View.VISIBLE);
                        binding.tvTypeDesc.setText(helpTypeAdapter.getData().get(0).getTypeDesc());
                        binding.etOrderDesc.setText("#"+helpTypeAdapter.getData().get(0).getTypeName());
                        minPrice=Double.valueOf(helpTypeAdapter.getData().get(0).getTypePrice());
                    }
                } else {
                    o_2.j(result.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        }, this, true, true));
    }



}
