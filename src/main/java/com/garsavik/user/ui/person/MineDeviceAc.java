/*
 * Shows the user's devices as banner cards and, for the first device, a paged list of its usage
 * records with pull-to-refresh and load-more. Every onResume calls loadDeviceInfo, which stores
 * the first card in device and sets userType. That user type decides whether the authorize button
 * and the refresh gestures are shown, and the "主用户" type also starts loadRecords at page 1. The
 * refresh listener, loadRecords and endFailedLoad share pageIndex: a refresh resets it to 1, a
 * load-more adds one, and a failed load-more takes it back. The add-device button asks for camera
 * permission, scans a code and hands an accepted code to AddDeviceAc, while a card's delete
 * callback removes that device and closes the screen with RESULT_OK.
 */
package com.garsavik.user.ui.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.adapter.MPScan;
import com.alipay.android.phone.scancode.export.adapter.MPScanCallbackAdapter;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.android.phone.scancode.export.adapter.MPScanStarter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.garsavik.user.R;
import com.garsavik.user.databinding.AcMineBoxBinding;
import com.garsavik.user.entity.BoxRecordEntity;
import com.garsavik.user.entity.DeviceItemEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.DeviceRepository;
import com.garsavik.user.ui.person.adapter.BoxBannerAdapter;
import com.garsavik.user.ui.person.adapter.RecordAdapter;
import com.garsavik.user.utils.PermissionInterceptor;
import com.garsavik.user.utils.ToastUtil;
import com.garsavik.user.wdight.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class MineDeviceAc extends BaseActivity<AcMineBoxBinding, BaseViewModel> {
    /**
     * First item of the last successful device load. Refresh, load-more and the authorize button
     * all act on it or on its code, and the field stays null until a load returns data.
     */
    public DeviceItemEntity device;
    public RecordAdapter recordAdapter;
    /**
     * Hint inside the record list's empty view; loadDeviceInfo picks its text once the user type
     * is known.
     */
    public TextView usageHintView;
    public String userType;
    public DeviceRepository repository;
    /**
     * Page of records last requested, starting at 1.
     */
    public int pageIndex = 1;
    /**
     * Sent as the page size, but loadRecords compares each returned page with the literal 10 to
     * decide whether more pages exist.
     */
    public int pageSize = 10;

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_mine_box;
    }

    @Override
    public void initData() {
        repository = new DeviceRepository();
        // 配置返回按钮的事件
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // 配置扫码按钮的事件
        binding.addDeviceButton.setOnClickListener(this::onCameraClick);
        // 配置授权按钮的事件
        binding.authorizeButton.setOnClickListener(this::onDetailClick);
        // 初始化使用记录列表
        recordAdapter = new RecordAdapter(null);
        binding.recordList.setLayoutManager(new LinearLayoutManager(this));
        binding.recordList.setAdapter(recordAdapter);
        @SuppressLint("InflateParams")
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_record_list_empty, null);
        usageHintView = emptyView.findViewById(R.id.item_device_usage_hint);
        // The empty view shows while the adapter holds no records; the adapter starts with no data
        // and only loadRecords fills it.
        recordAdapter.setEmptyView(emptyView);
        // Once: each load below only sets the banner's pages.
        binding.banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the call so the callback sees page 1 and replaces the list instead
                // of appending to it.
                pageIndex = 1;
                // The records are those of device, the first card set by loadDeviceInfo.
                loadRecords(device.getDeviceCode(), pageIndex, pageSize);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; if the request fails, endFailedLoad moves it back
                // by one.
                pageIndex += 1;
                loadRecords(device.getDeviceCode(), pageIndex, pageSize);
            }
        });
        binding.deliverySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // cancelling the dialog puts the switch back to its former state
                if (isChecked) {
                    // Neither a back press nor a touch outside closes the dialog, so it can only
                    // close through its buttons.
                    XPopup.Builder alertDialogBuilder = new XPopup.Builder(MineDeviceAc.this);
                    alertDialogBuilder.dismissOnBackPressed(false).dismissOnTouchOutside(false);

                    alertDialogBuilder.asConfirm("提示", "开启后，魔盒在已有包裹的情况下可再次投放", "取消", "确定",
                            null, () -> {
                                setSwitchOff();
                            }, true, R.layout.dialog_alert).show();
                } else {
                    XPopup.Builder alertDialogBuilder = new XPopup.Builder(MineDeviceAc.this);
                    alertDialogBuilder.dismissOnBackPressed(false).dismissOnTouchOutside(false);

                    alertDialogBuilder.asConfirm("提示", "关闭后，魔盒在已有包裹的情况下不可再次投放", "取消", "确定",
                            null, () -> {
                                setSwitchOn();
                            }, true, R.layout.dialog_alert).show();
                }
            }

            private void setSwitchOff() {
                binding.deliverySwitch.setChecked(false);
            }

            private void setSwitchOn() {
                binding.deliverySwitch.setChecked(true);

            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCameraClick(View view) {
        // Camera permission goes through PermissionInterceptor. The scanner starts only when every
        // requested permission is granted, and a denial shows a toast only while the system may
        // still ask again.
        XXPermissions.with(this).permission(Permission.CAMERA).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {

            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (!allGranted) {
                    return;
                }
                startScan();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                if (!doNotAskAgain) {
                    Toast.makeText(MineDeviceAc.this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void onDetailClick(View view) {
        Bundle bundle = new Bundle();
        // The first device is handed to AuthorizationUserAc as a Serializable under "detail".
        bundle.putSerializable("detail", device);
        startActivity(AuthorizationUserAc.class, bundle);
    }

    public final void startScan() {
        ScanRequest request = new ScanRequest();
        MPScanCallbackAdapter callback = new MPScanCallbackAdapter() {
            @Override
            public boolean onScanFinish(Context context, MPScanResult result, MPScanStarter starter) {
                // A scanned text such as "GW123" starts with one of the three accepted prefixes
                // and opens AddDeviceAc with the text under "code". Any other text shows an
                // invalid-code toast, and a null result shows a nothing-recognised toast.
                if (result != null) {
                    // The | operator evaluates all three startsWith checks, and the condition is
                    // true if any one prefix matches.
                    if ((result.getText().startsWith("KF") | result.getText().startsWith("GW")) | result.getText().startsWith("YMDJ")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("code", result.getText());
                        startActivity(AddDeviceAc.class, bundle);
                    } else {
                        ToastUtil.show("无效的二维码");
                    }
                } else {
                    ToastUtil.show("没有识别到码");
                }
                ((Activity) context).finish();
                // On every path, the Activity given as the callback's context has already been
                // finished before true is returned.
                return true;
            }
        };
        MPScan.startMPaasScanFullScreenActivity(MineDeviceAc.this, request, callback);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume, so returning from AddDeviceAc or another screen rebuilds the
        // cards and the records.
        loadDeviceInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 2008 with RESULT_OK, a result_type of 1 forwards result_string to
        // AddDeviceAc as "code" and a result_type of 2 shows a toast. Any other type does nothing.
        if (requestCode == 2008 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                Bundle bundle1 = new Bundle();
                bundle1.putString("code", result);
                startActivity(AddDeviceAc.class, bundle1);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2008 && resultCode == 108) {
            if (data == null) {
                return;
            }
            String result = data.getStringExtra("result");
            Bundle bundle = new Bundle();
            bundle.putString("code", result);
            startActivity(AddDeviceAc.class, bundle);
        }
    }

    public final void loadDeviceInfo() {
        repository.loadDevice(new CallbackWrapper<>(new ResultCallback<ResultListBean<DeviceItemEntity>>() {
            @Override
            public void onSuccess(ResultListBean<DeviceItemEntity> resultBean) {
                // A false status only shows the server message and leaves the cards, buttons and
                // list as they were.
                if (resultBean.getStatus()) {
                    if (resultBean.getData() != null && !resultBean.getData().isEmpty()) {
                        binding.addDeviceButton.setVisibility(View.GONE);
                        // Only the first item becomes device, so records, refresh and
                        // authorization refer to it whichever card the banner shows.
                        device = resultBean.getData().get(0);
                        userType = device.getUserType();

                        // "主用户" enables refresh and load-more, shows the authorize button and
                        // loads page 1 of the records. "授权用户" hides the button and disables both
                        // gestures. Any other type leaves these controls unchanged and loads no
                        // records.
                        if ("主用户".equals(device.getUserType())) {
                            binding.refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
                            binding.refreshLayout.setEnableLoadMore(true);//是否启用加载更多功能
                            binding.authorizeButton.setVisibility(View.VISIBLE);

                            pageIndex = 1;
                            loadRecords(device.getDeviceCode(), pageIndex, pageSize);
                        } else if ("授权用户".equals(device.getUserType())) {
                            binding.authorizeButton.setVisibility(View.GONE);
                            binding.refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
                            binding.refreshLayout.setEnableLoadMore(false);//是否启用加载更多功能
                        }

                        // Only the "授权用户" type gets a different empty-list hint; an empty type,
                        // "主用户" and any other type all get the same no-records text.
                        if (TextUtils.isEmpty(userType)) {
                            usageHintView.setText("暂无使用记录");
                        } else {
                            if (userType.equals("主用户")) {
                                usageHintView.setText("暂无使用记录");
                            } else if (userType.equals("授权用户")) {
                                usageHintView.setText("只有主用户才能查看使用记录");
                            } else {
                                usageHintView.setText("暂无使用记录");
                            }
                        }

                        binding.noDeviceView.setVisibility(View.GONE);

                        // The adapter receives the whole device list and a callback that hands a
                        // device code to deleteDevice.
                        BoxBannerAdapter bannerAdapter = new BoxBannerAdapter(resultBean.getData(), MineDeviceAc.this,
                                deviceCode -> deleteDevice(deviceCode));

                        binding.banner.setAdapter(bannerAdapter);
                        binding.banner.setIndicator(binding.indicator, false);
                        binding.banner.setIndicatorSelectedColor(Color.parseColor("#2E6EEF"));
                        binding.banner.setIndicatorNormalColor(Color.parseColor("#333333"));
                        // stop() halts the banner's automatic page turning.
                        binding.banner.stop();

                        binding.banner.setBannerRound(30);
                        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                    } else {
                        // A null or empty list shows the add button and the no-device view again
                        // and hides the authorize button.
                        binding.addDeviceButton.setVisibility(View.VISIBLE);
                        binding.noDeviceView.setVisibility(View.VISIBLE);
                        binding.authorizeButton.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(resultBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.show(message);
            }
        }, this, false, false));
    }

    public final void loadRecords(String deviceCode, int pageIndex, int pageSize) {
        // The callback reads the pageIndex parameter, not the field. It therefore finishes the
        // indicator and fills the list for the page it asked for, even if the field has changed
        // since.
        repository.getRecords(deviceCode, pageIndex, pageSize, 0, new CallbackWrapper<>(new ResultCallback<ResultListBean<BoxRecordEntity>>() {
            @Override
            public void onSuccess(ResultListBean<BoxRecordEntity> resultBean) {
                if (resultBean.getStatus()) {
                    // The matching refresh or load-more indicator is stopped here when the status
                    // is true, and by endFailedLoad otherwise.
                    if (pageIndex == 1) {
                        binding.refreshLayout.finishRefresh();
                    } else {
                        binding.refreshLayout.finishLoadMore();
                    }

                    if (resultBean.getStatus()) {
                        try {
                            if (pageIndex == 1) {
                                // Page 1 replaces the list, and later pages are appended.
                                recordAdapter.setNewData(resultBean.getData());
                            } else {
                                recordAdapter.addData(resultBean.getData());
                            }

                            // A page shorter than 10 counts as the last one. For example, 7
                            // records turn load-more off, while 10 records keep it on, so a final
                            // page of exactly 10 costs one more request before load-more turns
                            // off.
                            if (resultBean.getData().size() < 10) {
                                binding.refreshLayout.setEnableLoadMore(false);
                            } else {
                                binding.refreshLayout.setEnableLoadMore(true);
                            }
                        } catch (Exception e) {
                            // Any exception in this block, including one from a null data list, is
                            // only printed; the indicator was already finished above.
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.show(resultBean.getStatusMessage());
                    }
                } else {
                    ToastUtil.show(resultBean.getStatusMessage());
                    endFailedLoad(pageIndex);
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.show(message);
                // A transport error gets the same recovery as a false status.
                endFailedLoad(pageIndex);
            }
        }, this, false, true));
    }

    /** A failed page ends its indicator; a failed load-more gives its page back, so the next one asks for it again. */
    private void endFailedLoad(int failedPage) {
        if (failedPage == 1) {
            binding.refreshLayout.finishRefresh(false);
        } else {
            binding.refreshLayout.finishLoadMore(false);
            // For a failed page 3 the field becomes 2, so the next load-more asks for page 3
            // again.
            pageIndex = failedPage - 1;
        }
    }


    public final void deleteDevice(String deviceCode) {
        // On success the screen closes with RESULT_OK instead of reloading; on failure it stays
        // open and shows the message.
        repository.removeDevice(deviceCode, new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultBean) {
                if (resultBean.getStatus()) {
                    ToastUtil.show("删除成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(resultBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.show(message);
            }
        }, this, false, true));
    }
}
