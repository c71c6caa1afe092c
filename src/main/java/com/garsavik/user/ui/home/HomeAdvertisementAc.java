/*
 * Shows a full-screen advertisement image with a five-second skip countdown. initData makes the
 * status bar transparent, starts loadAdvertisement and posts countdownRunnable on the shared
 * handler. The runnable updates the skip label once a second and finishes the activity when the
 * count runs out. Tapping the skip label finishes at once, and onDestroy removes pending countdown
 * posts.
 */
package com.garsavik.user.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.garsavik.user.R;
import com.garsavik.user.databinding.AcHomeAdvertisementBinding;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.repository.HttpRepository;
import com.garsavik.user.utils.ImageLoadUtil;

import com.gyf.immersionbar.ImmersionBar;
import g.k.c.o_2;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class HomeAdvertisementAc extends BaseActivity<AcHomeAdvertisementBinding, BaseViewModel> {
    public int countdownSeconds = 5;
    public Handler handler = new Handler();
    public HttpRepository repository;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_home_advertisement;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.navigationBarColor(R.color.white);
        statusBar.statusBarDarkFont(false);
        statusBar.fitsSystemWindows(false);
        statusBar.transparentStatusBar();
        statusBar.init();
        //初始化仓库
        repository = new HttpRepository();
        // 加载广告内容和网络图片等操作
        loadAdvertisement();
        // 设置点击监听器
        binding.tvSkip.setOnClickListener(this::onSkipClick);
        // The label is set here and again by the first run, which is posted with no delay.
        binding.tvSkip.setText(countdownSeconds + "s跳过");
        handler.post(countdownRunnable);
    }

    private void onSkipClick(View view) {
        // 点击跳过按钮直接关闭页面
        finish();
    }

    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            binding.tvSkip.setText(countdownSeconds + "s跳过");
            // Starting from 5, five runs show 5s down to 1s; after showing 1 the count drops to 0
            // and finish is called. The repost that follows is cleared by removeCallbacks in
            // onDestroy.
            countdownSeconds--;
            if (countdownSeconds < 1) {
                // 计时结束，关闭页面
                finish();
            }
            handler.postDelayed(countdownRunnable, 1000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面关闭后停止倒计时
        handler.removeCallbacks(countdownRunnable);
    }

    //网络请求
    public final void loadAdvertisement() {
        repository.getAdvertisement(new CallbackWrapper<>(
                new ResultCallback<ResultObBean>() {
                    @Override
                    public void onSuccess(ResultObBean resultObBean) {
                        if (resultObBean.getStatus()) {
                            try {
                                ImageLoadUtil.loadImage(HomeAdvertisementAc.this, resultObBean.getResultValue().substring(resultObBean.getResultValue().indexOf("h")), binding.ivAdvertisement);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            o_2.j(resultObBean.getStatusMessage());
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        o_2.j(s);
                    }
                }, HomeAdvertisementAc.this, false, true));
    }
}
