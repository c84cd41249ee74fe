/*
 * Receives the reply WeChat sends back after a payment, turns a pay-type reply into a result event
 * on the default EventBus, and closes. The WXAPI instance is built in onCreate and reused in
 * onNewIntent, so onCreate must have run before any later intent arrives.
 */
package com.brivofen.hs.carlot.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivofen.hs.carlot.bean.EventBusWeChatPayStatus;
import com.brivofen.hs.carlot.utils.WxApi;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns a payment's result to this screen (<package>.wxapi.WXPayEntryActivity). It
 * passes the result code on to ToPayActivity as EventBusWeChatPayStatus and closes: 0 paid, -1
 * failed, -2 cancelled.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxApi.APP_ID);
        // handleIntent parses the launching intent and calls onResp back on this object.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the reply being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new EventBusWeChatPayStatus(resp.errCode));
        }
        finish();
    }
}
