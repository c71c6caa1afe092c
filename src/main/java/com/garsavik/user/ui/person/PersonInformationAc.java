/*
 * Lets the user edit their name. The field is prefilled from the "user_name" value in
 * UserConfigStore, and the save button sends the typed text through
 * DeviceRepository.updateUserName. Only a successful response writes the new name back to the
 * store and closes the screen with RESULT_OK, so the stored value changes only after the server
 * accepts it.
 */
package com.garsavik.user.ui.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garsavik.user.R;
import com.garsavik.user.databinding.AcPersonInformationBinding;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.DeviceRepository;
import com.garsavik.user.utils.ToastUtil;
import com.garsavik.user.utils.UserConfigStore;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class PersonInformationAc extends BaseActivity<AcPersonInformationBinding, BaseViewModel> {
    public DeviceRepository repository;

    @Override
    public int initVariableId() {
        // data binding variable id
        return 1;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_person_information;
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initData() {
        binding.titleBar.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.titleBar.tvTitle.setText("个人资料");
        // Created before the save listener is attached, because saveUserName uses it.
        repository = new DeviceRepository();

        // A missing or empty stored name leaves the field at its layout default instead of setting
        // blank text.
        if (!TextUtils.isEmpty(UserConfigStore.getInstance().getString("user_name"))) {
            binding.nameEdit.setText(UserConfigStore.getInstance().getString("user_name"));
        }

        binding.saveButton.setOnClickListener(this::onSaveClick);

        binding.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
    }

    private void onSaveClick(View view) {
        saveUserName();
    }

    /**
     * The text is sent exactly as typed, with no trimming or empty check. On success the name is
     * stored under "user_name", and the screen reports RESULT_OK and closes; on a false status it
     * stays open and shows the server message.
     */
    public final void saveUserName() {
        String userName = binding.nameEdit.getText().toString();
        // The name is read once before the request, so edits made while the request is in flight
        // are neither sent nor stored.
        repository.updateUserName(userName, new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultBean) {
                if (resultBean.getStatus()) {
                    UserConfigStore.getInstance().putString("user_name", userName);
                    ToastUtil.show("保存成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(resultBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                // A transport error only shows the message; the screen stays open and the store
                // keeps the old name.
                ToastUtil.show(message);
            }
        }, this));
    }
}
