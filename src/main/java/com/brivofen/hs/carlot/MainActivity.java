/*
 * Hosts the four-tab home screen and keeps the chosen city in step with the device location.
 * initView builds four fragments into a pager, asks for the user's profile when a user id is
 * stored, checks for a new version, then starts AMap location and reads the saved city. A location
 * fix goes through the handler to LocationSuccess, which looks the city up in the cached CityBean
 * table, saves its name and code under DBNOWCITY and requests its areas. A pick from the city
 * selector returns through onActivityResult and is saved the same way. Back presses are posted on
 * EventBus with the one-based page number that mApp tracks.
 */
package com.brivofen.hs.carlot;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.velbetia.android.imageselecter.SelectPicPopupWindow;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.githang.viewpagerindicator.IconPagerAdapter;
import com.githang.viewpagerindicator.IconTabPageIndicator;
import com.hs.data.AreaFromCity;
import com.hs.data.CityBean;
import com.hs.data.UserInfo;
import com.hs.data.VersionInfo;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.brivofen.hs.carlot.bean.EventMainActivityOnKeyDown;
import com.brivofen.hs.carlot.cityselecter.CitySelecterActivity;
import com.brivofen.hs.carlot.cityselecter.bean.EventBusNowCity;
import com.brivofen.hs.carlot.deal.DealFragment;
import com.brivofen.hs.carlot.fragment.MoreFragment;
import com.brivofen.hs.carlot.login.LoginActivity;
import com.brivofen.hs.carlot.main.MainFragment;
import com.brivofen.hs.carlot.main.MapLocationBan;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.poi.PoiFragment;
import com.brivofen.hs.carlot.setting.SettingActivity;
import com.brivofen.hs.carlot.user.UserFragment;
import com.brivofen.hs.carlot.utils.DbTableUtils;
import com.brivofen.hs.carlot.utils.ToastUtil;
import com.brivofen.hs.carlot.utils.UpdateManager;
import com.brivofen.hs.carlot.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends SimpleTitleActivity implements
		ViewPager.OnPageChangeListener, AMapLocationListener, HttpCallbackListener {

	private CustomViewPager mViewPager;
	private IconTabPageIndicator mIndicator;
	/**
	 * Set in initView, so it points at the latest MainActivity that has built its views, until that
	 * one is destroyed.
	 */
	public static MainActivity instace = null;
	/**
	 * The four pages in tab order: deal, poi, user, more. onPageSelected indexes this list by
	 * pager position, and picture results are passed to its last element.
	 */
	List<MainFragment> fragments;
	/**
	 * Null until the version-update response arrives in success.
	 */
	public UpdateManager manager;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * The city shown on the first page. It is empty until it comes from preferences, the city
	 * selector or a location fix. LocationSuccess compares it with the located city to choose its
	 * branch.
	 */
	private String CityName = "";
	/**
	 * Name of the preferences file whose "name" and "code" keys hold the chosen city. It is
	 * written from onActivityResult and from two places in LocationSuccess.
	 */
	public static String DBNOWCITY = "db_now_city";
	/**
	 * Holds the locating text until LocationSuccess replaces it with the located city. The city
	 * selector is opened with this value.
	 */
	private String NowCity="正在定位";//保存当前首页条中城市名
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int setContentView() {
		return R.layout.activity_main;
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.app_name));

		instace = this;
		// 获取视图
		mViewPager = (CustomViewPager) findViewById(R.id.view_pager);
		mIndicator = (IconTabPageIndicator) findViewById(R.id.indicator);
		fragments = initFragments();
		FragmentAdapter adapter = new FragmentAdapter(fragments,
				getSupportFragmentManager());
		mViewPager.setAdapter(adapter);

		// With four pages, a limit of 3 on each side keeps every other page alive from any
		// position, so no fragment is torn down when tabs change.
		mViewPager.setOffscreenPageLimit(3);// fragment全缓存

		mViewPager.setScanScroll(false);// 禁止左右滑动
		// Set the indicator adapter
		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(this);
		mApp.setmCurrentPage(1);// the pager opens on its first page without calling onPageSelected

		// The profile request is sent only when a user id exists. If it fails, failure() or
		// unknownError() sends the user to the login screen and closes this one.
		if (!TextUtils.isEmpty(MyApplication.UserId)) {
			http.getUserInfo(this, MyApplication.UserId, this);// 获取用户个人信息
		}

		// 检测版本更新
		http.getVersionUpdata(this, this);
		// Location starts before the saved city is read. A fix is handled only through the
		// handler, on the main thread after initView returns. By then InitDbCity has set CityName,
		// so LocationSuccess always compares against the saved city.
		InitLocation();
		InitDbCity();

	}

	/**
	 * 启动高德定位
	 */

	public void InitLocation() {
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationListener(this);

		// 设置定位参数
		initOption();
		// The options must be set before startLocation. With the two-second interval from
		// initOption, fixes keep arriving until LocationSuccess or a failed fix calls
		// stopLocation.
		locationClient.setLocationOption(locationOption);

		// 启动定位
		locationClient.startLocation();

		// 判断是否存在数据库城市存储，不存在的话弹出进度条
		try {
			// An empty AreaFromCity table means no city's areas have been cached yet, so the
			// progress dialog is shown. A database error only prints a stack trace and shows
			// nothing.
			if (mApp.dbUtils.count(AreaFromCity.class) <= 0) {
				dialog.show();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no saved city, message 1 makes the handler show the locating text. Otherwise the saved
	 * name goes straight onto the first page, and the code stored next to it is not read here.
	 */
	public void InitDbCity() {
		// 判断 是否存在 选择的城市
		CityName = this.getSharedPreferences(DBNOWCITY, Context.MODE_PRIVATE)
				.getString("name", "");
		if (TextUtils.isEmpty(CityName)) {
			// 判断定位信息
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			//设置首页城市名称
			setDealCityName(CityName);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instace == this) {
			instace = null;
		}
		if (locationClient != null) {
			/**
			 * 如果AMapLocationClient是在当前Activity实例化的，
			 * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
			 */
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	// 定位参数设置
	private void initOption() {
		// 设置是否需要显示地址信息
		locationOption.setNeedAddress(true);
		/**
		 * 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
		 * 注意：只有在高精度模式下的单次定位有效，其他方式无效
		 */
		locationOption.setGpsFirst(false);
		// 设置定位间隔,单位毫秒
		locationOption.setInterval(1000 * 2);

	}

	/**
	 * The order of the adds fixes the tab order and the positions used in onPageSelected. The deal
	 * page gets left icon 0 and the other three get the back arrow.
	 */
	private List<MainFragment> initFragments() {
		List<MainFragment> fragments = new ArrayList<MainFragment>();
		DealFragment dealFragment = new DealFragment();
		dealFragment.setTitle(getResources()
				.getString(R.string.str_main_deal));
		dealFragment.setIconId(R.drawable.tab_deal_selector);
		dealFragment.setLeftIconId(0);// 设置左上角图
		fragments.add(dealFragment);
		PoiFragment poiFragment = new PoiFragment();
		poiFragment.setTitle(getResources().getString(R.string.str_main_poi));
		poiFragment.setIconId(R.drawable.tab_poi_selector);
		poiFragment.setLeftIconId(R.mipmap.icon_navigation_leftarrow);
		fragments.add(poiFragment);
		UserFragment userFragment = new UserFragment();
		userFragment.setTitle(getResources().getString(
				R.string.str_main_carlot));
		userFragment.setIconId(R.drawable.tab_user_selector);
		userFragment.setLeftIconId(R.mipmap.icon_navigation_leftarrow);
		fragments.add(userFragment);
		MoreFragment moreFragment = new MoreFragment();
		moreFragment.setTitle(getResources()
				.getString(R.string.str_main_we));
		moreFragment.setIconId(R.drawable.tab_more_selector);
		moreFragment.setLeftIconId(R.mipmap.icon_navigation_leftarrow);
		fragments.add(moreFragment);
		return fragments;
	}

	/**
	 * Serves the fixed fragment list, so getItem returns the same instance each time for a
	 * position. The icon ids feed the IconTabPageIndicator's tabs.
	 */
	class FragmentAdapter extends FragmentPagerAdapter implements
			IconPagerAdapter {

		private List<MainFragment> mFragments;

		public FragmentAdapter(List<MainFragment> fragments, FragmentManager fm) {
			super(fm);
			mFragments = fragments;
		}

		@Override
		public Fragment getItem(int i) {
			return mFragments.get(i);
		}

		@Override
		public int getIconResId(int index) {
			return mFragments.get(index).getIconId();
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragments.get(position).getTitle();
		}

	}

	/**
	 * The back icon behaves like the hardware back key. The city text opens the selector with
	 * NowCity, and the right icon opens settings.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_black:
			isCosumenBackKey();
			break;
		case R.id.tv_black:
			CitySelecterActivity.startCitySelecterActivity(this, NowCity);
			break;
		case R.id.iv_right:
			SettingActivity.startSettingActivity(this);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The page number is one-based: position 0 stores 1 and position 3 stores 4. This matches
		// the value initView sets for the first page.
		mApp.setmCurrentPage(position + 1);// 此变量标记当前页面 以便于点击返回键
		// Page 0 shows CityName, or the loading string while it is still empty. Pages 1 to 3 set
		// their fragment's left icon. Page 3 alone does not call setIvRight(-1), so it keeps
		// whatever right icon the title bar has.
		switch (position) {
		case 0:
			if (!TextUtils.isEmpty(CityName)) {
				setDealCityName(CityName);
			} else {
				setDealCityName(getResources().getString(
						R.string.laction_loading));
			}
			setSimpleVisible(View.VISIBLE);
			setIvRight(-1);
			break;
		case 1:
			setLeft(fragments.get(position).getLeftIconId());
			setSimpleVisible(View.GONE);
			setIvRight(-1);
			break;
		case 2:
			setLeft(fragments.get(position).getLeftIconId());
			setSimpleVisible(View.VISIBLE);
			setIvRight(-1);
			break;
		case 3:
			setLeft(fragments.get(position).getLeftIconId());
			setSimpleVisible(View.GONE);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys return false without reaching super.onKeyDown, so the activity's default key
		// handling never runs for them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return isCosumenBackKey();
		}
		return false;
	}

	/**
	 * Always returns true, so back never finishes this activity here. What back does is left to
	 * the EventBus subscribers, which receive the one-based page number.
	 */
	private boolean isCosumenBackKey() {
		EventBus.getDefault().post(
				new EventMainActivityOnKeyDown(mApp.getmCurrentPage()));
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 carries a chosen city. Picture-selection results go to the last page, the
		// MoreFragment built in initFragments.
		switch (requestCode) {
		case 0:
			if (data != null) {
				CityName = data.getExtras().getString(
						CitySelecterActivity.City);
				String CityCode = data.getExtras().getString(
						CitySelecterActivity.code);
				setDealCityName(CityName);
				SharedPreferences sharedPreferences = this.getSharedPreferences(
						DBNOWCITY, Context.MODE_PRIVATE);
				// 实例化Editor对象
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("name", CityName);
				editor.putString("code", CityCode);
				editor.commit();
				// The name and code are committed before this call. A null or non-numeric code
				// then makes parseInt throw NumberFormatException.
				http.getAreaForCity(this, Integer.parseInt(CityCode), this);
			}
			break;
		case SelectPicPopupWindow.REQUEST_SELECT_PIC:
			fragments.get(fragments.size() - 1).onActivityResult(requestCode,
					resultCode, data);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 高德定位返回结果
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Error code 0 means a successful fix. The fix is kept on mApp, posted as a sticky
		// MapLocationBan so subscribers that register later still get it, and saved as string
		// coordinates. The city name then goes to the handler as message 0.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			// 定位成功回调信息，设置相关消息
			String result = aMapLocation.getCity();// 获取当前城市

			mApp.aMapLocation = aMapLocation;
			EventBus.getDefault().postSticky(new MapLocationBan(String.valueOf(mApp.aMapLocation
					.getLatitude()),String.valueOf(mApp.aMapLocation
					.getLongitude())));
			SharedPreferences sharedPreferences = getSharedPreferences(
					MAPLOCATION, Context.MODE_PRIVATE);
			// 实例化Editor对象
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(MAPLOCATIONLAT, String.valueOf(aMapLocation.getLatitude()));
			editor.putString(MAPLOCATIONLONG, String.valueOf(aMapLocation.getLongitude()));
			editor.commit();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = result;
			handler.sendMessage(msg);
		} else {
			try {
				// A failed fix stops location for good in this activity. The last saved
				// coordinates are posted without stickiness, and they are empty strings if no fix
				// was ever saved.
				locationClient.stopLocation();
				SharedPreferences sharedPreferences =getSharedPreferences(MAPLOCATION,
							Context.MODE_PRIVATE);
				String locationlong=sharedPreferences.getString(MAPLOCATIONLONG, "");
				String locationlat=sharedPreferences.getString(MAPLOCATIONLAT, "");
				EventBus.getDefault().post(new MapLocationBan(locationlat,locationlong));
				// 当定位失败时判断数据库是否存在城市选择，不存在手动选择城市
				if (mApp.dbUtils.count(AreaFromCity.class) <= 0) {
					// The selector is forced open only when no areas are cached. Otherwise the
					// failure is silent apart from the posted coordinates.
					CitySelecterActivity.startCitySelecterActivity(this,NowCity);
							ToastUtil.show(this, "定位失败，请手动选择您的城市！");
				}
				
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 将地名储存起来并发数据
	 * 
	 * @param city
	 */
	public void LocationSuccess(final String city) {
		// Location stops on the first successful fix that reaches here, and an empty city name
		// ends the method with nothing changed. There are three branches: a saved city that
		// differs from the located one, the same city, or no saved city.
		locationClient.stopLocation();
		if (!TextUtils.isEmpty(city)) {
			if (!TextUtils.isEmpty(CityName)) {
				// Example: saved "杭州市" and located "上海市" shows the switch dialog. "是" adopts 上海市,
				// and "否" leaves the name, preferences and areas unchanged.
				if (!CityName.equals(city)) {
					// 切换城市
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("检测到您当前定位在" + city + "，是否切换");
					builder.setTitle("提示");
					builder.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// CityName changes before the lookup. If no CityBean row has
									// this cName, the first page still shows the new name, but the
									// preferences and areas are not updated.
									CityName = city;
									try {
										CityBean bean = mApp.dbUtils
												.findFirst(Selector.from(
														CityBean.class)
														.where(WhereBuilder.b(
																"cName", "=",
																CityName)));
										if (bean != null) {
											SharedPreferences sharedPreferences = getSharedPreferences(
													DBNOWCITY,
													Context.MODE_PRIVATE);
											// 实例化Editor对象
											SharedPreferences.Editor editor = sharedPreferences.edit();
											editor.putString("name",
													bean.getcName());
											editor.putString("code",
													bean.getcCode());
											editor.commit();
											// 获取城市区域信息
											http.getAreaForCity(
													MainActivity.this,
													Integer.parseInt(bean
															.getcCode()),
													MainActivity.this);
											DbTableUtils.UpDataTable(mApp,
													bean.getcName(), bean.getcCode());
										}
									} catch (DbException e) {
										e.printStackTrace();
									}
									// Runs even when the lookup finds nothing or throws a
									// DbException.
									setDealCityName(CityName);
								}
							});
					builder.setNegativeButton("否",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.create().show();

				} else {
					// The located city equals the saved one, so only its areas are requested
					// again.
					try {
						CityBean bean = mApp.dbUtils.findFirst(Selector.from(
								CityBean.class).where(
								WhereBuilder.b("cName", "=", CityName)));
						if (bean != null) {
							// 获取城市区域信息
							http.getAreaForCity(this,
									Integer.parseInt(bean.getcCode()), this);
						}

					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			} else {
				// CityName is taken even when the lookup fails. It can then hold a city that is
				// neither shown nor saved in DBNOWCITY.
				CityName = city;
				try {
					CityBean bean = mApp.dbUtils.findFirst(Selector.from(
							CityBean.class).where(
							WhereBuilder.b("cName", "=", CityName)));
					if (bean != null) {
						setDealCityName(CityName);
						SharedPreferences sharedPreferences = this
								.getSharedPreferences(
										MainActivity.DBNOWCITY,
										Context.MODE_PRIVATE);
						// 实例化Editor对象
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("name", bean.getcName());
						editor.putString("code", bean.getcCode());
						editor.commit();
						// 获取城市区域信息
						http.getAreaForCity(this,
								Integer.parseInt(bean.getcCode()), this);						
						DbTableUtils.UpDataTable(mApp, bean.getcName(),
								bean.getcCode());
					}

				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			
			// Runs in every branch with a non-empty city, including the dialog branch before the
			// user answers. NowCity and EventBusNowCity always carry the located city, not the
			// chosen one.
			NowCity=city;
			EventBus.getDefault().post(
					new EventBusNowCity(city));
		}
	}

	/**
	 * Created during construction on the main thread, so its messages run on the main looper.
	 * Message 0 carries the located city in obj, and message 1 shows the locating text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 0:
				String mCity = message.obj.toString();
				LocationSuccess(mCity);
				break;
			case 1:
				setDealCityName("正在定位");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Starts this screen with a plain explicit intent from the caller's context.
	 */
	public static void startMainActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void noNetwork(int code) {
		switch (code) {
		case Http.GETUSERINFO:
			ToastUtil.show(this, getResources().getString(R.string.str_nonetwork));
			break;
		}

	}

	/**
	 * Only the profile request reacts here: the user is sent to login without clearing the saved
	 * user id.
	 */
	@Override
	public void unknownError(int code, String msg) {
		switch (code) {
		case Http.GETUSERINFO:
			ToastUtil.show(this, "自动登录出错，请重新登录");
			LoginActivity.startLoginActivity(MainActivity.this);
			finish();// 删除当前页面

			break;
		}
	}

	@Override
	public void failure(int code, String msg) {
		switch (code) {
		case Http.GETUSERINFO:
			ToastUtil.show(this, "自动登录出错，请重新登录");
			// Unlike unknownError, a profile failure clears the saved user id before going to
			// login. The next splash then passes an empty id and no profile request is made.
			getSharedPreferences(USERINFO, Context.MODE_PRIVATE).edit().putString(USERID, "").commit();
			LoginActivity.startLoginActivity(MainActivity.this);
			finish();// 删除当前页面

			break;
		}
	}

	/**
	 * The result object is cast by request id. The profile goes to a static field, the area list
	 * replaces the cached areas, and version info triggers the update check.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void success(int id, Object o) {
		switch (id) {
		case Http.GETUSERINFO:
			MyApplication.userInfo = (UserInfo) o;
			break;
		// The received list is passed unchecked to DbTableUtils.UpDataAreaFromCity, which writes
		// the area cache.
		case Http.GETAREAFORMCITY:
			List<AreaFromCity> mList = (List<AreaFromCity>) o;
			// 更新表
			DbTableUtils.UpDataAreaFromCity(mApp, mList);
			
			break;
		case Http.VERSIONUPDATA:
			VersionInfo info = (VersionInfo) o;
			MyApplication.setVersionInfo(info);
			// 检测更新
			manager = new UpdateManager(this, info);
			// 检测更新程序开启
			manager.checkUpdate(false);
			break;

		}
	}

}
