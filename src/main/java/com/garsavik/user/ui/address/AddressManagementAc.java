/*
 * Lists the user's delivery addresses fetched through ApiService and returns the one the user
 * taps, once the server has accepted it as the chosen address. initData wires the adapter and
 * starts the first load. A RESULT_OK return from the estate-binding screen (request 110) or the
 * editor (request 112) reloads the list. Choosing stores the address's communityId in SPUtils,
 * then hands the entity back as "detail".
 */
package com.garsavik.user.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garsavik.user.R;
import com.garsavik.user.databinding.AcAddressManagementBinding;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.address.adapter.ReceiveAddressAdapter;
import com.garsavik.user.ui.housing.BindHousingEstateAc;

import g.k.c.o_2;

import com.blankj.utilcode.util.SPUtils;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The saved delivery addresses, opened by the errand screens (request 111). Tapping one makes it
 * the chosen address and returns it as "detail" with RESULT_OK; its edit button opens
 * EditAddressAc; the add button binds an estate for a new address.
 */
public class AddressManagementAc extends BaseActivity<AcAddressManagementBinding, BaseViewModel> {
    /**
     * Created in initData; loadAddresses and chooseAddress call through it, so neither may run
     * before initData.
     */
    public ApiService repository;
    public ReceiveAddressAdapter adapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_address_management;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        repository = new ApiService();
        binding.toolbar.setNavigationOnClickListener(view -> finish());
        // The adapter starts with no data; loadAddresses fills it with setNewData.
        adapter = new ReceiveAddressAdapter(null);
        // position indexes the adapter's current data, the list from the latest successful load.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> chooseAddress(adapter.getData().get(position)));
        // Any child click opens the editor for that row, whichever child view the adapter
        // registered.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> editAddress(adapter.getData().get(position)));
        binding.rvAddress.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAddress.setAdapter(adapter);
        binding.btnAdd.setOnClickListener(this::onAddClick);
        loadAddresses();
    }

    private void onAddClick(View view) {
        // Request code 110 is the one onActivityResult reloads on, next to the editor's 112.
        startActivityForResult(new Intent(this, BindHousingEstateAc.class), 110);
    }

    private void editAddress(ReceiveAddressDetailEntity entity) {
        Intent intent = new Intent(this, EditAddressAc.class);
        // The entity travels as an extra, so its type must be Serializable or Parcelable for this
        // call to compile.
        intent.putExtra("detail", entity);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 112);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads; cancelling either screen keeps the list as it is.
        if ((requestCode == 110 || requestCode == 112) && resultCode == RESULT_OK) {
            loadAddresses();
        }
    }

    public final void loadAddresses() {
        repository.getReceiveAddressList(new CallbackWrapper<>(new ResultCallback<ResultListBean<ReceiveAddressDetailEntity>>() {
            @Override
            public void onSuccess(ResultListBean<ReceiveAddressDetailEntity> result) {
                // When status is false, the rows already shown stay and only the server's
                // statusMessage is passed on.
                if (result.getStatus()) {
                    adapter.setNewData(result.getData());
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

    /** The server puts the chosen address first, where the errand screens read it. */
    public final void chooseAddress(ReceiveAddressDetailEntity entity) {
        repository.chooseAddress(entity.getReceiveId(), new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean result) {
                if (result.getStatus()) {
                    // communityId is saved before finishing, so screens that read it from SPUtils
                    // see the estate of the chosen address.
                    SPUtils.getInstance().put("communityId", entity.getCommunityId());
                    Intent intent = new Intent();
                    intent.putExtra("detail", entity);
                    // The caller receives the same entity it listed. The server has already moved
                    // it to the front of the list.
                    setResult(RESULT_OK, intent);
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
