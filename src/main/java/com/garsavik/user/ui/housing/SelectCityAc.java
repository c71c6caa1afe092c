/*
 * Shows a city picker built from the bundled assets file city.json. Each group's initial becomes a
 * header row followed by that group's cities, and the header is pinned while the list scrolls. An
 * A–Z side bar jumps to the first row whose pinyin starts with the chosen letter, and a search box
 * filters rows by name. Tapping a city (not a header) returns it to the caller in the "detail"
 * extra with RESULT_OK. The current-city label shows the name stored under "city" in SPUtils.
 */
package com.garsavik.user.ui.housing;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CloseUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavik.user.R;
import com.garsavik.user.databinding.AcSelectCityBinding;
import com.garsavik.user.entity.AllCityEntity;
import com.garsavik.user.entity.CityDetailEntity;
import com.garsavik.user.ui.housing.adapter.CityAdapter;
import com.gyf.immersionbar.ImmersionBar;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import com.blankj.utilcode.util.SPUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class SelectCityAc extends BaseActivity<AcSelectCityBinding, BaseViewModel> {
    /**
     * These are the side-bar labels; "#" scrolls only if some row's pinyin begins with '#'.
     */
    public static final String[] indexLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};
    public PinnedHeaderItemDecoration itemDecoration;
    public CityAdapter cityAdapter;
    /**
     * Holds the full list. Filtering builds new lists and never changes this one, so clearing the
     * search restores every row.
     */
    public List<CityDetailEntity> cityList = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_select_city;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.fitsSystemWindows(false);
        immersionBar.transparentStatusBar();
        immersionBar.titleBar(binding.titleBar).init();
        cityAdapter = new CityAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(cityAdapter);
        // Shows the stored city name, or 暂无 when nothing has been saved yet.
        binding.tvCurrentCity.setText(TextUtils.isEmpty(SPUtils.getInstance().getString("city")) ? "暂无" : SPUtils.getInstance().getString("city"));
        // Rows of item type 1 are pinned as section headers.
        PinnedHeaderItemDecoration.Builder builder = new PinnedHeaderItemDecoration.Builder(1);
        builder.enableDivider(false);
        itemDecoration = builder.create();
        binding.recyclerView.addItemDecoration(itemDecoration);
        cityAdapter.setOnItemClickListener(this::onCityItemClick);
        WaveSideBar waveSideBar = (WaveSideBar) findViewById(R.id.sideBar);
        waveSideBar.setTextColor(getResources().getColor(R.color.black));
        waveSideBar.setMaxOffset(100);
        waveSideBar.setPosition(0);
        waveSideBar.setTextAlign(0);
        waveSideBar.setLazyRespond(true);
        waveSideBar.setIndexItems(indexLetters);
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans from the top and scrolls the first row whose pinyin starts with the chosen
                // letter to the top of the list. Rows whose pinyin is null or empty throw and are
                // skipped; if nothing matches, the list does not move.
                for (int i = 0; i < cityAdapter.getData().size(); i++) {
                    try {
                        if (String.valueOf(cityAdapter.getData().get(i).getPinyin().charAt(0)).equals(index)) {
                            ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Gson gson = new Gson();
        String json = readCityJson();
        Type type = new TypeToken<AllCityEntity>() {
        }.getType();
        AllCityEntity data = gson.fromJson(json, type);
        cityList = new ArrayList<>();
        // For each group, a header entity built from the group's initial, with 1 as the third
        // argument, is added first, followed by that group's cities.
        for (int i = 0; i < data.getCity().size(); i++) {
            cityList.add(new CityDetailEntity(data.getCity().get(i).getInitial(), data.getCity().get(i).getInitial(), 1));
            cityList.addAll(data.getCity().get(i).getList());
        }
        cityAdapter.setNewData(cityList);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                // Non-empty text filters the full list by name; an empty field shows the full list
                // again.
                if (!TextUtils.isEmpty(chars.toString())) {
                    cityAdapter.setNewData(filterCities(chars.toString(), cityList));
                } else {
                    cityAdapter.setNewData(cityList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.back.setOnClickListener(this::onBackClick);
    }

    private void onCityItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows of item type 0 are returned to the caller; taps on header rows do nothing.
        if (cityAdapter.getData().get(position).getItemType() == 0) {
            Intent intent = new Intent();
            intent.putExtra("detail", (Serializable) cityAdapter.getData().get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Keeps, in their original order, the rows whose name contains the text; matching is
     * case-sensitive, and header rows are kept too if their name matches.
     */
    public List<CityDetailEntity> filterCities(String searchText, List<CityDetailEntity> cities) {
        List<CityDetailEntity> resultCities = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getName().contains(searchText)) {
                resultCities.add(cities.get(i));
            }
        }
        return resultCities;
    }

    //获取assets文件夹下的city.json文件
    public final String readCityJson() {
        // Lines are joined without separators, which does not affect JSON parsing. On an
        // IOException, whatever was read so far (possibly nothing) is returned, and the reader is
        // still closed.
        StringBuilder sb = new StringBuilder();
        AssetManager assets = getAssets();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(assets.open("city.json")));
            String readLine = null;
            while ((readLine = reader.readLine()) != null) {
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(reader);
        }
        return sb.toString();
    }
}
