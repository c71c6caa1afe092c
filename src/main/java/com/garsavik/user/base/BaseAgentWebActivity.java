/*
 * Shows a web page inside an activity: subclasses supply the layout, the parent view, the URL and
 * their view-model hooks, and this base joins a BridgeWebView to AgentWeb and loads the URL.
 * onPostCreate runs the setup hooks after onCreate, and the page is built only when buildAgentWeb
 * is called. Each page title the chrome client receives is passed to setTitle, which does nothing
 * unless overridden.
 */
package com.garsavik.user.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

/**
 * A screen that shows getUrl() in a bridge WebView placed in getAgentWebParent(). The subclass
 * sets its content view in onCreate; the page is built once that is done.
 */
public abstract class BaseAgentWebActivity extends AppCompatActivity {
    protected AgentWeb mAgentWeb;
    protected BridgeWebView mBridgeWebView;
    protected BaseAgentWebActivity mContext = this;

    public abstract int getLayoutId();

    public abstract ViewModel getViewModel();

    public abstract void bindViewModel(ViewDataBinding binding);

    public abstract void initData();

    public abstract void initListener();

    public abstract ViewGroup getAgentWebParent();

    public abstract String getUrl();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set the content view. The binding passed is null, so an override
        // must cope with null, and initData always runs before initListener.
        bindViewModel(null);
        initData();
        initListener();
    }

    protected void buildAgentWeb() {
        // The same view is kept in mBridgeWebView and handed to setWebView. The -1, -1 params are
        // MATCH_PARENT both ways, and getAgentWebParent must already return a view in the layout
        // when this runs.
        mBridgeWebView = new BridgeWebView(this);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebView(mBridgeWebView)
                .setWebViewClient(getWebViewClient())
                .setWebChromeClient(getWebChromeClient())
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient();
    }

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(view, title);
            }
        };
    }

    public void setTitle(WebView view, String title) {
    }
}
