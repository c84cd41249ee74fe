/*
 * Shows every merchant stored in the local database as a marker on an AMap map, follows the device
 * location, and fills a bottom bar with a merchant's details when its marker is tapped. onCreate
 * leads through initView, which loads mList, into init, which binds the listeners and then adds
 * one marker per list entry, each carrying its list index. Because this activity is the map's
 * location source, the map drives activate and deactivate, and onLocationChanged records the start
 * point. A marker tap records the end point and the merchant id. The bottom bar and route button
 * then hand these on to the details and route screens, and a map tap hides the bar again.
 */
package com.brivofen.hs.carlot.poi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.hs.data.PoiMessageBean;
import com.hs.http.Http;
import com.lidroid.xutils.exception.DbException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * poi全部地图
 */

public class PoiMapActivity extends FragmentActivity implements LocationSource, AMapLocationListener, View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener {
    //地图
    private MapView mapView = null;
    //地图视图控制器
    private AMap aMap;
    //头布局
    private ImageView mImageBack;
    private TextView mTvTitle;
    //定位回调监听器
    private OnLocationChangedListener mListener;
    /**
     * Created in activate; deactivate stops it, destroys it and sets it back to null, so the next
     * activate builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    //底部条，导航开始
    private TextView mTvSearchMap;
    private LinearLayout mLineButtom;
    private UiSettings mUiSettings;
    private TextView mLocationErrText;
    /**
     * Last merchant marker tapped; onMapClick hides its info window.
     */
    private Marker markerSelect;
    public MyApplication mApp;
    protected Http http;
    /**
     * Merchants loaded from the database; each marker's object is a position in this list, so
     * render and onMarkerClick read whatever entry sits at that position.
     */
    List<PoiMessageBean> mList;
    /**
     * Counts successful fixes; only the first one zooms the camera to level 10, so later fixes
     * leave the user's zoom alone.
     */
    private int locationnum = 0;
    ArrayList<MarkerOptions> markerOptions;
    /**
     * Translucent blue border and faint fill for the accuracy circle around the location point.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Start is set by each successful fix and end by each merchant marker tap; both stay null
     * until then and are passed to the route screen as they are.
     */
    private LatLonPoint mStartPoint = null;
    private LatLonPoint mEndPoint = null;

    //商家item
    RoundedImageView poi_list_header;
    TextView item_name;
    XLHRatingBar item_ratingbar;
    TextView item_tv_rating;
    TextView item_tv_evaluate_num;
    TextView item_money;
    TextView item_distance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poimap);
        mApp = (MyApplication) getApplication();
        http = new Http();
        initView(savedInstanceState);
    }

    /**
     * mapView.onCreate gets the saved state here, before init calls getMap.
     */
    private void initView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        mImageBack = (ImageView) findViewById(R.id.iv_map_black);
        mTvTitle = (TextView) findViewById(R.id.tv_map_title);
        mLineButtom = (LinearLayout) findViewById(R.id.line_buttom);
        poi_list_header = (RoundedImageView) findViewById(R.id.poi_list_header);
        item_name = (TextView) findViewById(R.id.item_name);
        item_ratingbar = (XLHRatingBar) findViewById(R.id.item_ratingbar);
        item_tv_rating = (TextView) findViewById(R.id.item_tv_rating);
        item_tv_evaluate_num = (TextView) findViewById(R.id.item_tv_evaluate_num);
        item_money = (TextView) findViewById(R.id.item_money);
        item_distance = (TextView) findViewById(R.id.item_distance);
        mTvSearchMap = (TextView) findViewById(R.id.tv_search_map);
        //标题
        mTvTitle.setText(getResources().getString(R.string.str_pay_poi_service));
        mImageBack.setOnClickListener(this);
        mLineButtom.setOnClickListener(this);
        mTvSearchMap.setOnClickListener(this);
        //地图初始化
        mapView.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        // If the query throws, mList keeps the empty list created just before, and no markers are
        // added.
        try {
            mList = mApp.dbUtils.findAll(PoiMessageBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check keeps map setup and marker adding to a single run even if init is called
        // again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
            addMarkersToMap();
        }

        mLocationErrText = (TextView) findViewById(R.id.location_errInfo_text);
        mLocationErrText.setVisibility(View.GONE);
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {

        markerOptions = new ArrayList<MarkerOptions>();
        // Every marker gets the fixed title that onMarkerClick checks, and its position comes from
        // the entry's getMerLat and getMerLang.
        for (int i = 0; i < mList.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap((BitmapFactory.decodeResource(getResources(), R.mipmap.flat_marker))))
                    .title("1111").snippet("222222222")
                    .position(new LatLng(mList.get(i).getMerLat(), mList.get(i).getMerLang()))
                    .draggable(true);
            markerOptions.add(markerOption);
            Marker marker = aMap.addMarker(markerOption);
            // Stores the list index i so that later callbacks can find the merchant behind the
            // marker.
            marker.setObject(i);
        }
    }

    /**
     * 设置一些地图属性 amap的点击事件绑定
     */
    private void setUpMap() {
        // Registering this activity as location source makes the map call activate and deactivate.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置缩放控制按钮
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //设置amap的点击事件绑定
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        etupLocationStyle();
    }

    /**
     * 设置自定义定位蓝点
     */
    private void etupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);

        // getInfoWindow supplies the whole window, so getInfoContents can return null.
        aMap.setInfoWindowAdapter(this);
    }


    /**
     * 跳转PoiMapActivity
     */
    public static void startPoiMapActivity(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, PoiMapActivity.class);
        mContext.startActivity(mIntent);
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client while the activity is paused.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is usually already null here, because deactivate ran in onPause.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes arriving after deactivate are dropped because mListener is then null; an error
        // code of 0 marks a successful fix.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mStartPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                mLocationErrText.setVisibility(View.GONE);
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                if (locationnum == 0) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
                }
                locationnum++;


            } else {
                // Shows the failure text together with the SDK's error code and message in the
                // error view.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                mLocationErrText.setVisibility(View.VISIBLE);
                mLocationErrText.setText(errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Builds and starts a high-accuracy client only when none exists, so repeated activate
        // calls do not start a second one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_map_black:
                finish();
                break;
            case R.id.line_buttom:
                // The tag holds the merchant id that onMarkerClick stored with the bottom bar.
                int merid = (int) mLineButtom.getTag();
                PoiDetailsActivity.startPoiDetailsActivity(this, merid);
                break;
            case R.id.tv_search_map:
                // Either point may still be null if no fix has arrived or no marker was tapped
                // yet.
                PoiRouteActivity.startPoiRouteActivity(this, mStartPoint, mEndPoint);
                break;
        }
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on each call, and render then fills its title.
        View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);

        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * 自定义信息窗体
     */

    public void render(Marker marker, View view) {
        // Names longer than 9 characters show the first 9 followed by "..."; a 12-character name
        // loses its last 3.
        int position = (int) marker.getObject();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        String MerName = mList.get(position).getMerName();
        if (MerName.length() > 9) {
            titleUi.setText(MerName.substring(0, 9) + "...");
        } else {
            titleUi.setText(MerName);
        }


    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 点击marker，显示信息窗体和底部商家信息
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            // Only markers with the fixed title set in addMarkersToMap are treated as merchants.
            if (("1111").equals(marker.getTitle())) {
                markerSelect = marker;
                markerSelect.showInfoWindow();
                //底部出现
                mLineButtom.setVisibility(View.VISIBLE);
                int position = (int) marker.getObject();
                mLineButtom.setTag(mList.get(position).getMerId());
                Picasso.with(this).load(Http.URL_WEBSITE + mList.get(position).getMerFacadeImg()).placeholder(R.mipmap.def).error(R.mipmap.def).into(poi_list_header);
                String Name = mList.get(position).getMerName();
                // Cuts the name before the first full-width opening parenthesis, or otherwise
                // before the first ASCII one; "Shop（East）" becomes "Shop".
                if (Name.indexOf("（") != -1) {
                    Name = Name.substring(0, Name.indexOf("（"));
                } else if (Name.indexOf("(") != -1) {
                    Name = Name.substring(0, Name.indexOf("("));
                }
                item_name.setText(Name);
                item_ratingbar.setCountSelected(mList.get(position).getMerCompStar());
                item_tv_rating.setText(mList.get(position).getMerCompStar() + "分");
                item_tv_evaluate_num.setText(mList.get(position).getMerEvaCount() + "人评价");
                // The area is added in brackets unless it is empty or the literal text "null".
                if (TextUtils.isEmpty(mList.get(position).getAreaName()) || mList.get(position).getAreaName() == null || "null".equals(mList.get(position).getAreaName())) {
                    item_money.setText(mList.get(position).getClassifyNames());
                } else {
                    item_money.setText(mList.get(position).getClassifyNames() + " [" + mList.get(position).getAreaName() + "]");
                }
                // Keeps one decimal place, so a distance of 3.46 shows as "3.5km".
                DecimalFormat df = new DecimalFormat("######0.0");
                item_distance.setText(df.format(mList.get(position).getDistance()) + "km");
                //存储终点位置
                mEndPoint = new LatLonPoint(mList.get(position).getMerLat(), mList.get(position).getMerLang());
            }
        }
        // Returning false leaves the click unconsumed, so the map's own marker handling still
        // runs.
        return false;
    }

    /**
     * 监听点击infowindow窗口事件回调
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only acts when the selected marker's window is open; a tap on empty map then hides both
        // the window and the bottom bar.
        if (markerSelect != null && markerSelect.isInfoWindowShown()) {
            markerSelect.hideInfoWindow();
            //底部消失
            mLineButtom.setVisibility(View.GONE);
        }
    }
}
