/*
 * Lets the user search for a residential community by name within a chosen city and pick one to
 * prefill a delivery address. The city name and ad code arrive in the launching intent. A city
 * picker started with request 1001 can replace them, and its result reruns the search at once.
 * Choosing a result first checks the community with the server, then opens the address editor with
 * request 109. When that editor returns OK, this screen also returns OK and closes. The cityName,
 * adCode and communityName fields are shared query state, reused by both the keyboard search and
 * the city result.
 */
package com.garsavik.user.ui.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.garsavik.user.R;
import com.garsavik.user.databinding.AcSearchHousingEstateBinding;
import com.garsavik.user.entity.CityDetailEntity;
import com.garsavik.user.entity.CommunityDetailEntity;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.housing.SelectCityAc;
import com.garsavik.user.ui.housing.adapter.CommunityAdapter;
import com.gyf.immersionbar.ImmersionBar;

import g.k.c.o_2;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class SearchHousingEstateAc extends BaseActivity<AcSearchHousingEstateBinding, BaseViewModel> {
    public CommunityAdapter adapter;
    public ApiService repository;
    /**
     * Starts empty, so a city change made before any typed search sends an empty community name.
     */
    public String communityName = "";
    /**
     * Not reassigned in this class, so every search below passes these values as they stand.
     */
    public int pageIndex = 1, pageSize = 10;
    public String cityName, adCode;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_search_housing_estate;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        // Either extra may be absent, which leaves cityName or adCode null until a city is chosen.
        if (getIntent() != null) {
            cityName = getIntent().getStringExtra("city");
            adCode = getIntent().getStringExtra("ad_code");
            binding.tvCity.setText(cityName);
        }
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.fitsSystemWindows(false);
        immersionBar.transparentStatusBar();
        immersionBar.titleBar(binding.titleBar).init();
        binding.btnCancel.setOnClickListener(this::hideKeyboard);
        AMapLocationClient.updatePrivacyShow(this, true, true);//隐私政政协议管理
        AMapLocationClient.updatePrivacyAgree(this, true);//同意隐私政策
        repository = new ApiService();

        // Runs once, 500 ms after initData, on the thread that created the Handler. It makes the
        // search field focusable, focuses it and asks the input method to show the keyboard for
        // it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                binding.etSearch.setFocusable(true);
                binding.etSearch.setFocusableInTouchMode(true);
                binding.etSearch.requestFocus();
                //获取焦点 光标出现
                //弹出键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(binding.etSearch, 0);
            }
        }, 500);
        // Starts with no data; rows are filled only by loadCommunities.
        adapter = new CommunityAdapter(null);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the bind_community child view of a row triggers selection, and position
                // indexes the adapter's current data list.
                if (view.getId() == R.id.bind_community) {
                    openEditAddress(adapter.getData().get(position));
                }
            }
        });
        binding.rvCommunity.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCommunity.setAdapter(adapter);
        binding.tvCity.setOnClickListener(this::openCitySelector);
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Both the search and done keys run the search with the field's text. Returning
                // true consumes those actions; any other action returns false and gets default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    communityName = binding.etSearch.getText().toString();
                    // Passes null as the city id and an empty district name, with adCode in the
                    // districtId slot. The query therefore rests on city name, community name and
                    // ad code.
                    loadCommunities(pageIndex, pageSize, null, cityName, communityName, adCode, "");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Closes the screen with finishAfterTransition rather than acting on the keyboard; it is the
     * cancel button's handler.
     */
    private void hideKeyboard(View view) {
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * 打开城市地址选择界面。
     *
     * @param view 当前的视图。
     */
    private void openCitySelector(View view) {
        Intent intent = new Intent();
        intent.setClass(SearchHousingEstateAc.this, SelectCityAc.class);
        // Request code 1001 is matched in onActivityResult to read the chosen city.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's detail name replaces cityName, and its code, converted with String.valueOf,
        // replaces adCode. communityName is kept, so the last typed name is searched again in the
        // new city.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            CityDetailEntity detail = (CityDetailEntity) data.getSerializableExtra("detail");
            binding.tvCity.setText(detail.getName());
            cityName = detail.getName();
            adCode = String.valueOf(detail.getCode());
            loadCommunities(pageIndex, pageSize, null, cityName, communityName, adCode, "");
        } else if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * 加载所有的小区信息。
     *
     * @param pageIndex     请求页数。
     * @param pageSize      返回条目数。
     * @param cityId        城市编号。
     * @param cityName      城市名称。
     * @param communityName 小区名称。
     * @param districtId    区域编号。
     * @param districtName  区域名称。
     */
    public final void loadCommunities(int pageIndex, int pageSize,
                                      String cityId,
                                      String cityName,
                                      String communityName, String districtId, String districtName) {
        // A successful result replaces the whole list through setNewData rather than appending to
        // it.
        repository.getCommunityList(pageIndex, pageSize, cityId, cityName, communityName, districtId, districtName, new CallbackWrapper<ResultListBean<CommunityDetailEntity>>(new ResultCallback<ResultListBean<CommunityDetailEntity>>() {
            @Override
            public void onSuccess(ResultListBean<CommunityDetailEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    adapter.setNewData(resultObBean.getData());
                    // The empty view is set after every successful load, so a result with no items
                    // shows the no-communities-nearby tip.
                    View empty = LayoutInflater.from(SearchHousingEstateAc.this).inflate(R.layout.layout_community_empty, null);
                    ((TextView) empty.findViewById(R.id.tips)).setText("附近没有小区，换个地方试试");
                    adapter.setEmptyView(empty);
                } else {
                    // On a false status the list stays as it was, and the server's status message
                    // is passed to o_2.j.
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Request errors likewise pass errorMsg to o_2.j without touching the list.
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }

    /**
     * 打开地址编辑界面。
     *
     * @param communityDetailEntity 选中的小区。
     */
    public final void openEditAddress(CommunityDetailEntity communityDetailEntity) {
        // The community is checked on the server by its id before any navigation; only a true
        // status opens the editor.
        repository.checkCommunity(communityDetailEntity.getCommunityId(), new CallbackWrapper<ResultObBean>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultObBean) {
                if (resultObBean.getStatus()) {
                    Intent intent = new Intent();
                    // Copies the community's id, name, province, city, district and address into a
                    // new address record so the editor starts prefilled.
                    ReceiveAddressDetailEntity detailEntity = new ReceiveAddressDetailEntity();
                    detailEntity.setCommunityId(communityDetailEntity.getCommunityId());
                    detailEntity.setCommunityName(communityDetailEntity.getCommunityName());
                    detailEntity.setProvinceName(communityDetailEntity.getProvinceName());
                    detailEntity.setProvinceId(communityDetailEntity.getProvinceId());
                    detailEntity.setCityName(communityDetailEntity.getCityName());
                    detailEntity.setCityId(communityDetailEntity.getCityId());
                    detailEntity.setDistrictName(communityDetailEntity.getDistrictName());
                    detailEntity.setDistrictId(communityDetailEntity.getDistrictId());
                    detailEntity.setAddress(communityDetailEntity.getAddress());
                    intent.putExtra("detail", detailEntity);
                    intent.putExtra("type", 1);
                    intent.setClass(SearchHousingEstateAc.this, EditAddressAc.class);
                    // Request code 109 ties the editor's OK result to the finish branch in
                    // onActivityResult.
                    startActivityForResult(intent, 109);
                } else {
                    o_2.j(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                o_2.j(errorMsg);
            }
        }, this, false, true));
    }
}
