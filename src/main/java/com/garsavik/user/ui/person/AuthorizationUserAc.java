/*
 * The screen on which a device's main user grants another user access. The device arrives as the
 * serializable "detail" extra. Its name is shown, and its code is sent through
 * DeviceRepository.addAuthInfo with the typed description, the phone number and the fixed auth
 * type. A successful reply shows a confirmation and closes the screen; otherwise the server's or
 * network's message is shown and the form stays.
 */
package com.garsavik.user.ui.person;

import android.os.Bundle;

import com.garsavik.user.R;
import com.garsavik.user.databinding.AcAddAuthorizationBinding;
import com.garsavik.user.entity.DeviceItemEntity;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.DeviceRepository;
import com.garsavik.user.utils.ToastUtil;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The main user lets another user, named by phone number, use the device in extra "detail".
 */
public class AuthorizationUserAc extends BaseActivity<AcAddAuthorizationBinding, BaseViewModel> {
    /** The one kind of authorisation this screen grants. */
    private static final String AUTH_TYPE = "1";
    private DeviceItemEntity device;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_add_authorization;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        // The extra must be present: device is used at once for its name and again on submit, so a
        // missing extra fails here.
        device = (DeviceItemEntity) getIntent().getSerializableExtra("detail");
        binding.titleBar.toolbar.setNavigationOnClickListener(view -> finish());
        binding.titleBar.tvTitle.setText("授权用户");
        binding.tvDeviceName.setText(device.getDeviceName());
        binding.btnSubmit.setOnClickListener(view -> authorise());
    }

    private void authorise() {
        // The argument order is description, mobile, type, device code; the field values are read
        // when the button is tapped.
        new DeviceRepository().addAuthInfo(binding.etAuthDesc.getText().toString(), binding.etAuthMobile.getText().toString(),
                AUTH_TYPE, device.getDeviceCode(), new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
                    @Override
                    public void onSuccess(ResultObBean resultBean) {
                        ToastUtil.show(resultBean.getStatus() ? "授权成功" : resultBean.getStatusMessage());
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
