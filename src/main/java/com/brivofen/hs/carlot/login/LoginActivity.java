/*
 * Drives a phone-number and SMS-code login screen. Text watchers enable the code button once the
 * phone field holds at least 11 characters, and enable the login button once the code field holds
 * at least 4; focus changes swap the field icons. Clicking the code button validates the number
 * and requests an SMS; when that succeeds, the returned message id is stored and the countdown
 * starts. The login click sends phone, code, that id and the push registration id. A successful
 * login writes the user id to the "userinfo" preferences, mirrors it into MyApplication.UserId,
 * opens the main screen and closes this one.
 */
package com.brivofen.hs.carlot.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hs.data.LoginBean;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;

import demo.hs.util.MobileKit;

public class LoginActivity extends SimpleTitleActivity implements HttpCallbackListener, View.OnFocusChangeListener{

	/**
	 * 手机号输入框
	 * */
	private EditText mEtLoginPhone;
	/**
	 * 获取验证码按钮
	 * */
	private TextView mTvBtnGetCatch;
	/**
	 * 验证码输入框
	 * */
	private EditText mEtLoginPassword;
	/**
	 * 收不到验证码
	 * */
	private TextView mTvStrNoGetCatch;
	/**
	 * 登陆按钮
	 * */
	private TextView mTvBtnLogin;
	/**
	 * 手机小图标
	 * */
	private ImageView mIvGetCatch;
	/**
	 * 验证小图标
	 * */
	private ImageView mIvPassWord;
	/**
	 * 验证码唯一标示
	 * */
	private String msgId ="";
	/**
	 * 倒计时
	 * */
	MyCountTimer timeCount;

	/**
	 * Opened in initView under the base class's USERINFO name; it receives the user id after a
	 * successful login.
	 */
	SharedPreferences sharedPreferences;
	@Override
	public int setContentView() {
		
		return R.layout.activity_login;
	}
	@Override
	protected void initView()
	{
		super.initView();
		setTitleBgColor(getResources().getColor(R.color.color_white));
		setLeft(R.mipmap.ic_cancel);
		mEtLoginPhone = (EditText)findViewById(R.id.et_login_phone);
		mTvBtnGetCatch = (TextView)findViewById(R.id.tv_btn_getcatch);
		mEtLoginPassword = (EditText)findViewById(R.id.et_login_password);
		mTvStrNoGetCatch = (TextView)findViewById(R.id.tv_str_nogetcatch);
		mTvBtnLogin = (TextView)findViewById(R.id.tv_btn_login);
		mIvGetCatch = (ImageView)findViewById(R.id.iv_getcatch);
		mIvPassWord = (ImageView)findViewById(R.id.iv_password);
		mEtLoginPhone.addTextChangedListener(watcherLoginPhone);
		mEtLoginPassword.addTextChangedListener(watcherLoginPass);
		mEtLoginPhone.setOnFocusChangeListener(this);
		mEtLoginPassword.setOnFocusChangeListener(this);
		// The countdown owns the get-code button's text and enabled state; it is started only from
		// the SMS success branch.
		timeCount = new MyCountTimer(mTvBtnGetCatch,this);
		
		mTvBtnGetCatch.setOnClickListener(this);
		mTvStrNoGetCatch.setOnClickListener(this);
		mTvBtnLogin.setOnClickListener(this);
		sharedPreferences = getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
	}

	/**
	 * 监听手机输入框
	 * */
	TextWatcher watcherLoginPhone = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) 
		{
			// Counts raw characters, spaces included, so "138 0013 8000" (13 characters) enables
			// the button; the real number check happens in onClick through MobileKit.
			if(s.length()>=11)
			{
				mTvBtnGetCatch.setEnabled(true);
				mTvBtnGetCatch.setBackgroundResource(R.drawable.shape_login_btn_selecter);
			}else
			{
				mTvBtnGetCatch.setEnabled(false);
				mTvBtnGetCatch.setBackgroundResource(R.drawable.shape_login_btn);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s) 
		{
		}
	};
	
	/**
	 * 监听验证码输入框
	 * */
	TextWatcher watcherLoginPass = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) 
		{
			// Any 4 or more characters enable login; the code's content is not checked here.
			if(s.length()>=4)
			{
				mTvBtnLogin.setEnabled(true);
				mTvBtnLogin.setBackgroundResource(R.drawable.shape_login_btn_perssed); 
			}else
			{
				mTvBtnLogin.setEnabled(false);
				mTvBtnLogin.setBackgroundResource(R.drawable.shape_login_btn);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) 
		{
		}
	};
	@Override
	public void onClick(View v) {
		// Runs the base handler first, whose switch only has a default branch.
		super.onClick(v);
		switch (v.getId()) 
		{
		case R.id.tv_btn_getcatch://获取验证码
		{
			// Spaces are stripped before validation, so "138 0013 8000" is checked and sent as
			// 13800138000.
			String myPhone = mEtLoginPhone.getText().toString().replaceAll(" ", "");
			if(!MobileKit.isMobileNO(myPhone)){
				ToastUtil.show(this, "您输入的电话号码有误，请重新输入");
			}else{
				dialog.setContent("正在发送验证码...");
				http.setSystemSms(this, myPhone, this);
			}
			break;
		}
		case R.id.tv_str_nogetcatch:
			ToastUtil.show(this, "点击了“收不到验证码”");
			break;
		case R.id.tv_btn_login://登陆
		{
			String myPhone = mEtLoginPhone.getText().toString().replaceAll(" ", "");
			// msgId holds whatever the last successful SMS request returned, or its initial value
			// if none has succeeded.
			String mySmsCode = mEtLoginPassword.getText().toString().replaceAll(" ", "");
			dialog.setMessage("正在登陆...");
			dialog.show();
			// The JPush registration id identifies this device to the push service and goes to the
			// server with the login.
			String mRegistrationId = JPushInterface.getRegistrationID(this);
			http.login(this, myPhone, mySmsCode, msgId, mRegistrationId, "", "Android", this);
			break;
		}
		// iv_black is the base title bar's left image, shown with the cancel icon in initView;
		// finishing leaves without logging in.
		case R.id.iv_black:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void noNetwork(int id) {
		// noNetwork, unknownError and failure only close the progress dialog and leave the form as
		// it is.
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
	public void success(int id, Object object) {
		switch (id) {
		case Http.SYSTEMSMS://验证码已发送
			// Assumes the SMS request reports its message id as a String; the login request needs
			// this value.
			msgId = (String) object;
			dialog.dismiss();
			// Starts the 60 s countdown, which disables the code button and shows the seconds
			// left.
			timeCount.start();
			mTvStrNoGetCatch.setTextColor(getResources().getColor(R.color.holo_orange_dark));
			mTvStrNoGetCatch.setEnabled(true);
			ToastUtil.show(this, getResources().getString(R.string.str_sendcatch_success));
			break;
		case Http.LOGIN://登陆
			dialog.dismiss();
			LoginBean beans = (LoginBean)object;
			// commit writes before returning; the read-back then copies the stored id into the
			// static MyApplication.UserId.
			SharedPreferences.Editor usedit = sharedPreferences.edit();
			usedit.putString(USERID,String.valueOf(beans.getUserId()));
			usedit.commit();
			MyApplication.UserId = sharedPreferences.getString(USERID, "");
			MainActivity.startMainActivity(this);
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Opens this screen with an explicit Intent from any caller's context.
	 */
	public static void startLoginActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field shows the "_p" variant of its icon while focused and the plain icon
		// otherwise.
		switch (v.getId()) {
		case R.id.et_login_phone:
			if(hasFocus)
			{
				mIvGetCatch.setImageDrawable(getResources().getDrawable(R.mipmap.ic_phone_p));
			}else
			{
				mIvGetCatch.setImageDrawable(getResources().getDrawable(R.mipmap.ic_phone));
			}
			
			break;
		case R.id.et_login_password:
			if(hasFocus)
			{
				mIvPassWord.setImageDrawable(getResources().getDrawable(R.mipmap.ic_password_p));
			}else
			{
				mIvPassWord.setImageDrawable(getResources().getDrawable(R.mipmap.ic_password));
			}
			
			break;

		default:
			break;
		}
		
	}
}
