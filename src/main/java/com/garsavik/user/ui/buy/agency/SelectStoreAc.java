/*
 * Lists the stores of a community so the user can pick one and returns that pick to the caller.
 * initData reads communityId from the launching intent, wires the adapter's image-preview child
 * click and its row click, then calls loadStores, which fills the adapter from the repository
 * response and appends an end-of-list footer. Picking a store with shopStatus 0 puts the whole
 * StoreDetailEntity under the "detail" extra with RESULT_OK and finishes; any other status only
 * passes a message to o_2.j. The fields are set in initData, so loadStores must not run before it.
 */
package com.garsavik.user.ui.buy.agency;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.garsavik.user.R;
import com.garsavik.user.databinding.AcSelectStoreBinding;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.entity.StoreDetailEntity;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.repository.HttpRepository;
import com.garsavik.user.ui.buy.agency.adapter.StoreAdapter;

import cc.shinichi.library.ImagePreview;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import g.k.c.o_2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class SelectStoreAc extends BaseActivity<AcSelectStoreBinding, BaseViewModel> {

    public StoreAdapter storeAdapter;
    public HttpRepository storeRepository;
    public String communityId;

    // 没有更多数据时底部显示的文字
    static {
        // This is a static, app-wide field, so it changes the footer text of every ClassicsFooter
        // once this class loads, and a later assignment from another screen replaces it.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "暂无更多营业店铺了..";
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_select_store;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        // 初始化仓库
        storeRepository = new HttpRepository();

        // 设置标题栏
        binding.titleBar.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.titleBar.tvTitle.setText("哪里购买");

        // 获取传递的社区ID
        if (getIntent() != null) {
            // communityId stays null when the extra is missing and is still passed to loadStores
            // as is.
            communityId = getIntent().getStringExtra("communityId");
        }

        // 初始化RecyclerView
        storeAdapter = new StoreAdapter(null);
        storeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the store image child opens a preview; clicks on other child ids are
                // ignored.
                if (view.getId() == R.id.im_store) {
                    ImagePreview preview = ImagePreview.getInstance();
                    preview.setContext(SelectStoreAc.this);
                    preview.setIndex(0);
                    // shopImageUrl holds several URLs joined by ';', so "a.jpg;b.jpg" becomes a
                    // two-item list and the preview opens on index 0, the first image.
                    List<String> images = Arrays.asList(storeAdapter.getData().get(i).getShopImageUrl().split(";"));
                    preview.setImageList(images);
                    preview.setShowDownButton(false);
                    preview.start();
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(storeAdapter);

        // 设置店铺选择回调
        storeAdapter.setOnItemClickListener(this::onStoreItemSelected);

        // 加载店铺数据
        loadStores(communityId);
    }

    // 点击返回按钮
    private void onBackClick(View view) {
        finish();
    }

    // 店铺选择处理
    private void onStoreItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // 检查店铺状态
        if (storeAdapter.getData().get(position).getShopStatus() == 0) {
            Intent intent = new Intent();
            intent.putExtra("detail", (Serializable) storeAdapter.getData().get(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            o_2.j("该店铺暂停营业");
        }
    }

    // 网络请求：加载店铺列表
    public final void loadStores(String communityId) {
        // The second argument is an empty string; the wrapper gets this activity as its context.
        storeRepository.getStoreList(communityId, "", new CallbackWrapper<>(
                new ResultCallback<ResultListBean<StoreDetailEntity>>() {
                    @Override
                    public void onSuccess(ResultListBean<StoreDetailEntity> resultObBean) {
                        if (resultObBean.getStatus()) {
                            try {
                                storeAdapter.setList(resultObBean.getData());
                                // All stores come back in one response, so paging is turned off
                                // right after the list is filled.
                                binding.refreshLayout.setNoMoreData(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The footer is added on both the success and the failure branch, so
                            // the end-of-list view shows even when the response reports failure.
                            View addView = LayoutInflater.from(SelectStoreAc.this).inflate(R.layout.footer_list_end, null);
                            storeAdapter.addFooterView(addView);
                        } else {
                            o_2.j(resultObBean.getStatusMessage());
                            View addView = LayoutInflater.from(SelectStoreAc.this).inflate(R.layout.footer_list_end, null);
                            storeAdapter.addFooterView(addView);
                        }

                    }

                    @Override
                    public void onError(int i, String s) {
                        // On a request error only the message is reported; the list keeps whatever
                        // it already held.
                        o_2.j(s);
                    }
                }, SelectStoreAc.this, false, true));
    }
}
