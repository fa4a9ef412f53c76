/*
 * A WebView subclass whose settings are applied only when init is called: JavaScript, zoom,
 * caching into the app cache directory, optional doubled text size, and mixed content from
 * Lollipop on. Links load inside the view, and downloads go out as a view intent started from the
 * stored context.
 */
package com.lb.nearshop.ui.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lb.nearshop.config.AppConfigManager;

public class LbWebView extends WebView {
    /**
     * Saved by the constructors so the download listener can start the view intent.
     */
    private Context context;

    public LbWebView(Context context) {
        super(context, null);
        this.context = context;
    }

    public LbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    /**
     * Setup with normal text size; the constructors leave the settings untouched, so one of the
     * init overloads must be called.
     */
    public void init() {
        init(false);
    }
    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    public void init(boolean enlargeText) {
        final WebSettings webSettings = this.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //优先加载
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.getSettings().setBlockNetworkImage(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        // Together these honor the page's viewport tag and start zoomed out so the page fits the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放

        this.getSettings().setBlockNetworkImage(false);
        // Uses cached resources whenever present, even if expired, and goes to the network only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCachePath(AppConfigManager.DIR_APP_CACHE);
        //启动应用缓存
        webSettings.setAppCacheEnabled(true);
        if (enlargeText) {
            // 200 draws text at twice the default 100 percent size.
            webSettings.setTextZoom(200);
        }
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片

        // Mixed content mode exists only from Lollipop on; compatibility mode lets a secure page
        // load some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

            this.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Returning false keeps the navigation inside this view.
                    return false;
                }
            });

        // 下载链接交给系统处理
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The system picks the app that opens the download URL.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

}
