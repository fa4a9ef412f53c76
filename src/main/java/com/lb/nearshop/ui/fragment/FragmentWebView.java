/*
 * Shows a web page under a title bar with a back button and a loading bar. The arguments carry the
 * URL, the title and an optional zoom flag. initData reads them into fields, and initView then
 * initialises LbWebView, loads the URL and wires up the progress and navigation clients.
 */
package com.lb.nearshop.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.ui.view.webview.LbWebView;

public class FragmentWebView extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.webview)
    LbWebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private String url;
    private String title;
    private boolean zoomFlag;

    public static FragmentWebView newInstance(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putString("WEB_TITLE", title);
        FragmentWebView fragment = new FragmentWebView();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the two-argument factory, but also stores the zoom flag, which otherwise defaults to
     * false.
     */
    public static FragmentWebView newInstance(String title, String url, boolean zoomFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putString("WEB_TITLE", title);
        bundle.putBoolean("WEB_ZOOM_FLAG", zoomFlag);
        FragmentWebView fragment = new FragmentWebView();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("WEB_URL")) {
            this.url = bundle.getString("WEB_URL");
        }
        if (bundle.containsKey("WEB_TITLE")) {
            this.title = bundle.getString("WEB_TITLE");
        }
        if (bundle.containsKey("WEB_ZOOM_FLAG")) {
            this.zoomFlag = bundle.getBoolean("WEB_ZOOM_FLAG");
        }
    }

    @Override
    public void initView() {
        // Only a true zoom flag uses the flagged init; false or absent goes through the plain
        // init().
        if (zoomFlag) {
            mWebView.init(zoomFlag);
        } else {
            mWebView.init();
        }
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. The bar stays visible while loading and is hidden
                // once it reaches 100.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText(title);
        // The title bar's left image acts as a back button that pops this page.
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void requestError(String message) {
    }

    @Override
    public String getPageTag() {
        return FragmentWebView.class.getName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }
}
