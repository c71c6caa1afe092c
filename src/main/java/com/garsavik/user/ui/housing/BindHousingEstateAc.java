/*
 * Lets the user pick a housing community to bind. Once location permission is granted, it takes a
 * one-shot location fix, derives city and area codes from it, and lists the communities the server
 * returns. The user can also pick a city in SelectCityAc or search in SearchHousingEstateAc. The
 * fields city, adCode and cityCode are shared state: the location callback or the city picker
 * fills them, and the search launcher reads them. Binding a row first checks the community on the
 * server, then opens EditAddressAc prefilled with its address. When that screen or the search
 * screen returns RESULT_OK, this screen returns RESULT_OK to its caller and closes.
 */
package com.garsavik.user.ui.housing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.garsavik.user.R;
import com.garsavik.user.databinding.AcBindHousingEstateBinding;
import com.garsavik.user.entity.CityDetailEntity;
import com.garsavik.user.entity.CommunityDetailEntity;
import com.garsavik.user.entity.ReceiveAddressDetailEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.ApiService;
import com.garsavik.user.ui.address.EditAddressAc;
import com.garsavik.user.ui.address.SearchHousingEstateAc;
import com.garsavik.user.ui.housing.adapter.CommunityAdapter;
import com.garsavik.user.utils.PermissionInterceptor;
import com.lxj.xpopup.XPopup;

import g.k.c.o_2;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class BindHousingEstateAc
        extends BaseActivity<AcBindHousingEstateBinding, BaseViewModel>
        implements AMapLocationListener {
    public ApiService housingModel;
    /**
     * pageIndex and pageSize are never changed in this class, so every load asks for the first
     * page of 10 communities and replaces the list shown.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    public CommunityAdapter communityAdapter;
    /**
     * city, adCode and cityCode start out null, and the search screen receives whatever they hold
     * when the search bar is tapped, which may be nulls before any fix or city pick.
     */
    public String city;
    public String adCode;
    public String cityCode;
    /**
     * Created only in startLocation, so it stays null when location permission is not fully
     * granted.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_bind_housing_estate;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        //获取地图定位隐私合规接口，已获取用户已知晓合规策略
        AMapLocationClient.updatePrivacyShow(this, true, true);
        //控制定位SDK是否合规使用需要依据用户是否同意高德隐私策略进行设置
        AMapLocationClient.updatePrivacyAgree(this, true);
        housingModel = new ApiService();
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // Location starts only when every requested permission is granted; on a partial grant or a
        // denial nothing more happens, and communities load only after a city is picked by hand.
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        try {
                            // The loading dialog is shown before the fix is requested, and
                            // onLocationChanged closes it.
                            showDialog("定位中");
                            startLocation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
        // The adapter starts with no data; only the bind button inside a row reacts, passing that
        // row's entity to bindCommunity.
        communityAdapter = new CommunityAdapter(null);
        communityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.bind_community:
                        bindCommunity(communityAdapter.getData().get(i));
                        break;
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(communityAdapter);
        binding.tvCity.setOnClickListener(this
                ::onSelectCityClick);
        binding.search.setOnClickListener(this::onSearchClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSelectCityClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, SelectCityAc.class);
        // Request code 1001 is matched in onActivityResult, which reads the chosen
        // CityDetailEntity from the "detail" extra.
        startActivityForResult(intent, 1001);
    }

    private void onSearchClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, SearchHousingEstateAc.class);
        intent.putExtra("city", city);
        intent.putExtra("CITY_CODE", cityCode);
        intent.putExtra("ad_code", adCode);
        // The search bar and its layout are shared-element views named "search" and
        // "search_layout"; the started screen needs views with the same transition names for the
        // animation to link them.
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                Pair.create(binding.search, "search"),
                Pair.create(binding.searchLayout, "search_layout")
        );
        // With request code 107, a RESULT_OK from the search screen makes this screen finish with
        // RESULT_OK too.
        startActivityForResult(intent, 107, activityOptionsCompat.toBundle());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch acts only on RESULT_OK, so a cancelled child screen leaves this one
        // unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            CityDetailEntity cityDetailEntity = (CityDetailEntity) data.getSerializableExtra("detail");
            binding.tvCity.setText(cityDetailEntity.getName());
            city = cityDetailEntity.getName();
            // A manual pick overwrites city and adCode but keeps cityCode from the last location
            // fix.
            adCode = String.valueOf(cityDetailEntity.getCode());
            // On this path the city name goes in the cityName slot and adCode in the districtId
            // slot, with cityId empty.
            loadCommunities(pageIndex, pageSize, "", city, "", adCode, "");
        } else if (requestCode == 109 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 107 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Fetches one page and replaces the adapter's contents with it. A false status or a request
     * error is passed to o_2.j instead, and the previous list stays in place.
     */
    public final void loadCommunities(int pageIndex, int pageSize, String cityId, String cityName, String communityName, String districtId, String districtName) {
        housingModel.getCommunityList(pageIndex, pageSize, cityId, cityName, communityName, districtId, districtName,
                new CallbackWrapper<>(
                        new ResultCallback<ResultListBean<CommunityDetailEntity>>() {
                            @Override
                            public void onSuccess(ResultListBean<CommunityDetailEntity> result) {
                                if (result.getStatus()) {
                                    communityAdapter.setNewData(result.getData());
                                    // The empty-state view is attached only after a successful
                                    // load, so the list shows nothing at all before the first
                                    // result.
                                    View inflate = LayoutInflater.from(BindHousingEstateAc.this).inflate(R.layout.layout_community_empty, null);
                                    ((TextView) inflate.findViewById(R.id.tips)).setText("附近没有小区，换个地方试试");
                                    communityAdapter.setEmptyView(inflate);
                                } else {
                                    o_2.j(result.getStatusMessage());
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                o_2.j(message);
                            }
                        }, this, false, true
                )
        );
    }

    /**
     * Asks the server whether the community can be bound. On success it copies the community's
     * ids, names and address into a new ReceiveAddressDetailEntity and opens EditAddressAc with
     * type 1 under request code 109.
     */
    public final void bindCommunity(CommunityDetailEntity entity) {
        housingModel.checkCommunity(entity.getCommunityId(),
                new CallbackWrapper<>(
                        new ResultCallback<ResultObBean>() {
                            @Override
                            public void onSuccess(ResultObBean result) {
                                if (result.getStatus()) {
                                    Intent intent = new Intent();
                                    ReceiveAddressDetailEntity receiveAddressDetailEntity = new ReceiveAddressDetailEntity();
                                    receiveAddressDetailEntity.setCommunityId(entity.getCommunityId());
                                    receiveAddressDetailEntity.setCommunityName(entity.getCommunityName());
                                    receiveAddressDetailEntity.setProvinceName(entity.getProvinceName());
                                    receiveAddressDetailEntity.setProvinceId(entity.getProvinceId());
                                    receiveAddressDetailEntity.setCityName(entity.getCityName());
                                    receiveAddressDetailEntity.setCityId(entity.getCityId());
                                    receiveAddressDetailEntity.setDistrictName(entity.getDistrictName());
                                    receiveAddressDetailEntity.setDistrictId(entity.getDistrictId());
                                    receiveAddressDetailEntity.setAddress(entity.getAddress());
                                    intent.putExtra("detail", receiveAddressDetailEntity);
                                    intent.putExtra("type", 1);
                                    intent.setClass(BindHousingEstateAc.this, EditAddressAc.class);
                                    startActivityForResult(intent, 109);
                                } else {
                                    // Failure messages containing this phrase get a confirm dialog
                                    // whose second button dials a number taken from the message;
                                    // every other failure goes to o_2.j.
                                    if (result.getStatusMessage().contains("该小区还未开通")) {
                                        //弹出提示框
                                        XPopup.Builder builder = new XPopup.Builder(BindHousingEstateAc.this);
                                        builder.enableDrag(false);
                                        builder.asConfirm("提示", result.getStatusMessage(), "取消",
                                                        "拨打", () -> {
                                                            //拨打电话
                                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                                            // The number is everything after the first "打" in
                                                            // the message, so a message ending in "拨打12345"
                                                            // gives "tel:12345". If there is no "打", indexOf
                                                            // returns -1 and the whole message is used.
                                                            // ACTION_DIAL only opens the dialer with the number
                                                            // filled in.
                                                            Uri data = Uri.parse("tel:" + result.getStatusMessage().substring(result.getStatusMessage().indexOf("打") + 1));
                                                            intent.setData(data);
                                                            startActivity(intent);
                                                        }, null, false, R.layout.matrix_layout_common_alert_dialog
                                                )
                                                .show();
                                    } else {
                                        o_2.j(result.getStatusMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                o_2.j(message);
                            }
                        }, this, false, true
                )
        );
    }

    //开始定位
    public final void startLocation() throws Exception {
        // Builds a fresh client and option on each call. The listener is this activity, so the
        // single uncached, high-accuracy result arrives in onLocationChanged.
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // 需要返回地址信息
        locationOption.setNeedAddress(true);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 发起单次定位
        locationOption.setOnceLocation(true);
        // 不使用缓存定位
        locationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // The city is saved under "city" in SPUtils, which SelectCityAc reads to show the
                // current city.
                SPUtils.getInstance().put("city", aMapLocation.getCity());
                city = aMapLocation.getCity();
                // The last two characters of the district code are replaced with 00 to get a
                // city-level code, so 310115 becomes 310100. An empty code becomes an empty
                // string.
                adCode = TextUtils.isEmpty(aMapLocation.getAdCode()) ? "" : (aMapLocation.getAdCode().substring(0, (aMapLocation.getAdCode()).length() - 2) + "00");
                cityCode = aMapLocation.getCityCode();
                binding.tvCity.setText(city);
                // dismissDialog() runs on both success and failure, after the result is known.
                dismissDialog();
                // Here the rounded code goes in the cityId slot and districtId is empty, unlike
                // the manual city-pick path.
                loadCommunities(pageIndex, pageSize, adCode, aMapLocation.getCity(), "", "", "");
            } else {
                // Any nonzero error code counts as a failure; the SDK's code and info are logged.
                LogUtils.i(aMapLocation.getErrorCode() + "..." + aMapLocation.getErrorInfo());
                dismissDialog();
                o_2.j("获取定位失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where permission was not fully granted and startLocation
        // never ran.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

}
