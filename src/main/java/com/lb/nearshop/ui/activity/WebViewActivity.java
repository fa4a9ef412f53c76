/*
 * Shows a web page in a WebView under a title bar with a load progress bar, and lets page script
 * call back into the activity. onCreate binds the views, then initData copies the intent extras
 * into fields, and initView uses those fields to load the page and set the title. Page script
 * calls doInvited to open a share dialog, whose choice shares the link from the page along with
 * the stored text and image. It calls receiveSuccess to post a ShopRefreshEvent. Both callbacks
 * hop to the UI thread before doing any work.
 */
package com.lb.nearshop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseActivity;
import com.lb.nearshop.event.ShopRefreshEvent;
import com.lb.nearshop.ui.dialog.DialogShare;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.lb.BizUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private String url;
    private String title;
    private String imgUrl;
    private String shareContent;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is kept for the share callbacks inside anonymous classes, where this would
        // refer to the inner object.
        mContext = this;
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // initData must run before initView, because initView reads url and title.
        initData();
        initView();

    }

    private void initData() {
        // The extras bundle must exist, since it is read without a check. Each key is optional,
        // and a missing key leaves its field null.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("SHARE_CONTENT")){
            // SHARE_CONTENT is read as a Serializable and cast, so the sender must have stored a
            // String under that key.
            shareContent = (String) bundle.getSerializable("SHARE_CONTENT");
        }
        if (bundle.containsKey("WEB_URL")){
            url = bundle.getString("WEB_URL");
        }
        if (bundle.containsKey("WEB_TITLE")){
            title = bundle.getString("WEB_TITLE");
        }
        if (bundle.containsKey("IMAGE_URL")){
            imgUrl = bundle.getString("IMAGE_URL");
        }
    }

    private void initView() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for page script to reach the "android" object registered below.
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is toggled on every progress callback. For example, progress 40 shows it
                // and 100 hides it.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.loadUrl(url);
        // Exposes this activity's @JavascriptInterface methods to page script as the global object
        // android, e.g. android.doInvited(link).
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText(title);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below, so each visible period of this screen is
        // reported.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Page script calls this on a thread other than the UI thread, so the dialog work is posted
     * with runOnUiThread. The url parameter is the link supplied by the page and shadows the field
     * of the same name; the parameter, not the loaded address, is what gets shared.
     */
    @JavascriptInterface
    public void doInvited(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DialogShare dialogShare = BizUtil.showShareDialog(getSupportFragmentManager(), url);
                // When BizUtil.showShareDialog returns null, no listener is attached and the call
                // ends quietly.
                if (dialogShare != null){
                    dialogShare.setOnPlatformClickListener(new DialogShare.OnSharePlatformClick() {
                        @Override
                        public void onPlatformClick(int id) {
                            switch (id){
                                case R.id.ly_share_weichat:
                                    // The dialog is dismissed before sharing. The two cases differ
                                    // only in the platform key passed last, and any other id is
                                    // ignored.
                                    dialogShare.dismiss();

                                    BizUtil.share(mContext,"免费拿积分，商品免费换",shareContent,url,imgUrl,"Wechat");
                                    break;
                                case R.id.ly_share_weichat_circle:
                                    dialogShare.dismiss();
                                    BizUtil.share(mContext,"免费拿积分，商品免费换",shareContent,url,imgUrl, "WechatMoments");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Hops to the UI thread before posting ShopRefreshEvent on the default EventBus, so the post
     * comes from there.
     */
    @JavascriptInterface
    public void receiveSuccess(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ShopRefreshEvent());
            }
        });

    }
}
