/*
 * A form screen that binds a device to the user. The device code arrives as the "code" intent
 * extra and is shown read-only. On submit, the typed address, name, mobile and real name are sent
 * with the code through DeviceRepository. A success reply shows a confirmation and closes the
 * screen; a refusal or network error shows the message and keeps the form open for another try.
 */
package com.garsavik.user.ui.person;

import android.os.Bundle;

import com.garsavik.user.R;
import com.garsavik.user.databinding.AcAddDeviceBinding;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.DeviceRepository;
import com.garsavik.user.utils.ToastUtil;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Binds the scanned device (extra "code") to the user, who becomes its main user.
 */
public class AddDeviceAc extends BaseActivity<AcAddDeviceBinding, BaseViewModel> {
    private String deviceCode;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_add_device;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        // Read once here and reused on submit. If the extra is missing the code stays null and the
        // label reads "null".
        deviceCode = getIntent().getStringExtra("code");
        binding.titleBar.toolbar.setNavigationOnClickListener(view -> finish());
        binding.titleBar.tvTitle.setText("添加设备");
        binding.tvDeviceCode.setText("设备编号：" + deviceCode);
        binding.btnSubmit.setOnClickListener(view -> bindDevice());
    }

    private void bindDevice() {
        // Field values are read when the button is tapped and are not checked here, so empty
        // fields go out as empty strings.
        new DeviceRepository().bindDeviceByUser(binding.etDeviceAddress.getText().toString(), deviceCode,
                binding.etDeviceName.getText().toString(), binding.etMobile.getText().toString(),
                binding.etRealName.getText().toString(), new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
                    @Override
                    public void onSuccess(ResultObBean resultBean) {
                        ToastUtil.show(resultBean.getStatus() ? "绑定成功" : resultBean.getStatusMessage());
                        if (resultBean.getStatus()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtil.show(message);
                    }
                }, this));
    }
}
