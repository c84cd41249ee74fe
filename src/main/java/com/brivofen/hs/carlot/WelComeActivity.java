/*
 * Splash screen that fills local caches and opens the next screen after three seconds. initView
 * requests order rules and categories, and a background thread checks whether the city table is
 * empty; if it is, message 0 makes the handler request the city list on the main thread. Each
 * successful response is written to the database on its own thread. A timer task then opens
 * GuildeActivity when the guide flag is unset, otherwise MainActivity after copying the saved user
 * id. The timer never waits for any request.
 */
package com.brivofen.hs.carlot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hs.data.CityBean;
import com.hs.data.ClassIfyBean;
import com.hs.data.OrderBean;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.lidroid.xutils.exception.DbException;
import com.brivofen.hs.carlot.cityselecter.pinyin.PinyinCityComparator;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用启动欢迎界面
 * 
 **/
public class WelComeActivity extends SimpleTitleActivity implements
		HttpCallbackListener {

	ImageView mWelComeBg;

	String fileName = "";
	private SharedPreferences sharedPreferencesLogin;
	private SharedPreferences sharedPreferencesGuilde;
	private Timer timer;

	@Override
	public int setContentView() {
		return R.layout.activity_welcome;
	}

	@Override
	protected void initView() {
		super.initView();
		BitmapUtils.setMyApplication(mApp);
		// 找控件
		mWelComeBg = (ImageView) findViewById(R.id.welcome_bg);
		setRelaGone();

		// 获取订单规则
		http.orderRuleResult(this, this);
		// 分类
		http.classify(this, "0", this);
		// 缓存城市信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (mApp.dbUtils.count(CityBean.class) == 0) {
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}).start();
		sharedPreferencesLogin = getSharedPreferences(USERINFO,
				Context.MODE_PRIVATE);
		sharedPreferencesGuilde = getSharedPreferences(
				GUILDE, Context.MODE_PRIVATE);
		//判断是否为第一开启
		final Intent intent = new Intent();
		timer = new Timer();
		// Runs on the Timer's own thread 3000 ms after scheduling. An empty GUILDESTATE value
		// routes to the guide, and any other value routes to MainActivity.
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(sharedPreferencesGuilde.getString(GUILDESTATE, ""))) {
					intent.setClass(WelComeActivity.this,
							GuildeActivity.class);
				} else {
					intent.setClass(WelComeActivity.this,
							MainActivity.class);
					// Set only on the MainActivity path. It is empty when no login was saved, and
					// MainActivity then skips the profile request.
					MyApplication.UserId = sharedPreferencesLogin
							.getString(USERID, "");
				}
				startActivity(intent);
				finish();
			}
		};
		timer.schedule(timerTask, 3000);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash early stops the timer, so it opens no screen; its thread ends too.
		timer.cancel();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				http.getCity(WelComeActivity.this, WelComeActivity.this);
				break;
			}

		};
	};

	/**
	 * Errors from all three splash requests are ignored, and the timer still moves on after three
	 * seconds.
	 */
	@Override
	public void noNetwork(int code) {

	}

	@Override
	public void unknownError(int code, String msg) {

	}

	@Override
	public void failure(int code, String msg) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void success(int id, Object o) {
		switch (id) {
		case Http.GETCITY:
			final List<CityBean> mListCity = (List<CityBean>) o;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Sorted with PinyinCityComparator before saving, so rows are inserted in that
					// order.
					Collections.sort(mListCity, new PinyinCityComparator());
					try {
						mApp.dbUtils.createTableIfNotExist(CityBean.class);
						mApp.dbUtils.saveAll(mListCity);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case Http.ORDERRULE:
			final List<OrderBean> mListOrder = (List<OrderBean>) o;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mApp.dbUtils.deleteAll(mListOrder);
						mApp.dbUtils.createTableIfNotExist(OrderBean.class);
						mApp.dbUtils.saveAll(mListOrder);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}).start();

			break;
		case Http.CLASSIFY:
			final List<ClassIfyBean> mListClassIfy = (List<ClassIfyBean>) o;
			final List<ClassIfyBean> mList = new ArrayList<ClassIfyBean>();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// An entry named "全部" ("all"), with classify id 0 and parent id 0, is
						// placed first, ahead of the received categories.
						ClassIfyBean bean = new ClassIfyBean();
						bean.setPrtClassifyId(0);
						bean.setClassifyId(0);
						bean.setClassifyName("全部");
						bean.setClassifyImage("");
						mList.add(bean);
						mList.addAll(mListClassIfy);
						// The whole category table is cleared first, so the cache holds exactly
						// the "全部" entry followed by the received list.
						mApp.dbUtils.deleteAll(ClassIfyBean.class);
						// 缓存主页车类型
						mApp.dbUtils.createTableIfNotExist(ClassIfyBean.class);
						mApp.dbUtils.saveAll(mList);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}).start();

			break;
		}
	}

}
