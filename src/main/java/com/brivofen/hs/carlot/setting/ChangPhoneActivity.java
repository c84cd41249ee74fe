/*
 * Binds a new phone number to the current user in two server steps. Typing at least 11 characters
 * enables the get-code button. Tapping it checks the number with MobileKit and requests an SMS
 * code, whose success stores a msgId and starts the MyCountTimer built around that button. The
 * submit button then sends userId, that msgId, the typed code and the number. Both replies arrive
 * through the HttpCallbackListener methods, and errors only dismiss the progress dialog.
 */
package com.brivofen.hs.carlot.setting;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.login.MyCountTimer;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;

import demo.hs.util.MobileKit;

import org.json.JSONObject;

/**
 * 更换手机号
 */
public class ChangPhoneActivity extends SimpleTitleActivity implements HttpCallbackListener {
    private final String TAG = "ChangPhoneActivity";

    private EditText newPhoneEt;
    private EditText theCatchEt;
    private TextView getCatch;//获取验证码
    private ImageView changePhoneBtn;

    MyCountTimer timeCount;//倒计时

    /**
     * Server id for the last sent SMS code; stays empty until a SYSTEMSMS success and is paired
     * with the typed code on submit.
     */
    private String msgId = "";
    /**
     * Read once when the activity object is created, so later changes to MyApplication.UserId are
     * not seen here.
     */
    private String userId = MyApplication.UserId;//用户id

    @Override
    public int setContentView() {
        return R.layout.activity_changphone;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.update_phone);
        newPhoneEt = (EditText) findViewById(R.id.newphone_et);
        theCatchEt = (EditText) findViewById(R.id.thecatch_et);
        getCatch = (TextView) findViewById(R.id.changphone_btn_getcatch);
        changePhoneBtn = (ImageView) findViewById(R.id.changphone_btn);
        newPhoneEt.addTextChangedListener(watcherPhoneEt);
        theCatchEt.addTextChangedListener(watcherCatchEt);
        //发送验证码倒计时
        timeCount = new MyCountTimer(getCatch, this);
        getCatch.setOnClickListener(this);
        changePhoneBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.changphone_btn_getcatch:
                // Spaces are stripped before validation, so "138 0013 8000" is checked as
                // 13800138000.
                String myPhone = newPhoneEt.getText().toString().replaceAll(" ", "");
                if (!MobileKit.isMobileNO(myPhone)) {
                    ToastUtil.show(this, "您输入的电话号码有误，请重新输入");
                } else {
                    dialog.setContent("正在发送验证码...");
                    dialog.show();
                    http.setSystemSms(this, myPhone, this);
                }
                break;
            case R.id.changphone_btn:
                // The number is read again at submit time, so it is whatever the field holds now,
                // not necessarily the one the code was sent to.
                myPhone = newPhoneEt.getText().toString().replaceAll(" ", "");
                String mySmsCode = theCatchEt.getText().toString().replaceAll(" ", "");
                dialog.setMessage("正在绑定新手机号码...");
                dialog.show();
                // msgId is still empty if no code has been sent from this screen.
                http.updatePhone(this, userId, msgId, mySmsCode, myPhone, this);
                break;
        }
    }


    @Override
    public void noNetwork(int id) {
        dialog.dismiss();
    }

    @Override
    public void unknownError(int id, String msg) {
        dialog.dismiss();
    }

    @Override
    public void failure(int id, String msg) {
        dialog.dismiss();
    }

    @Override
    public void success(int id, Object o) {
        switch (id) {
            case Http.SYSTEMSMS://获取短信验证码
                // The SYSTEMSMS result object is the message id string, cast directly.
                msgId = (String) o;
                dialog.dismiss();
                // The countdown starts only after the server confirms sending, not when the button
                // is tapped.
                timeCount.start();
                ToastUtil.show(this, getResources().getString(R.string.str_sendcatch_success));
                break;
            case Http.UPDATEPHONE://修改手机号码
                dialog.dismiss();
                JSONObject object = (JSONObject) o;
                try {
                    // Unlike the nickname screen, success leaves this screen open and posts no
                    // event; a missing "data" field is caught and only logged.
                    if (object.getString("data").toString().equals("true")) {
                        ToastUtil.show(this, getResources().getString(R.string.update_phone_success));
                    } else {
                        ToastUtil.show(this, getResources().getString(R.string.update_phone_failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Watches the phone field. At 11 or more raw characters the get-code button is enabled with
     * the selector background; below that it is disabled. Spaces count toward the length here,
     * though they are stripped before validation.
     */
    TextWatcher watcherPhoneEt = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() >= 11) {
                getCatch.setEnabled(true);
                getCatch.setBackgroundResource(R.drawable.shape_login_btn_selecter);
            } else {
                getCatch.setEnabled(false);
                getCatch.setBackgroundResource(R.drawable.shape_login_btn);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher watcherCatchEt = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() >= 6) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Starts the screen with no extras; the user id comes from MyApplication.
     */
    public static void startChangPhoneActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChangPhoneActivity.class);
        context.startActivity(intent);
    }
}
