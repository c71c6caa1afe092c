package com.garsavik.user.ui.address;

import android.os.Bundle;
import android.view.View;

import com.garsavik.user.R;
import com.garsavik.user.databinding.AcEditAddressBinding;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;

import g.k.c.o_2;

import com.blankj.utilcode.util.SPUtils;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The house number of a delivery address. Extra "detail" is the address; "type" 1 makes a new one
 * in the estate just bound (detail's address is then the estate's street address), any other
 * type edits a saved one. A save returns RESULT_OK.
 */
public class EditAddressAc extends BaseActivity<AcEditAddressBinding, BaseViewModel> {
    public ApiService repository;
    public ReceiveAddressDetailEntity detail;
    public int type;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_edit_address;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        repository = new ApiService();
        detail = (ReceiveAddressDetailEntity) getIntent().getSerializableExtra("detail");
        type = getIntent().getIntExtra("type", 0);
        binding.toolbar.setTitle(type == 1 ? "新增收货地址" : "编辑收货地址");
        binding.toolbar.setNavigationOnClickListener(view -> finish());
        binding.tvCommunityName.setText(detail.getCommunityName());
        if (type == 1) {
            binding.tvCommunityAddress.setText(detail.getAddress());
        } else {
            binding.etAddress.setText(detail.getAddress());
        }
        binding.btnSave.setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        repository.editAddress(binding.etAddress.getText().toString().trim(), type == 1 ? "" : detail.getReceiveId(),
                new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
                    @Override
                    public void onSuccess(ResultObBean result) {
                        if (result.getStatus()) {
                            // A new address becomes the chosen one, so its estate is the one the
                            // errand screens work in.
                            if (type == 1) {
                                SPUtils.getInstance().put("communityId", detail.getCommunityId());
                            }
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            o_2.j(result.getStatusMessage());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        o_2.j(errorMsg);
                    }
                }, this, false, true));
    }
}
