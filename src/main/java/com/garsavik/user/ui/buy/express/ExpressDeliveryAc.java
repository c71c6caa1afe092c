/*
 * Drives the express pick-up ordering screen: the user adds pick-up codes grouped by pickup
 * location, picks a weight band, a delivery day and coupons, then places and pays for the order.
 * initData registers for events and loads the weight options and the first receive address, and
 * that address in turn loads the community's service settings and coupon count. Each change to the
 * item count or weight asks the server for freight, which sets orderMoney, and payMoney is that
 * minus couponMoney. submitOrder sends the collected fields as JSON and, by payType, opens the
 * success screen, starts Alipay on a worker thread whose result returns through the handler, or
 * starts WeChat Pay, whose outcome is handled in onEvent. The pick-up list is held twice:
 * pickupAddressEntities as returned by the add screen, and selectedPickupAddresses, a filtered
 * copy that is shown and submitted.
 */
package com.garsavik.user.ui.buy.express;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.garsavik.user.R;
import com.garsavik.user.coupon.SelectCouponAc;
import com.garsavik.user.databinding.AcExpressDeliveryBinding;
import com.garsavik.user.entity.CommunitySettingEntity;
import com.garsavik.user.entity.CouponDetailEntity;
import com.garsavik.user.entity.ExpressInfoEntity;
import com.garsavik.user.entity.PayResult;
import com.garsavik.user.entity.PickupAddressEntity;
import com.garsavik.user.entity.PickupEntity;
import com.garsavik.user.entity.PlaceAnOrderEntity;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.entity.RequestExpressDeliveryEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.SelectWeightEntity;
import com.garsavik.user.event.WxPayEvent;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.address.AddressManagementAc;
import com.garsavik.user.ui.buy.express.adapter.PickupAdapter;
import com.garsavik.user.ui.person.PaymentSuccessfulAc;
import com.garsavik.user.ui.popup.PayOrderPopup;
import com.garsavik.user.ui.popup.SelectWeightSizePopup;
import com.garsavik.user.utils.AppUtils;
import com.garsavik.user.utils.DoubleUtils;
import com.garsavik.user.utils.TimeUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import g.k.c.o_2;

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

public class ExpressDeliveryAc extends BaseActivity<AcExpressDeliveryBinding, BaseViewModel>{
    //付款方式 -1 无需支付 0  支付宝 1 微信
    public int weightIndex,pageIndex;
    /**
     * orderMoney holds the last freight returned by the server, couponMoney the sum of the
     * selected coupons, and payMoney the amount to pay, normally orderMoney minus couponMoney. All
     * three are zero until the first freight or coupon result arrives.
     */
    public double couponMoney,orderMoney=0,payMoney=0;
    /**
     * isOtherday is 0 for the today button and 1 for next day, set by onDeliveryTypeChanged;
     * weightSize is the code of the chosen weight option, used for freight and sent as text in the
     * order.
     */
    public int isOtherday,payType = -1,weightSize;
    /**
     * Filled from the first entry of the receive address list; communityId scopes the settings,
     * coupons, freight and add-pickup screen.
     */
    public String receiveId,communityId,communityName;
    /**
     * 重量区间
     */
    public List<SelectWeightEntity> weightList=new ArrayList<>();
    /**
     * pickupAddressEntities is the list as last returned by the add screen and is sent back to it;
     * selectedPickupAddresses is the copy built by copyPickupAddresses that the adapter shows and
     * submitOrder sends. removePickupItem edits both so they stay in step.
     */
    public List<PickupAddressEntity> pickupAddressEntities,selectedPickupAddresses;
    public PickupAdapter pickupAdapter;
    /**
     * Count of pick-up codes with a non-empty name, passed to freight as the valuation count and
     * sent in the order.
     */
    public int quantity;
    /**
     * Count text from the coupon list result; it is restored as the coupon label when the selected
     * coupons are dropped.
     */
    public String couponCount;
    /**
     * Coupon list returned by the coupon screen with its selection flags, passed back to that
     * screen on the next visit.
     */
    public List<CouponDetailEntity> couponDetails;
    public ApiService expressRepository;
    public IWXAPI wxApi;
    // 优惠券ID
    public List<String> couponIds=new ArrayList<>();
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper; startAlipay's worker thread posts the Alipay result here
     * so the screen changes happen on the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the result map from PayTask.payV2; only what == 1 is handled.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        o_2.j("支付成功");
                        // Success replaces this screen with the payment-success screen.
                        startActivity(PaymentSuccessfulAc.class);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus,"6001")){
                            // Status 6001 gets its own message and every other non-9000 status
                            // gets the failure message; all three outcomes close this screen.
                            o_2.j("支付取消");
                            finish();
                        }else{
                            o_2.j("支付失败");
                            finish();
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
    @Override
    public int initContentView(Bundle savedInstanceState) {
        // 页面布局
        return R.layout.ac_express_delivery;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    /**
     * True when the adapter shows every item, false when it shows only the first two from
     * filterPickupAddresses; toggled by toggleExpand and read by removePickupItem to redraw in the
     * same mode.
     */
    public boolean expanded=false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the activity receives no WxPayEvent after it
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayEvent wxPayEvent){
        // Code 1099 opens the success screen; 555 and 444 only close this screen, and any other
        // code leaves it open.
        if (wxPayEvent.getCode()==1099){
            o_2.j("支付成功");
            startActivity(PaymentSuccessfulAc.class);
            finish();
        }else{
            if (wxPayEvent.getCode()==555){
                finish();
            }else if (wxPayEvent.getCode()==444){
                finish();;
            }
        }
    }

    @Override
    public void initData() {
        // Registered here so onEvent can receive WxPayEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        expressRepository = new ApiService();
        binding.includeTitle.toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        binding.includeTitle.tvTitle.setText("取快递");
        binding.llCoupon.setOnClickListener(view -> onCouponClick(view));
        binding.llAddress.setOnClickListener(view -> onAddressClick(view));
        binding.includeBottom.tvSubmit.setOnClickListener(view -> onSubmitClick(view));
        // The adapter starts with no data and is filled from onActivityResult; PickupItemListener
        // is given this activity.
        pickupAdapter=new PickupAdapter(null,new PickupItemListener(this));
        binding.rvPickup.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPickup.setAdapter(pickupAdapter);
        pickupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Tapping any row reopens the add screen with the full current list, under the
                // same request code as the add button, so its result is handled the same way.
                Intent intent=new Intent();
                intent.putExtra("communityId",communityId);
                intent.putExtra("pickupAddressEntities", (Serializable) pickupAddressEntities);
                intent.setClass(ExpressDeliveryAc.this, AddExpressDeliveryInformationAc.class);
                startActivityForResult(intent,1000);
            }
        });
        binding.llAddPickup.setOnClickListener(view -> onAddPickupClick(view));
        binding.llWeight.setOnClickListener(view -> onWeightClick(view));
        // Both loads are asynchronous; loadReceiveAddress also sets communityId, which the coupon,
        // settings and freight calls need.
        loadWeightOptions();
        loadReceiveAddress();
        binding.includeDeliveryTime.rgDeliveryTime.setOnCheckedChangeListener((radio, i) -> onDeliveryTypeChanged(radio, i));
        binding.tvExpand.setOnClickListener(view -> toggleExpand(view));
        // All delivery-time buttons start enabled; disableOtherDay may later turn the today button
        // off once community settings arrive.
        setRadioGroupEnabled(binding.includeDeliveryTime.rgDeliveryTime);
    }

    // 返回事件
    private void onBackClick(View view) {
        finish();
    }
    // 优惠券选择
    private void onCouponClick(View view) {
        Intent intent=new Intent();
        intent.setClass(this, SelectCouponAc.class);
        intent.putExtra("detail", (Serializable) couponDetails);
        // pageIndex and orderMoney go to the coupon screen, and its result comes back under
        // request code 1002.
        intent.putExtra("page_index",pageIndex);
        intent.putExtra("pay_money",orderMoney);
        startActivityForResult(intent,1002);
    }
    // 地址管理
    private void onAddressClick(View view) {
        Intent intent=new Intent();
        intent.setClass(this, AddressManagementAc.class);
        // Any return from this screen, OK or not, reloads the receive address in onActivityResult.
        startActivityForResult(intent,111);
    }
    // 提交订单
    private void onSubmitClick(View view) {
        // An order needs at least one pickup group in the adapter.
        if (pickupAdapter.getData()==null||pickupAdapter.getData().size()==0){
            o_2.j("请添加取件码");
        }else{
            // Only a positive payMoney asks for a payment method; zero or less is sent with
            // payType -1 and, on success, goes straight to the success screen.
            if (payMoney > 0) {
                // 弹出支付方式
                XPopup.Builder builder = new XPopup.Builder(this);
                builder.dismissOnTouchOutside(false);
                // The popup shows payMoney, and once a method is chosen onPayTypeSelected stores
                // it and submits.
                BasePopupView payPopu = new PayOrderPopup(this, String.valueOf(payMoney), type -> onPayTypeSelected(type));
                builder.asCustom(payPopu);
                payPopu.show();
            } else {
                // 如果金额小于等于 0，不显示支付方式
                payType = -1;
                submitOrder();
            }
        }
    }

    private void onPayTypeSelected(int type) {
        // 选择支付事件
        payType = type;
        submitOrder();
    }
    //删除快递
    private void removePickupItem(int activePostion,int position,PickupAddressEntity addressEntity,String itemCode){
        //删除之前选中的数据
        for(int j=0;j<pickupAddressEntities.size();j++){
            // Removes the same code from the matching group in pickupAddressEntities, matching the
            // group with equals and the item by name, so the list handed back to the add screen no
            // longer holds it. activePostion and position index selectedPickupAddresses; in the
            // collapsed view they still match adapter positions because filterPickupAddresses
            // keeps the same order from the start.
            if(pickupAddressEntities.get(j).equals(addressEntity)){
                //滞空数据
                for(int k=0;k<pickupAddressEntities.get(j).getItems().size();k++){
                    if(pickupAddressEntities.get(j).getItems().get(k).getName().equals(itemCode)){
                        pickupAddressEntities.get(j).getItems().remove(k);
                    }
                }
            }
        }
        //删除当前展示数据
        selectedPickupAddresses.get(activePostion).getItems().remove(position);
        //滞空数据
        if(selectedPickupAddresses.get(activePostion).getItems()==null
                ||selectedPickupAddresses.get(activePostion).getItems().isEmpty()){
            // A group left with no items is dropped from the shown copy, so no empty group reaches
            // the adapter or the order.
            selectedPickupAddresses.remove(activePostion);
        }
        // Redraws in the current mode; collapsed shows at most two items again.
        if(expanded){
            pickupAdapter.setList(selectedPickupAddresses);
        }else{
            pickupAdapter.setList(filterPickupAddresses(selectedPickupAddresses));
        }
        quantity=countSelectedItems(selectedPickupAddresses);
        updateSubmitState(quantity);
        binding.includeQuantity.tvQuantity.setText(String.valueOf(quantity));
        // The count changed, so freight is reloaded; comeType 1 picks the order-amount wording if
        // coupons now exceed the new freight.
        loadFreight(weightSize,communityId,quantity,0,1);
    }
    //添加取件地址
    private void onAddPickupClick(View view) {
        Intent intent=new Intent();
        intent.putExtra("communityId",communityId);
        // The full list is passed so the add screen starts from what is already entered; its
        // result replaces both lists in onActivityResult.
        intent.putExtra("pickupAddressEntities", (Serializable) pickupAddressEntities);
        intent.setClass(this, AddExpressDeliveryInformationAc.class);
        startActivityForResult(intent,1000);
    }
    //点击称重
    private void onWeightClick(View view) {
        //设置弹出事件
        XPopup.Builder builder=new XPopup.Builder(this);
        builder.dismissOnTouchOutside(false);
        // The weight popup can close only through its own actions.
        builder.dismissOnBackPressed(false);
        // weightIndex marks the current choice; the callback gets the chosen entity and its index.
        BasePopupView popupView=new SelectWeightSizePopup(this, weightList, weightIndex, (entity, index) -> onWeightSelected(entity, index));
        builder.asCustom(popupView);
        popupView.show();
    }

    private void onWeightSelected(SelectWeightEntity entity, int index) {
        binding.tvWeight.setText(entity.getDesc() + "/公斤");
        // The weight code drives freight with the quantity unchanged; comeType 2 picks the
        // weight-range wording if coupons now exceed the freight.
        weightSize = entity.getCode();
        weightIndex = index;
        loadFreight(weightSize,communityId,quantity,0,2);
    }
    //更改配送方式
    private void onDeliveryTypeChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id; an id other than the two known buttons leaves isOtherday
        // unchanged.
        switch (group.getCheckedRadioButtonId()){
            case R.id.rb_next_day:
                isOtherday=1;
                break;
            case R.id.rb_today:
                isOtherday=0;
                break;
        }
    }
    //展开
    private void toggleExpand(View view) {
        // Collapsing rebuilds the two-item view from selectedPickupAddresses, while expanding
        // shows that list itself; the arrow icon is swapped to match.
        if (expanded) {//关闭
            pickupAdapter.setList(filterPickupAddresses(selectedPickupAddresses));
            Drawable drawable = this.getResources().getDrawable(R.mipmap.ic_expand);
            binding.tvExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            binding.tvExpand.setCompoundDrawablePadding(10);
            expanded = false;
        } else {//展开
            pickupAdapter.setList(selectedPickupAddresses);
            Drawable drawable = this.getResources().getDrawable(R.mipmap.ic_collapse);
            binding.tvExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            binding.tvExpand.setCompoundDrawablePadding(10);
            expanded = true;
        }
    }

    /** @noinspection deprecation*/
    public void disableOtherDay(){
        // Turns off the today button and checks next day, which fires onDeliveryTypeChanged and
        // sets isOtherday to 1.
        binding.includeDeliveryTime.rbToday.setEnabled(false);
        binding.includeDeliveryTime.rbNextDay.setChecked(true);
        Drawable drawable = this.getResources().getDrawable(R.mipmap.ic_radio_disabled);
        // setCompoundDrawables draws with the drawable's own bounds, so a 40 by 40 box is set
        // first; with empty bounds the icon would not show.
        drawable.setBounds(0, 0, 40, 40);
        binding.includeDeliveryTime.rbToday.setCompoundDrawables(drawable, null, null, null);
        binding.includeDeliveryTime.rbToday.setTextColor(Color.parseColor("#999999"));
    }

    public void setRadioGroupEnabled(RadioGroup testRadioGroup) {
        // Enables every child of the group, so both buttons start usable.
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(true);
        }
    }


    /**
     获取社区信息  服务时间  雨天加收费用  电梯加收费用
     */
    public final void loadCommunitySetting(String communityId){
        // On success it first fills the fee text, then checks whether the current time falls
        // inside the service hours.
        expressRepository.getCommunitySetting(communityId, new CallbackWrapper<ResultObBean<CommunitySettingEntity>>(new ResultCallback<ResultObBean<CommunitySettingEntity>>(){
            @Override
            public void onSuccess(ResultObBean<CommunitySettingEntity> resultObBean) {
                if(resultObBean.getStatus()){
                    //解析并且展示费用说明
                    showServiceFee(resultObBean.getData());
                    try {
                        // Without service-hours text there is no hours check and no dialog.
                        if(TextUtils.isEmpty(resultObBean.getData().getBussinessTime())){
                            return;
                        }
                        // The text is split at its first '-': for "08:00-20:00" beginTime is
                        // "08:00" and endTime "20:00". With no '-', indexOf gives -1 and the begin
                        // substring throws StringIndexOutOfBoundsException, which the catch below
                        // takes.
                        String endTime=resultObBean.getData().getBussinessTime().
                                substring(resultObBean.getData().getBussinessTime().indexOf("-")+1);
                        String beginTime=resultObBean.getData().getBussinessTime().
                                substring(0,resultObBean.getData().getBussinessTime().indexOf("-"));
                        // Formatting now as "HH:mm" and parsing it back gives a Date on the same
                        // base day as the parsed begin and end, so the three Dates differ only in
                        // time of day.
                        String nowTime=timeFormat.format(new Date());
                        Date nowDate=timeFormat.parse(nowTime);
                        Date sDate=timeFormat.parse(beginTime);
                        Date eDate=timeFormat.parse(endTime);
                        boolean isConfrom=TimeUtil.isEffectiveDate(nowDate,sDate,eDate);
                        //判断是否在服务时间
                        if(!isConfrom){
                            //不在服务时间，则弹出提示对话框
                            XPopup.Builder dialog=new XPopup.Builder(ExpressDeliveryAc.this);
                            dialog.dismissOnTouchOutside(false);
                            // Shows the service hours and says the order will be served within
                            // them; touching outside does not close it.
                            dialog.asConfirm("提示",
                                    "服务时间："+resultObBean.getData().getBussinessTime()+"\n未在服务时间，下单后将在服务时间内为您服务",
                                    null,"确定",null,null,true,R.layout.xpopup_confirm).show();
                            //根据结束时间判断是否禁用当天送
                            if(!TimeUtil.isAfterDate(nowDate,eDate)){
                                // Whether the today button is turned off depends on
                                // TimeUtil.isAfterDate for the current and end times; when it
                                // returns false, delivery is forced to next day.
                                disableOtherDay();
                            }
                        }
                    } catch (ParseException | StringIndexOutOfBoundsException e) {
                        // Unparsable times or a missing '-' only skip the hours check; the fee
                        // text is already shown.
                        e.printStackTrace();
                    }

                }else{
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        },this,false,true));
    }

    /**
     显示雨天和电梯加收费用说明
     */
    public final void showServiceFee(CommunitySettingEntity data){
        StringBuffer buffer=new StringBuffer();
        buffer.append("若产生其他费用或发生其他情况与平台无关。");
        // Fee wording by flags: isElevator 0 with isRain 1 lists walk-up and rain fees, 0 with 0
        // only the walk-up fee, 1 with 1 only the rain fee; 1 with 0, or any other value, adds no
        // fee text. The service time is appended in every case.
        if(data.getIsElevator()==0&&data.getIsRain()==1){
            buffer.append("若遇无电梯将加收费用");
            buffer.append(DoubleUtils.getFormat(data.getExtraWalkupMoney()));
            buffer.append("元，雨天将加收费用");
            buffer.append(DoubleUtils.getFormat(data.getExtraRainMoney()));
            buffer.append("元,");
        }else if(data.getIsElevator()==0&&data.getIsRain()==0){
            buffer.append("若遇无电梯将加收费用");
            buffer.append(DoubleUtils.getFormat(data.getExtraWalkupMoney()));
            buffer.append("元，");
        }else if(data.getIsElevator()==1&&data.getIsRain()==1){
            buffer.append("雨天将加收费用");
            buffer.append(DoubleUtils.getFormat(data.getExtraRainMoney()));
            buffer.append("元,");
        }
        buffer.append("服务时间为");
        buffer.append(data.getBussinessTime());
        binding.tvServiceDesc.setText(buffer.toString());
    }

    /**
     获取优惠券数量
     */
    public final void loadCoupons(String communityId){
        // Only resultValue is read, as the coupon count text; the returned coupon list itself is
        // not kept.
        expressRepository.getCouponList(communityId,0,10,
                new CallbackWrapper<ResultListBean<CouponDetailEntity>>(new ResultCallback<ResultListBean<CouponDetailEntity>>(){
                    @Override
                    public void onSuccess(ResultListBean<CouponDetailEntity> resultObBean) {
                        if(resultObBean.getStatus()){
                            try {
                                couponCount=resultObBean.getResultValue();
                                // An empty count shows the no-coupon label instead of a number.
                                if(TextUtils.isEmpty(couponCount)){
                                    binding.tvCouponCount.setText("暂无");
                                }else{
                                    binding.tvCouponCount.setText(couponCount+"张");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            o_2.j(resultObBean.getStatusMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        o_2.j(msg);
                    }
                },this,false,true));
    }
    /**
     复制取件信息,并且将选中设置为true;
     */
    public final List<PickupAddressEntity> copyPickupAddresses(List<PickupAddressEntity> pickupAddressEntities){
        List<PickupAddressEntity> pickups=new ArrayList<>();
        // Each source group becomes a new entity with the same name, address and type; groups with
        // a null or empty item list are skipped entirely.
        for(int i=0;i<pickupAddressEntities.size();i++){
            PickupAddressEntity addressEntity=new PickupAddressEntity(false);
            addressEntity.setName(pickupAddressEntities.get(i).getName());
            addressEntity.setAddress(pickupAddressEntities.get(i).getAddress());
            addressEntity.setAddressType(pickupAddressEntities.get(i).getAddressType());
            List<ExpressInfoEntity> expressInfoEntities =new ArrayList<>();
            if(pickupAddressEntities.get(i).getItems()==null
                    ||pickupAddressEntities.get(i).getItems().isEmpty()){
                continue;
            }
            for(int j=0;j<pickupAddressEntities.get(i).getItems().size();j++){
                // Items with an empty name are dropped. Each kept item takes j+1 from its source
                // index, so names "A", "", "C" become items 1 and 3, all marked selected.
                if(!TextUtils.isEmpty(pickupAddressEntities.get(i).getItems().get(j).getName())){
                    ExpressInfoEntity expressInfoEntity =new ExpressInfoEntity(j+1);
                    expressInfoEntity.setSelect(true);
                    expressInfoEntity.setName(pickupAddressEntities.get(i).getItems().get(j).getName());
                    expressInfoEntities.add(expressInfoEntity);
                }
            }
            addressEntity.setItems(expressInfoEntities);
            pickups.add(addressEntity);
        }
        return pickups;
    }
    /**
     * Shows the pick-up list or the add button depending on whether the adapter has data, and
     * shows the expand label only when number is above 2; for example 3 shows "共3件".
     */
    public final void  updateSubmitState(int number){
        //提交订单按钮状态
        if(pickupAdapter.getData()==null||pickupAdapter.getData().isEmpty()){
            binding.llPickupList.setVisibility(View.GONE);
            binding.llAddPickup.setVisibility(View.VISIBLE);
        }else{
            binding.llPickupList.setVisibility(View.VISIBLE);
            binding.llAddPickup.setVisibility(View.GONE);
        }
        if(number>2){
            //显示展开按钮
            binding.tvExpand.setVisibility(View.VISIBLE);
            binding.tvExpand.setText("共"+number+"件");
        }else{
            binding.tvExpand.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the collapsed view: copies of the groups holding only the first two items across all
     * groups, in order. With groups A[a1] and B[b1,b2,b3] it returns A[a1], B[b1] as soon as the
     * second item is seen. The item objects are shared with pList, not copied.
     */
    public final List<PickupAddressEntity> filterPickupAddresses(List<PickupAddressEntity> pList){
        List<ExpressInfoEntity> expressInfoEntities=new ArrayList<>();
        List<PickupAddressEntity> pickupAddress=new ArrayList<>();
        for(int i=0;i<pList.size();i++){
            PickupAddressEntity pickupAddressEntity =new PickupAddressEntity(false);
            pickupAddressEntity.setAddress(pList.get(i).getAddress());
            pickupAddressEntity.setAddressType(pList.get(i).getAddressType());
            pickupAddressEntity.setName(pList.get(i).getName());
            List<ExpressInfoEntity> items=new ArrayList<>();
            for(int j=0;j<pList.get(i).getItems().size();j++){
                expressInfoEntities.add(pList.get(i).getItems().get(j));
                items.add(pList.get(i).getItems().get(j));
                // setItems is called only once an item is added, so a group with no items is added
                // without it.
                pickupAddressEntity.setItems(items);
                if(expressInfoEntities.size()==2){
                    pickupAddress.add(pickupAddressEntity);
                    //只展示前两个快递 达到后直接返回
                    return pickupAddress;
                }
            }
            // Reached only while fewer than two items have been seen, so every group up to here is
            // kept whole.
            pickupAddress.add(pickupAddressEntity);
        }
        return pickupAddress;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the add screen: the returned list replaces the full list, a fresh selected
        // copy is made, the collapsed view is shown, and freight is reloaded for the new count.
        if(requestCode==1000&&resultCode==RESULT_OK){
            List<PickupAddressEntity> pList= (List<PickupAddressEntity>) data.getSerializableExtra("detail");
            pickupAddressEntities=pList;
            //复制数据第一次勾选
            selectedPickupAddresses=copyPickupAddresses(pickupAddressEntities);
            //过滤数据只显示两行
            List<PickupAddressEntity> pickupAddress=filterPickupAddresses(selectedPickupAddresses);
            pickupAdapter.setList( pickupAddress);
            // Counted on the full list; the copy keeps exactly the named items, so the count
            // matches the shown items.
            quantity=countSelectedItems(pickupAddressEntities);
            updateSubmitState(quantity);
            //更新数量并且计算
            binding.includeQuantity.tvQuantity.setText(String.valueOf(quantity));
            loadFreight(weightSize,communityId,quantity,0,1);
        }else if(requestCode==1002&&resultCode==RESULT_OK){
            if(data!=null){
                couponDetails=(List<CouponDetailEntity>) data.getSerializableExtra("detail");
                // pageIndex falls back to 1 if the screen did not send one.
                pageIndex=data.getIntExtra("page_index",1);
                // The selection is rebuilt from scratch: the ids and the sum come only from
                // coupons flagged selected.
                couponIds.clear();
                int count=0;
                double money=0.0;
                for(int i=0;i<couponDetails.size();i++){
                    if(couponDetails.get(i).isSelect()){
                        count++;
                        couponIds.add(couponDetails.get(i).getCouponId());
                        // The running total is added through BigDecimal; for example coupons of 3
                        // and 2 give 5, and with orderMoney 10 payMoney becomes 5.
                        money=new BigDecimal(String.valueOf(money)).add(new BigDecimal(couponDetails.get(i).getCouponMoney())).doubleValue();
                    }
                }
                LogUtils.i("优惠券金额"+money);
                couponMoney=money;
                BigDecimal bigDecimal1 = new BigDecimal(orderMoney);
                BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(money));
                BigDecimal bigDecimal3 = bigDecimal1.subtract(bigDecimal2);
                payMoney=bigDecimal3.doubleValue();
                binding.tvCouponCount.setText("已选"+count+"张优惠券");
                binding.includeBottom.tvPayMoney.setText(""+DoubleUtils.getMoney(bigDecimal3.doubleValue()));
                binding.tvPrice.setText("￥"+DoubleUtils.getMoney(bigDecimal3.doubleValue()));
            }

        }else if(requestCode==111&&resultCode==RESULT_OK){
            // Both branches reload, so any return from address management refreshes the receive
            // address and its community data.
            loadReceiveAddress();
        }else if(requestCode==111){
            loadReceiveAddress();
        }
    }
    //封装数据
    public final List<PickupEntity> buildPickupEntities(List<PickupAddressEntity> pickupAddressEntities){
        // Each group becomes one entry: pAddress as "name:address" and pCode as its named codes
        // joined by commas, so codes "A1" and "B2" give "A1,B2". Only groups with a null item list
        // are skipped; an empty one still yields an entry with an empty pCode.
        List<PickupEntity> list=new ArrayList<>();
        for(int i=0;i<pickupAddressEntities.size();i++){
            if(pickupAddressEntities.get(i).getItems()!=null
                    &&!pickupAddressEntities.isEmpty()){
                PickupEntity pickupEntity=new PickupEntity();
                //格式：名称:地址
                pickupEntity.setpAddress(pickupAddressEntities.get(i).getName()+":"+pickupAddressEntities.get(i).getAddress());
                ArrayList<String> result=new ArrayList<>();
                for(int j=0;j<pickupAddressEntities.get(i).getItems().size();j++){

                    if(!TextUtils.isEmpty(pickupAddressEntities.get(i).getItems().get(j).getName())){
                        result.add(pickupAddressEntities.get(i).getItems().get(j).getName());
                    }
                }
                pickupEntity.setpCode(joinNames(result));
                list.add(pickupEntity);
            }
        }
        return list;
    }
    //计算数量
    public final int countSelectedItems(List<PickupAddressEntity> pickupAddressEntities){
        // Counts items with a non-empty name in every group whose item list is not null.
        int result=0;
        for(int i=0;i<pickupAddressEntities.size();i++){
            if(pickupAddressEntities.get(i).getItems()!=null
                    &&!pickupAddressEntities.isEmpty()){
                for(int j=0;j<pickupAddressEntities.get(i).getItems().size();j++){
                    if(!TextUtils.isEmpty(pickupAddressEntities.get(i).getItems().get(j).getName())){
                        result++;
                    }
                }
            }
        }
        return result;
    }
    // 用逗号连接
    public final String joinNames(ArrayList<String> list){
        StringBuffer sb = new StringBuffer();
        // Null or empty input gives an empty string.
        if (list == null || list.isEmpty())
            return sb.toString();


        // Commas go only between elements: ["A1","B2","C3"] gives "A1,B2,C3".
        for (int i = 0; i <= list.size() - 1; i++){
            if (i < list.size() - 1){
                sb.append(list.get(i) + ",");
            } else{
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Service-hours pattern; this one formatter parses the begin, end and current times in
     * loadCommunitySetting.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public final void submitOrder(){
        RequestExpressDeliveryEntity requestWashEntity=new RequestExpressDeliveryEntity();
        //便利pickUps
        requestWashEntity.setPickupJson(new Gson().toJson(buildPickupEntities(selectedPickupAddresses)));
        requestWashEntity.setCouponId(couponIds);
        requestWashEntity.setCommunityId(communityId);
        requestWashEntity.setCommunityName(communityName);
        requestWashEntity.setCouponMoney(couponMoney);
        requestWashEntity.setIsOtherday(isOtherday);
        requestWashEntity.setOrderMoney(orderMoney);
        requestWashEntity.setPayMoney(payMoney);
        requestWashEntity.setPayType(payType);
        requestWashEntity.setQuantity(quantity);
        requestWashEntity.setReceiveId(receiveId);
        // Sent as text; 0 if no weight option was ever loaded.
        requestWashEntity.setWeightSize(""+weightSize);
        // The whole request entity is serialized with Gson and sent as application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(requestWashEntity));
        expressRepository.placeExpressOrder(requestBody, new CallbackWrapper<ResultObBean<PlaceAnOrderEntity>>(new ResultCallback<ResultObBean<PlaceAnOrderEntity>>(){
            @Override
            public void onSuccess(ResultObBean<PlaceAnOrderEntity> resultObBean) {
                if(resultObBean.getStatus()){
                    // payType is the value stored before this call. For Alipay, resultValue is the
                    // order string handed to PayTask; for WeChat, data holds the signed request
                    // fields; any other payType takes no action after a successful order.
                    switch (payType){
                        case -1://无需支付
                            o_2.j(resultObBean.getStatusMessage());
                            startActivity(PaymentSuccessfulAc.class);
                            finish();
                            break;
                        case 0://支付宝的付款方式
                            startAlipay(resultObBean.getResultValue());
                            break;
                        case 1://微信的付款方式
                            // Without WeChat installed, no payment request is sent.
                            if (AppUtils.isWeixinAvilible(ExpressDeliveryAc.this)){
                                startWxPay(resultObBean.getData());
                            }else{
                                o_2.j("请先安装微信");
                            }
                            break;
                    }
                }else{
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        },this,false,true));

    }

    public final void loadWeightOptions(){
        expressRepository.getWeightList(new CallbackWrapper<ResultListBean<SelectWeightEntity>>(new ResultCallback<ResultListBean<SelectWeightEntity>>(){
            @Override
            public void onSuccess(ResultListBean<SelectWeightEntity> resultObBean) {
                if(resultObBean.getStatus()){
                    // The first option becomes the default, matching the initial weightIndex of 0;
                    // an empty or missing list leaves weightSize at 0.
                    weightList=resultObBean.getData();
                    if(weightList!=null&&!weightList.isEmpty()){
                        binding.tvWeight.setText(weightList.get(0).getDesc()+"/公斤");
                        weightSize=weightList.get(0).getCode();
                    }
                }else{
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        },this,false,true));

    }
    public final void startAlipay(String payInfo){
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands
        // the result map to the handler as message 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ExpressDeliveryAc.this);
                Map<String, String> result = alipay.payV2(payInfo,true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public final void startWxPay(PlaceAnOrderEntity reChargeSignVo){
        // The API object is created and the app id from resources registered before the request is
        // sent; the request itself goes out on a new thread.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(getString(R.string.wx_app_id));
        Runnable payRunnable = () -> sendWxPayRequest(reChargeSignVo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void sendWxPayRequest(PlaceAnOrderEntity reChargeSignVo) {
        PayReq request = new PayReq();
        request.appId = reChargeSignVo.getAppid();
        request.partnerId = reChargeSignVo.getMch_id();
        request.prepayId = reChargeSignVo.getPrepay_id();
        // Fixed package value for WeChat app payments; the other fields come straight from the
        // server's signed prepay data.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = reChargeSignVo.getNonce_str();
        request.timeStamp = reChargeSignVo.getTimestamp();
        request.sign = reChargeSignVo.getSign();
        // sendReq returns no payment result here; this screen reacts to the outcome only in
        // onEvent.
        wxApi.sendReq(request);
    }

    /**
     * Public entry that forwards the group index, item index, group and item name to
     * removePickupItem.
     */
    public void removeItem(int position1, int position2, PickupAddressEntity pickUp, String data) {
        removePickupItem(position1,position2,pickUp,data);
    }

    /**
     * Uses only the first address returned; an empty list leaves receiveId and communityId unset.
     */
    public final void loadReceiveAddress(){
        expressRepository.getReceiveAddressList(new CallbackWrapper<ResultListBean<ReceiveAddressDetailEntity>>(new ResultCallback<ResultListBean<ReceiveAddressDetailEntity>>(){
            @Override
            public void onSuccess(ResultListBean<ReceiveAddressDetailEntity> resultObBean) {
                if(resultObBean.getStatus()){
                    if(resultObBean.getData()!=null&&!resultObBean.getData().isEmpty()){
                        receiveId=resultObBean.getData().get(0).getReceiveId();
                        communityId= resultObBean.getData().get(0).getCommunityId();
                        communityName= resultObBean.getData().get(0).getCommunityName();
                        binding.tvCommunityName.setText(resultObBean.getData().get(0).getCommunityName());
                        binding.tvReceiveAddress.setText(resultObBean.getData().get(0).getReceiveAddress());
                        //加载社区信息
                        loadCommunitySetting(communityId);
                        // Both follow-up loads need the community id just stored.
                        loadCoupons(communityId);
                    }
                }else{
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                o_2.j(msg);
            }
        },this,false,true));

    }


    /**
     * Fetches freight for the weight code, community and item count; express_company is 0 in every
     * call here. comeType only picks the dialog wording: 1 for count changes, 2 for weight
     * changes.
     */
    public final void  loadFreight(int weigth,String communityId,int valuationno,
                               int express_company,int comeType){
            expressRepository.getFreight(weigth,communityId,valuationno,express_company,
                    new CallbackWrapper<ResultObBean<String>>(new ResultCallback<ResultObBean<String>>(){
                        @Override
                        public void onSuccess(ResultObBean<String> resultObBean) {
                            if(resultObBean.getStatus()){
                                // The returned string becomes both orderMoney and payMoney before
                                // coupons are applied; for example "12.5" with couponMoney 5 ends
                                // as payMoney 7.5.
                                payMoney= Double.valueOf(resultObBean.getResultValue());
                                orderMoney= Double.valueOf(resultObBean.getResultValue());

                                // When the selected coupons exceed the new freight, for example
                                // freight 3 against coupons 5, a dialog appears that touch, back
                                // and drag cannot dismiss. Its confirm action drops every selected
                                // coupon and shows the full freight, which payMoney already
                                // equals.
                                if(payMoney<couponMoney){
                                    XPopup.Builder builder=new XPopup.Builder(ExpressDeliveryAc.this);
                                    builder.dismissOnTouchOutside(false);
                                    builder.dismissOnBackPressed(false);
                                    builder.enableDrag(false);
                                    builder.asConfirm("提示",
                                            comeType==1?"订单金额低于优惠券金额，需要重新选择优惠券":"该重量范围低于总优惠券金额，需要重新选择优惠券",
                                            null,"确定",()->{
                                                binding.tvCouponCount.setText(couponCount+"张");
                                                couponMoney=0.0;
                                                couponDetails.clear();
                                                couponIds.clear();
                                                pageIndex=0;
                                                binding.includeBottom.tvPayMoney.setText(resultObBean.getResultValue());
                                                binding.tvPrice.setText("￥"+resultObBean.getResultValue());
                                            },null,true,R.layout.xpopup_confirm).show();
                                    return;
                                }
                                if(orderMoney<couponMoney){
                                    //订单金额低于优惠券金额时清空已选优惠券
                                    binding.tvCouponCount.setText(couponCount+"张");
                                    couponMoney=0.0;
                                    couponDetails.clear();
                                    binding.includeBottom.tvPayMoney.setText(resultObBean.getResultValue());
                                    binding.tvPrice.setText("￥"+resultObBean.getResultValue());
                                    return;
                                }
                                BigDecimal bigDecimal1 = new BigDecimal(orderMoney);
                                BigDecimal bigDecimal2 = new BigDecimal(couponMoney);
                                BigDecimal bigDecimal3 = bigDecimal1.subtract(bigDecimal2);
                                // Subtracts with BigDecimal and shows the result through
                                // DoubleUtils.getMoney on both price labels.
                                payMoney=bigDecimal3.doubleValue();
                                binding.includeBottom.tvPayMoney.setText(""+DoubleUtils.getMoney(bigDecimal3.doubleValue()));
                                binding.tvPrice.setText("￥"+DoubleUtils.getMoney(bigDecimal3.doubleValue()));
                            }else{
                                o_2.j(resultObBean.getStatusMessage());
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            o_2.j(msg);
                        }
                    },this,false,true));
    }

}
