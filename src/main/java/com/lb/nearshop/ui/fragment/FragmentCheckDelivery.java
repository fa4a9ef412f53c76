/*
 * Shows a web page inside a fragment, under a title bar whose back image pops this fragment.
 * newInstance stores the URL in the arguments, and initData copies it into webUrl. initView then
 * sets up the WebView: it enables JavaScript, shows or hides a progress bar as the page loads,
 * starts loading webUrl, exposes this fragment to page scripts and keeps link clicks inside the
 * WebView. webUrl has to be read before initView runs, because initView loads whatever it holds.
 */
package com.lb.nearshop.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentCheckDelivery extends BaseCommonFragment{

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    //网页路径
    protected String webUrl;

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    /**
     * Puts the URL into the argument bundle under "WEB_URL", so it is kept when the fragment is
     * recreated and initData can read it back.
     */
    public static FragmentCheckDelivery newInstance(String webUrl) {
        FragmentCheckDelivery fragment = new FragmentCheckDelivery();
        Bundle args = new Bundle();
        args.putString("WEB_URL",webUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle bundle = getArguments();
        // webUrl is only assigned when the key is present, so a fragment created without
        // newInstance keeps a null URL.
        if(bundle.containsKey("WEB_URL")) {
            webUrl = bundle.getString("WEB_URL");
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void initView() {
        ntb.setTitleText("查看物流");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        //设置webview可以设置JavaScript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        //根据加载进度显示或隐藏进度条
        mWebView.setWebChromeClient(new WebChromeClient(){
            // Loading progress runs from 0 to 100: any value below 100 shows the bar and 100 hides
            // it, so each new load shows the bar again.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Loading starts here, and the WebViewClient below is registered just after.
        mWebView.loadUrl(webUrl);
        //设置java本地方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(this,"android");
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
    }

    @Override
    public String getPageTag() {
        return FragmentCheckDelivery.class.getName();
    }

    /**
     * Session expiry, refresh completion and request errors all need no handling on this page.
     */
    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void requestError(String msg) {

    }
}
