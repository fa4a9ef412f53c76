/*
 * Receives WeChat Pay's result. handleIntent parses the intent WeChat sent and calls back into
 * onResp. onResp turns a pay response into a success or fail event on the default EventBus, then
 * closes this screen.
 */
package com.lb.nearshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.event.WxPayFailEvent;
import com.lb.nearshop.event.WxPaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay hands its result back here; the paying page learns it from WxPaySuccessEvent or
 * WxPayFailEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstant.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest result when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type post no event, but the screen still closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK posts the fail event, a cancel included.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WxPaySuccessEvent());
            } else {
                EventBus.getDefault().post(new WxPayFailEvent());
            }
        }
        // Runs in every case, so this screen never stays open after the result.
        finish();
    }
}
