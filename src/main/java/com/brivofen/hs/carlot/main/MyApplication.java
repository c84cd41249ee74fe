/*
 * Holds process-wide state in static and instance fields. onCreate records itself as the singleton
 * and application context, creates an empty UserInfo, and opens the "huasicarlot.db" xUtils
 * database with the CitySortModel table. It also caches the screen width and height, opens the
 * "LASTIMAGEPATH" preferences with a shared editor, and starts JPush in debug mode. Other classes
 * reach it through getApp, getInstance, or statics such as UserId, which the login screen fills.
 */
package com.brivofen.hs.carlot.main;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.hs.data.UserInfo;
import com.hs.data.VersionInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.brivofen.hs.carlot.cityselecter.pinyin.CitySortModel;

/**
 * 全局变量类
 * */
public class MyApplication extends Application {
	/**
	 * 单例
	 * */
	private static MyApplication instance;
	MyApplication mApp;
	/**
	 * 当前位置（定位信息）
	 * */
	public AMapLocation aMapLocation = null;
	
	/**
	 * Used as the SharedPreferences file name opened in onCreate.
	 */
	public String mLastImage ="LASTIMAGEPATH";//sp存储标记
	public String ShareWelcome = "SHAREWELCOME";
	public int width,height;
	WindowManager wm;//屏幕参数
	
	public static SharedPreferences mySharedPreferencesWelComeLastImage;//SharedPreferences
	public static SharedPreferences.Editor editorWelComeLastImage;//SharedPreferences编辑器
	public static VersionInfo versionInfo = null;//版本信息
	
	public static Context applicationContext;
	//全局用户id（登陆后会有id）
	public static String UserId = "";
	//全局变量UserInfo
	public static UserInfo userInfo = null;

	DbUtils.DaoConfig config;//数据库操作
	public DbUtils dbUtils;//数据库操作
	
	/**
	 * Starts at 1 and changes only through setmCurrentPage.
	 */
	public int mCurrentPage = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;
		applicationContext=this;
		instance = this;
		userInfo = new UserInfo();
		config = new DbUtils.DaoConfig(applicationContext);
		config.setDbName("huasicarlot.db");// 设置数据库的名字
		config.setDbVersion(1);// 设置版本
		dbUtils = DbUtils.create(config);
		try {
			// A DbException is only printed, so startup goes on whether or not the table exists.
			dbUtils.createTableIfNotExist(CitySortModel.class);// 判断当前表在数据库中是否存在，不存在则创建
		} catch (DbException e) {
			e.printStackTrace();
		}

		
		wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		//初始化SharedPreferences
		mySharedPreferencesWelComeLastImage = getSharedPreferences(mLastImage, Context.MODE_PRIVATE);
		// Pixel size of the default display, read once at startup and not refreshed afterwards.
		width = wm.getDefaultDisplay().getWidth();
		editorWelComeLastImage = mySharedPreferencesWelComeLastImage.edit();
		height = wm.getDefaultDisplay().getHeight();

		// Debug mode turns on JPush's debug logging before the SDK is initialised.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}
	
	public int getmCurrentPage() {
		return mCurrentPage;
	}

	public void setmCurrentPage(int mCurrentPage) {
		this.mCurrentPage = mCurrentPage;
	}

	public static MyApplication getApp() {
		if(instance != null && instance instanceof MyApplication)
		{
			return instance;
		}else{
			// When no instance has been recorded, constructs one directly and runs onCreate on it
			// so the statics get filled.
			instance = new MyApplication();
			instance.onCreate();
			return instance;
		}
	}
	
	/**
	 * 获取Application
	 * */
	public static MyApplication getInstance() {
		// Unlike getApp, this returns null until onCreate has run.
		return instance;
	}

	public static VersionInfo getVersionInfo() {
		return versionInfo;
	}

	public static void setVersionInfo(VersionInfo versionInfo) {
		MyApplication.versionInfo = versionInfo;
	}
}
