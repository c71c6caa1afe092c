/*
 * Lets the user enter pickup codes for parcels at each pickup address and returns the edited
 * address list to the caller. initData takes the address list and communityId from the intent,
 * shows the list through PickupAddressAdapter, and fetches addresses from the repository only when
 * none were passed in. The tv_add child appends a new ExpressInfoEntity to that address's items,
 * and the confirm button will not finish while any item is not marked selected. onCreate hides the
 * confirm button while the soft keyboard is open and, whenever the app returns to the foreground,
 * strips the "取件码" text from the clipboard; onDestroy removes that foreground listener.
 */
package com.garsavik.user.ui.buy.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.garsavik.user.R;
import com.garsavik.user.databinding.AcAddExpressBinding;
import com.garsavik.user.entity.ExpressInfoEntity;
import com.garsavik.user.entity.PickupAddressEntity;
import com.garsavik.user.entity.ResultListBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.repository.HttpRepository;
import com.garsavik.user.ui.buy.express.adapter.PickupAddressAdapter;
import com.garsavik.user.utils.SoftHideKeyBoardUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import g.k.c.o_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class AddExpressDeliveryInformationAc extends BaseActivity<AcAddExpressBinding, BaseViewModel> {
    public List<PickupAddressEntity> pickupAddresses;
    public String communityId;
    public HttpRepository addressRepository;
    public PickupAddressAdapter addressAdapter;
    private Utils.OnAppStatusChangedListener appStatusListener;

    // 没有更多数据时底部显示的文字
    static {
        // This is a static, app-wide footer text, so it overwrites whatever another screen set
        // before this class loaded.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "暂无更多数据了..";
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_add_express;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE resizes the window for the keyboard, and STATE_HIDDEN keeps the keyboard
        // closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //键盘监听
        SoftHideKeyBoardUtil.assistActivity(this);
        KeyboardUtils.registerSoftInputChangedListener(this, this::updateLayoutForKeyboard);
        // 应用回到前台时处理剪切板中的取件码
        AppUtils.registerAppStatusChangedListener(appStatusListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                // Each foreground event posts a new clipboard read that runs 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 获取剪切板里的内容
                            CharSequence charSequence = ClipboardUtils.getText();
                            if (TextUtils.isEmpty(charSequence)) {
                                return;
                            }
                            String getContent = charSequence.toString();
                            // Example: "取件码 12-3 4" becomes "12-34". The marker text is removed,
                            // every run of whitespace is dropped, and the result is written back
                            // to the clipboard, so a later paste gives only the code.
                            if (getContent.contains("取件码")) {
                                String replace = getContent.replace("取件码", "").replaceAll("\\s+", "");
                                ClipboardUtils.copyText(replace.trim());
                            }

                        } catch (Exception e) {
                            // Clipboard failures are caught here, so a foreground event cannot
                            // crash the screen through this read.
                            e.printStackTrace();
                        }

                    }
                }, 500);
            }

            @Override
            public void onBackground(Activity activity) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterAppStatusChangedListener(appStatusListener);
    }

    private void updateLayoutForKeyboard(int keyboardHeight) {
        // Any positive height counts as the keyboard being shown, and a height of zero brings the
        // confirm button back.
        if (keyboardHeight > 0) {
            // 键盘弹出
            binding.btnConfirm.setVisibility(View.GONE);
        } else {
            // 键盘隐藏
            binding.btnConfirm.setVisibility(View.VISIBLE);
        }
    }

    // 快递条目回调，不做处理
    public static void onExpressItemChanged(int out, int inside) {

    }


    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // Unchecked cast: the extra must hold a List of PickupAddressEntity or be absent, and
            // when it is absent the list is null.
            pickupAddresses = (List<PickupAddressEntity>) getIntent().getSerializableExtra("pickupAddressEntities");
            communityId = getIntent().getStringExtra("communityId");
        }

        addressRepository = new HttpRepository();
        //初始化标题栏
        binding.titleBar.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.titleBar.tvTitle.setText("添加快递信息");

        //初始化recyclerView
        addressAdapter = new PickupAddressAdapter(pickupAddresses, true, AddExpressDeliveryInformationAc::onExpressItemChanged);
        binding.recyclerView.setAdapter(addressAdapter);
        // Addresses are fetched only when none came with the intent, so a list passed back in
        // keeps the items the user already entered.
        if (pickupAddresses == null || pickupAddresses.isEmpty()) {
            loadPickupAddresses(communityId);
        }
        addressAdapter.setOnItemChildClickListener(this::addExpressItem);

        //取件码必填
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);

    }

    //点击返回
    private void onBackClick(View view) {
        finish();
    }

    private void addExpressItem(BaseQuickAdapter adapter, View v, int position) {
        if (v.getId() == R.id.tv_add) {
            List<ExpressInfoEntity> list = new ArrayList<>();
            // Existing items are copied into a new list before the addition. With two items, for
            // example, the new entity gets number 3 (size 2 + 1).
            if (addressAdapter.getData().get(position).getItems() != null && !addressAdapter.getData().get(position).getItems().isEmpty()) {
                list.addAll(addressAdapter.getData().get(position).getItems());
            }
            list.add(new ExpressInfoEntity(list.size()+1));
            addressAdapter.getData().get(position).setItems(list);
            // Only this row is rebound, then the soft keyboard is hidden.
            addressAdapter.notifyItemChanged(position);
            KeyboardUtils.hideSoftInput(this);
        }
    }

    // 点击确定
    private void onConfirmClick(View view) {
        // Every item of every address must report isSelect true, while addresses with null or
        // empty items pass. The first unmarked item stops the check with a message, and no result
        // is set.
        for (int i = 0; i < addressAdapter.getData().size(); i++) {
            if (addressAdapter.getData().get(i).getItems() != null && !addressAdapter.getData().get(i).getItems().isEmpty()) {
                for (int j = 0; j < addressAdapter.getData().get(i).getItems().size(); j++) {
                    if (!addressAdapter.getData().get(i).getItems().get(j).isSelect()) {
                        o_2.j("取件码不能为空");
                        return;
                    }
                }
            }
        }
        Intent intent = new Intent();
        // The adapter's whole data list is returned under "detail", including addresses with no
        // items; the cast needs that list to be Serializable.
        intent.putExtra("detail", (Serializable) addressAdapter.getData());
        setResult(RESULT_OK, intent);
        finish();
    }

    //网络请求
    public final void loadPickupAddresses(String communityId) {
        addressRepository.getPickupAddressList(communityId, new CallbackWrapper<>(
                new ResultCallback<ResultListBean<PickupAddressEntity>>() {
                    @Override
                    public void onSuccess(ResultListBean<PickupAddressEntity> resultObBean) {
                        if (resultObBean.getStatus()) {
                            addressAdapter.setList(resultObBean.getData());
                            // One response carries all addresses, so paging is turned off.
                            binding.refreshLayout.setNoMoreData(true);
                        } else {
                            o_2.j(resultObBean.getStatusMessage());
                        }

                    }

                    @Override
                    public void onError(int i, String s) {
                        o_2.j(s);
                    }
                }, AddExpressDeliveryInformationAc.this, false, true));
    }

}
