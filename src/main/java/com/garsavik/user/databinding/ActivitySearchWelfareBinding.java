/*
 * Binds a search layout. It holds a back image and search input with a search text, three source
 * tabs (each a LinearLayout plus a TextView label), a history block, and a hot-word list with a
 * refresh image. The history block has a delete image, an empty-history text and a LabelsView. A
 * result block holds a SynthesisLinearLayout, a SmartRefreshLayout and a goods RecyclerView. The
 * constructor resolves every reference once from the root; this class sets no texts or visibility
 * itself.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.garsavik.user.R;
import com.garsavik.user.wdight.SynthesisLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivitySearchWelfareBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final EditText etSearch;
    public final TextView tvSearch;
    public final LinearLayout llTaobao;
    public final LinearLayout llJd;
    public final LinearLayout llPdd;
    public final TextView tvTaobao;
    public final TextView tvJd;
    public final TextView tvPdd;
    public final LinearLayout layoutHistory;
    public final ImageView ivDeleteHistory;
    public final TextView tvNoHistory;
    public final LabelsView labelsHistory;
    public final ImageView ivRefreshHot;
    public final RecyclerView rvHotWords;
    public final LinearLayout layoutResult;
    public final SynthesisLinearLayout synthesisLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvGoods;

    public ActivitySearchWelfareBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.ivBack = root.findViewById(R.id.iv_back);
        this.etSearch = root.findViewById(R.id.et_search);
        this.tvSearch = root.findViewById(R.id.tv_search);
        // The three tab containers are typed LinearLayout, so ll_taobao, ll_jd and ll_pdd must be
        // LinearLayouts, or the assignment throws a ClassCastException.
        this.llTaobao = root.findViewById(R.id.ll_taobao);
        this.llJd = root.findViewById(R.id.ll_jd);
        this.llPdd = root.findViewById(R.id.ll_pdd);
        this.tvTaobao = root.findViewById(R.id.tv_taobao);
        this.tvJd = root.findViewById(R.id.tv_jd);
        this.tvPdd = root.findViewById(R.id.tv_pdd);
        // layoutHistory and layoutResult are separate containers, so the history block and the
        // result block can be shown or hidden independently.
        this.layoutHistory = root.findViewById(R.id.layout_history);
        this.ivDeleteHistory = root.findViewById(R.id.iv_delete_history);
        this.tvNoHistory = root.findViewById(R.id.tv_no_history);
        // The LabelsView class comes from the donkingliang labels library; the labels_history view
        // must be of that type.
        this.labelsHistory = root.findViewById(R.id.labels_history);
        this.ivRefreshHot = root.findViewById(R.id.iv_refresh_hot);
        this.rvHotWords = root.findViewById(R.id.rv_hot_words);
        this.layoutResult = root.findViewById(R.id.layout_result);
        // SynthesisLinearLayout is the app's own view class from its wdight package; the field
        // type fixes which view class synthesis_layout must be.
        this.synthesisLayout = root.findViewById(R.id.synthesis_layout);
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.rvGoods = root.findViewById(R.id.rv_goods);
    }
}
