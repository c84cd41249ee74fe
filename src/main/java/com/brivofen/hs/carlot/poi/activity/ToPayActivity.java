/*
 * Takes an existing order id, shows its merchant, service and amount, and pays it with WeChat or
 * Alipay. initView loads the order details and registers with EventBus. The pay button asks the
 * server for payment parameters for the chosen method, and success hands them to the matching SDK.
 * WeChat results return as an EventBusWeChatPayStatus event, and Alipay results return through
 * mHandler after a background thread. A successful payment closes any open order details screen,
 * opens a new one for this order, posts EventBusPaySuccess with Position and finishes.
 */
package com.brivofen.hs.carlot.poi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.hs.data.AlipayBean;
import com.hs.data.OrderDetail;
import com.hs.data.ToPayBean;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.Alipay.AuthResult;
import com.brivofen.hs.carlot.Alipay.PayResult;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventBusPaySuccess;
import com.brivofen.hs.carlot.bean.EventBusWeChatPayStatus;
import com.brivofen.hs.carlot.fragment.MyOrderDetailsActivity;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//支付页面
public class ToPayActivity extends SimpleTitleActivity implements HttpCallbackListener {
    /**
     * Created lazily on the first WeChat payment from the app id in the server response; WxToPay
     * relies on it being set by then.
     */
    IWXAPI api;
    private TextView mTvOrderPayPoiName, mTvOrderPayServiceName, mTvOrderPayMoney;
    RadioButton mRBtnWeChat, mRBtnAlipay;
    /**
     * Set to the current activity when initView runs.
     */
    public static ToPayActivity instance = null;
    private int mOrderId = 0;
    private int Position = 0;
    RelativeLayout mRelaWeChat, mRelaAlipay;
    TextView mToPay;
    /**
     * Pay type codes sent to setMyOrderPay; the checked radio button picks which one.
     */
    String WXPAY = "WXPAY", ALIPAY = "ALIPAY";

    @Override
    public int setContentView() {
        return R.layout.activity_topay;
    }

    @Override
    protected void initView() {
        super.initView();
        instance = this;
        setTitle("支付");
        // Read with getInt, so a missing extra becomes 0 and the details request below asks for
        // order "0".
        mOrderId = getIntent().getExtras().getInt("orderId");
        // Not shown on screen. It is only forwarded in EventBusPaySuccess and the order details
        // call.
        Position = getIntent().getExtras().getInt("position");
        mRelaWeChat = (RelativeLayout) findViewById(R.id.rela_pay_type_weixin);
        mRelaAlipay = (RelativeLayout) findViewById(R.id.rela_pay_type_alipy);
        mRBtnWeChat = (RadioButton) findViewById(R.id.rb_pay_type_weixin);
        mRBtnAlipay = (RadioButton) findViewById(R.id.rb_pay_type_alipay);

        mTvOrderPayPoiName = (TextView) findViewById(R.id.tv_order_pay_poi_name);
        mTvOrderPayServiceName = (TextView) findViewById(R.id.tv_order_pay_service_name);
        mTvOrderPayMoney = (TextView) findViewById(R.id.tv_order_pay_money);
        mToPay = (TextView) findViewById(R.id.tv_pay_sure);

        mRBtnWeChat.setOnClickListener(this);
        mRBtnAlipay.setOnClickListener(this);
        mRelaWeChat.setOnClickListener(this);
        mRelaAlipay.setOnClickListener(this);
        mToPay.setOnClickListener(this);

        dialog.setMessage("正在获取订单信息...");
        dialog.show();
        // The reply comes back as Http.MYORDERDETAILS and fills the name, service and amount
        // labels in success.
        http.getMyOrderDetails(this, String.valueOf(mOrderId), this);
        // Needed for onEventMainThread to receive WeChat results; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A row and its radio button act the same way. Each click checks one method and clears
            // the other by hand, so after any pick exactly one is checked.
            case R.id.rela_pay_type_weixin://微信
                mRBtnWeChat.setChecked(true);
                mRBtnAlipay.setChecked(false);
                break;
            case R.id.rb_pay_type_weixin:
                mRBtnWeChat.setChecked(true);
                mRBtnAlipay.setChecked(false);
                break;
            case R.id.rela_pay_type_alipy://支付宝
                mRBtnWeChat.setChecked(false);
                mRBtnAlipay.setChecked(true);
                break;
            case R.id.rb_pay_type_alipay:
                mRBtnWeChat.setChecked(false);
                mRBtnAlipay.setChecked(true);
                break;
            case R.id.tv_pay_sure:
                dialog.show();
                // Anything but a checked WeChat button sends ALIPAY, including the case where
                // neither button is checked.
                if (mRBtnWeChat.isChecked()) {
                    http.setMyOrderPay(this, WXPAY, mOrderId, this);
                } else {
                    http.setMyOrderPay(this, ALIPAY, mOrderId, this);
                }
                break;
            case R.id.iv_black:
                finish();
                break;
        }
    }

    /**
     * Copies the server's signed prepay fields into a PayReq and hands it to the WeChat app;
     * packageValue is the fixed value the WeChat SDK expects for app payments.
     */
    public void WxToPay(ToPayBean payBean) {
        PayReq req = new PayReq();
        req.appId = payBean.getAppid();
        req.partnerId = payBean.getPartnerid();
        req.prepayId = payBean.getPrepayid();
        req.nonceStr = payBean.getNoncestr();
        req.timeStamp = payBean.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = payBean.getSign();
        req.extData = "app data"; // optional
        api.sendReq(req);
    }

    @Subscribe
    public void onEventMainThread(EventBusWeChatPayStatus event) {
        // Status uses the WeChat SDK codes: 0 paid, -1 error, -2 cancelled by the user. Every
        // status, listed or not, ends with finish() below.
        switch (event.getStatus()) {
            case 0:
                // No order details screen is open when a new order is paid.
                if (MyOrderDetailsActivity.intance != null) {
                    MyOrderDetailsActivity.intance.finish();
                }
                EventBus.getDefault().post(new EventBusPaySuccess(Position));
                MyOrderDetailsActivity.startMyOrderDetailsActivity(this, mOrderId, Position, false);
                break;
            case -1:
                ToastUtil.show(this, "支付失败");
                break;
            case -2:
                ToastUtil.show(this, "您已取消支付");
                break;
        }
        finish();
    }

    /**
     * Writes the two extras initView reads, under the same literal keys "orderId" and "position".
     */
    public static void startToPayActivity(Context context, int id, int position) {
        Intent intent = new Intent();
        intent.setClass(context, ToPayActivity.class);
        intent.putExtra("orderId", id);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void noNetwork(int id) {
        // A lost connection only shows a toast; unlike unknownError and failure it never finishes
        // the screen, so pay can be tapped again.
        dialog.dismiss();
        switch (id) {
            case Http.MYORDERPAY:
                ToastUtil.show(this, "支付失败,请检查您的网络连接");
                break;
            case Http.MYORDERDETAILS:
                ToastUtil.show(this, "获取订单支付信息失败，请检查您的网络连接");
                break;
        }
    }

    @Override
    public void unknownError(int id, String errorMsg) {
        dialog.dismiss();
        switch (id) {
            case Http.MYORDERPAY:
                ToastUtil.show(this, "支付失败");
                // A failed payment request closes this screen, while a failed details load below
                // keeps it open with empty labels.
                finish();
                break;
            case Http.MYORDERDETAILS:
                ToastUtil.show(this, "获取订单支付信息失败");
                break;
        }
    }

    @Override
    public void failure(int id, String errorMsg) {
        dialog.dismiss();
        switch (id) {
            case Http.MYORDERPAY:
                ToastUtil.show(this, "支付失败");
                finish();
                break;
            case Http.MYORDERDETAILS:
                ToastUtil.show(this, "获取订单支付信息失败");
                break;
        }
    }

    @Override
    public void success(int id, Object o) {
        dialog.dismiss();
        switch (id) {
            case Http.MYORDERPAY:
                // The response is cast by the method checked at this moment: ToPayBean for WeChat,
                // AlipayBean otherwise.
                if (mRBtnWeChat.isChecked()) {
                    //调用微信进行支付
                    ToPayBean payBean = (ToPayBean) o;
                    // The API object is built once from the first response's app id and then
                    // reused for later WeChat payments from this screen.
                    if (api == null) {
                        api = WXAPIFactory.createWXAPI(this, payBean.getAppid());
                        api.registerApp(payBean.getAppid());
                    }
                    WxToPay(payBean);
                } else {
                    //调用支付宝进行支付
                    AlipayBean alipayBean = (AlipayBean) o;
                    // The server supplies the whole Alipay order string; this side only passes it
                    // on to PayTask.
                    final String orderInfo = alipayBean.getRequestPayParameter().toString();   // 订单信息

                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The
                    // result map goes back to mHandler as SDK_PAY_FLAG so the UI work runs on the
                    // handler's thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ToPayActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            case Http.MYORDERDETAILS:
                OrderDetail bean = (OrderDetail) o;
                mTvOrderPayPoiName.setText(bean.getMerName());
                mTvOrderPayServiceName.setText(bean.getSrvName());
                // The amount is shown as returned, after a ¥ sign, and the pay button repeats it
                // after the str_pay_sure text.
                mTvOrderPayMoney.setText("¥ " + bean.getOrderAmount());

                mToPay.setText(getResources().getString(R.string.str_pay_sure) + "  ¥ " + bean.getOrderAmount());
                break;
        }
    }

    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries a payV2 result map, and SDK_AUTH_FLAG
     * carries an auth result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Built in a field initializer, so it is bound to the thread that creates the activity, and
     * handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // These are the same success steps as the WeChat path, except that the new
                        // details screen starts before EventBusPaySuccess is posted.
                        if (MyOrderDetailsActivity.intance != null) {
                            MyOrderDetailsActivity.intance.finish();
                        }
                        MyOrderDetailsActivity.startMyOrderDetailsActivity(ToPayActivity.this, mOrderId, Position, false);
                        EventBus.getDefault().post(new EventBusPaySuccess(Position));

                    } else {
                        Toast.makeText(ToPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    // Whatever the status, the pay screen closes after one Alipay attempt.
                    finish();
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(ToPayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ToPayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
