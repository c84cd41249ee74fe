/*
 * Shows one merchant's details: banner, business hours, star ratings, three service icons, a
 * preview of the comments, a favourite toggle, a phone popup and a route link. initView registers
 * with EventBus, looks up the views and starts AsyncUITask. On the main thread, that task builds
 * the phone popup first, then creates the adapter, wires the click listeners and calls setData,
 * which reads `merId` and requests the merchant. success branches on the request id. A MERCHANT
 * reply fills the views and keeps the reply in `bean`. A COLLECT reply is parsed and reposted as
 * an EventBusCollcet, which onEventMainThread applies to the icon and to `bean`. A pull-down
 * requests the merchant again, and taps pass `bean`, `merId` and `mListImage` on to other screens.
 */
package com.brivofen.hs.carlot.poi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hs.data.PoiMessageDetailBean;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.login.LoginActivity;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.poi.adapter.CommentAdapter;
import com.brivofen.hs.carlot.poi.bean.EventBusCollcet;
import com.brivofen.hs.carlot.utils.BannerUtils;
import com.brivofen.hs.carlot.utils.ToastUtil;
import com.brivofen.hs.carlot.view.MyConvenientBannerNoCirCle;
import com.brivofen.hs.carlot.view.NoScrollListView;

import demo.hs.util.MobileKit;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiDetailsActivity extends SimpleTitleActivity implements HttpCallbackListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    private ImageView mPoiImgBack, mIcvCarWash, mIcvCarCosmetology, mIcvCarMaintain;
    private ImageView mPoiDetailsCollect;
    private NoScrollListView commentList;
    private TextView mTvBusinessHours;
    private ScrollView sc;
    private PullToRefreshScrollView mScrollview;
    private CommentAdapter adapter;
    private TextView mPoiTvComment;
    private ImageView mIvTelPhone;
    private TextView mTvOrderName, mTvOrderAddress, mPoiTitleName;
    private MyConvenientBannerNoCirCle mRollViewPager;
    private XLHRatingBar mXLbStarServer;
    private TextView mTvStarServer;
    private TextView mTvStarCap;
    private XLHRatingBar mXLbStarCap;
    private TextView mTvPoiComment;
    private TextView mTvStarScore;
    private LinearLayout ll_popup;

    private PopupWindow pop;
    private TextView mPopupWindowPhone;
    /**
     * Phone number from the last merchant reply; it stays empty until one arrives, and the phone
     * icon checks it before opening the popup.
     */
    String mMerContact = "";

    /**
     * Banner image list; after a merchant reply it holds just the facade image, and it is also
     * handed to the service screens.
     */
    ArrayList<String> mListImage;

    @Override
    public int setContentView() {
        return R.layout.activity_poidetails;
    }

    @Override
    protected void initView() {
        super.initView();
        setRelaGone();
        // Registration is needed for onEventMainThread to receive the EventBusCollcet posted from
        // success; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mRollViewPager = (MyConvenientBannerNoCirCle) findViewById(R.id.roll_view_pager);
        mRollViewPager.setPointViewVisible(false);
        mIcvCarWash = (ImageView) findViewById(R.id.icv_car_wash);
        mIcvCarCosmetology = (ImageView) findViewById(R.id.icv_car_cosmetology);
        mIcvCarMaintain = (ImageView) findViewById(R.id.icv_car_maintain);
        mPoiDetailsCollect = (ImageView) findViewById(R.id.poi_details_img_collect);
        commentList = (NoScrollListView) findViewById(R.id.commentList);
        mPoiImgBack = (ImageView) findViewById(R.id.poi_img_back);
        mScrollview = (PullToRefreshScrollView) findViewById(R.id.sc);
        // Inner ScrollView of the pull-to-refresh wrapper, scrolled in onPostExecute.
        sc = mScrollview.getRefreshableView();
        mPoiTvComment = (TextView) findViewById(R.id.poi_tv_comment);
        mTvBusinessHours = (TextView) findViewById(R.id.tv_business_hours);
        mIvTelPhone = (ImageView) findViewById(R.id.iv_tel_phone);
        mPoiTitleName = (TextView) findViewById(R.id.tv_poidetail_title);
        mTvOrderName = (TextView) findViewById(R.id.tv_order_name);
        mTvOrderAddress = (TextView) findViewById(R.id.tv_order_address);
        mTvStarScore = (TextView) findViewById(R.id.tv_star_score);
        mXLbStarServer = (XLHRatingBar) findViewById(R.id.xlb_star_server);
        mTvStarServer = (TextView) findViewById(R.id.tv_star_server);
        mXLbStarCap = (XLHRatingBar) findViewById(R.id.xlb_star_cap);
        mTvStarCap = (TextView) findViewById(R.id.tv_star_cap);
        // Both this field and mPoiTvComment look up poi_tv_comment, so they are the same view: one
        // gets the click listener and the other the comment-count text.
        mTvPoiComment = (TextView) findViewById(R.id.poi_tv_comment);


        mPoiDetailsCollect.setOnClickListener(this);
        mTvOrderName.setOnClickListener(this);
        mTvOrderAddress.setOnClickListener(this);
        mScrollview.setOnRefreshListener(this);
        mListImage = new ArrayList<>();
        // The task does no background work; its pre and post steps run Init, then the adapter
        // setup, then setData. This order means the merchant request starts only after the adapter
        // exists, which success needs for setListData.
        new AsyncUITask().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void noNetwork(int code) {
        dialog.dismiss();
        mScrollview.onRefreshComplete();
        // Failures only toast and end the refresh; the views keep whatever the last merchant reply
        // put in them.
        ToastUtil.show(PoiDetailsActivity.this, getResources().getString(R.string.str_nonetwork));
    }

    @Override
    public void unknownError(int code, String msg) {
        dialog.dismiss();
        mScrollview.onRefreshComplete();
        ToastUtil.show(PoiDetailsActivity.this, getResources().getString(R.string.str_unknownerror));
    }

    @Override
    public void failure(int code, String msg) {
        dialog.dismiss();
        mScrollview.onRefreshComplete();
        // The server's own message is shown as the toast text.
        ToastUtil.show(PoiDetailsActivity.this, msg);
    }

    /**
     * Last merchant reply. It is null until the first success, which is why the service icons and
     * the route taps check it.
     */
    PoiMessageDetailBean bean = null;

    @Override
    public void success(int id, Object o) {
        dialog.dismiss();
        mScrollview.onRefreshComplete();
        // The merchant request and the collect request share this callback, and the request id
        // tells them apart.
        switch (id) {
            case Http.MERCHANT:
                bean = (PoiMessageDetailBean) o;
                if (bean != null) {
                    mTvBusinessHours.setText(getResources().getString(R.string.str_business_hours) + "：" + bean.getMerBusinessHour());
                    mMerContact = bean.getMerContact();
                    mTvOrderName.setText(bean.getMerName());
                    mTvOrderAddress.setText(bean.getMerDetailArea());
                    mTvStarScore.setText(String.valueOf(bean.getMerCompStar()));
                    mXLbStarServer.setCountSelected(bean.getMerServStar());
                    mTvStarServer.setText(bean.getMerServStar() + "分");
                    mXLbStarCap.setCountSelected(bean.getMerCapStar());
                    mTvStarCap.setText(bean.getMerCapStar() + "分");
                    // The count is the size of the comments list in this reply.
                    mTvPoiComment.setText("用户评论（" + bean.getComments().size() + "条评论）");
                    // Classify entries 0, 1 and 2 map to the wash, cosmetology and maintain icons.
                    // For example, if entry 1 is not selected, the cosmetology icon shows its stop
                    // image and stops taking clicks.
                    if (bean.getClassifys().get(0).isSelected()) {
                        mIcvCarWash.setImageResource(R.mipmap.default_icon1);
                        mIcvCarWash.setClickable(true);
                    } else {
                        mIcvCarWash.setImageResource(R.mipmap.stop_icon1);
                        mIcvCarWash.setClickable(false);
                    }

                    if (bean.getClassifys().get(1).isSelected()) {
                        mIcvCarCosmetology.setImageResource(R.mipmap.default_icon2);
                        mIcvCarCosmetology.setClickable(true);
                    } else {
                        mIcvCarCosmetology.setImageResource(R.mipmap.stop_icon2);
                        mIcvCarCosmetology.setClickable(false);
                    }

                    if (bean.getClassifys().get(2).isSelected()) {
                        mIcvCarMaintain.setImageResource(R.mipmap.default_icon3);
                        mIcvCarMaintain.setClickable(true);
                    } else {
                        mIcvCarMaintain.setImageResource(R.mipmap.stop_icon3);
                        mIcvCarMaintain.setClickable(false);
                    }

                    if (bean.isCollected()) {
                        mPoiDetailsCollect.setImageResource(R.mipmap.icon_navigation_collect_selecter);
                    } else {
                        mPoiDetailsCollect.setImageResource(R.mipmap.icon_navigation_collect);
                    }
                    adapter.setListData(bean.getComments());
                    // a refresh reloads the same merchant, so the banner image is replaced rather than appended
                    mListImage.clear();
                    mListImage.add(bean.getMerFacadeImg());
                    BannerUtils.setBannerPoiDetails(mRollViewPager, mListImage);
                    mPoiTitleName.setText(bean.getMerName());
                }
                break;
            case Http.COLLECT:
                String str;
                // The reply's "data" field is itself a JSON string, so it is parsed a second time
                // to read isCollected. The result is posted rather than applied here, and
                // onEventMainThread updates both the icon and bean. A parse error is only logged,
                // so the icon stays as it was.
                JSONObject object = (JSONObject) o;
                try {
                    str = object.getString("data");
                    JSONObject data = new JSONObject(str);
                    boolean isCollected = data.getBoolean("isCollected");
                    EventBus.getDefault().post(new EventBusCollcet(isCollected));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // 更新数据
        // 下拉刷新
        if (mScrollview.isHeaderShown()) {
            // An id of 0 means setData found none, so the refresh just ends without a request.
            if (merId != 0) {
                // No dialog is shown for a refresh, although the callbacks still call dismiss.
                http.merchant(this, merId, mApp.UserId, this);
            } else {
                mScrollview.onRefreshComplete();
            }
        }
    }

    /**
     * The type parameters are unused, since doInBackground returns null.
     */
    public class AsyncUITask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Init();
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            adapter = new CommentAdapter(PoiDetailsActivity.this);
            commentList.setAdapter(adapter);
            // Scrolls to y = 20 once the list adapter is set.
            sc.smoothScrollTo(0, 20);
            // Keeps the embedded comment list from taking focus inside the scroll view.
            commentList.setFocusable(false);
            mPoiImgBack.setOnClickListener(PoiDetailsActivity.this);
            mIcvCarWash.setOnClickListener(PoiDetailsActivity.this);
            mIcvCarCosmetology.setOnClickListener(PoiDetailsActivity.this);
            mIcvCarMaintain.setOnClickListener(PoiDetailsActivity.this);
            mPoiTvComment.setOnClickListener(PoiDetailsActivity.this);
            mIvTelPhone.setOnClickListener(PoiDetailsActivity.this);
            setData();
        }
    }

    public void Init() {
        // Built once and reused for every phone tap; onClick fills in the number and shows it.
        pop = new PopupWindow(PoiDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows_phone, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Together, a background drawable, focusable and outside-touchable let a touch outside the
        // popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        mPopupWindowPhone = (TextView) view.findViewById(R.id.item_popupwindows_phone);
        TextView mPopupWindowContact = (TextView) view.findViewById(R.id.item_popupwindows_contact);
        // Only the phone row and the cancel button remain visible in this popup.
        mPopupWindowContact.setVisibility(View.GONE);
        TextView btnCancel = (TextView) view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup root or cancel closes it and clears the slide-in animation that
        // onClick started on ll_popup.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // A tap on the number goes to this activity's onClick, whose item_popupwindows_phone case
        // dials it.
        mPopupWindowPhone.setOnClickListener(this);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Merchant id; 0 means none was given. setData sets it, and refresh, collect, the service
     * screens and the comment screen use it.
     */
    private int merId = 0;

    public void setData() {
        // A missing intent or missing extras leave merId at 0, so neither the dialog nor a request
        // starts.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                merId = getIntent().getExtras().getInt(MERID);
            }
        }
        if (merId != 0) {
            dialog.show();
            http.merchant(this, merId, mApp.UserId, this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.poi_img_back:
                finish();
                break;
            case R.id.poi_details_img_collect:
                // With no user id, the login screen opens and no collect request is sent.
                if (TextUtils.isEmpty(mApp.UserId)) {
                    LoginActivity.startLoginActivity(PoiDetailsActivity.this);
                    return;
                }
                dialog.show();
                // The reply returns to success under Http.COLLECT.
                http.collect(this, merId, mApp.UserId, this);
                break;
            case R.id.icv_car_wash://洗车
                // Passes the hours and banner list from the last merchant reply; before a successful
                // reply has arrived a tap does nothing.
                if (bean != null) PoiWashActivity.startPoiWashActivity(this, bean.getClassifys().get(0), merId, bean.getMerBusinessHour(), mListImage);
                break;
            case R.id.icv_car_cosmetology:
                if (bean != null) PoiWashActivity.startPoiWashActivity(this, bean.getClassifys().get(1), merId, bean.getMerBusinessHour(), mListImage);
                break;
            case R.id.icv_car_maintain:
                if (bean != null) PoiWashActivity.startPoiWashActivity(this, bean.getClassifys().get(2), merId, bean.getMerBusinessHour(), mListImage);
                break;
            case R.id.poi_tv_comment:
                // merId is passed even when it is still 0.
                PoiCommentActivity.startPoiCommentActivity(PoiDetailsActivity.this, merId);
                break;
            case R.id.iv_tel_phone:
                // With no contact number a toast is shown instead of the popup.
                if (!TextUtils.isEmpty(mMerContact)) {
                    mPopupWindowPhone.setText(mMerContact);
                    // The animation runs on the inner layout and is cleared whenever the popup
                    // closes.
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                    pop.showAtLocation(mIvTelPhone, Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtil.show(PoiDetailsActivity.this, "当前商家暂无联系电话");
                }
                break;
            case R.id.tv_order_name:
            case R.id.tv_order_address:
                // The route runs from the last location held in mApp.aMapLocation to the merchant
                // coordinates from the loaded bean; without both there is no route.
                if (bean == null || mApp.aMapLocation == null) {
                    break;
                }
                LatLonPoint mStartPoint = new LatLonPoint(mApp.aMapLocation.getLatitude(), mApp.aMapLocation.getLongitude());//起点
                LatLonPoint mEndPoint = new LatLonPoint(bean.getMerLat(), bean.getMerLang());//终点
                PoiRouteActivity.startPoiRouteActivity(this, mStartPoint, mEndPoint);
                break;
            case R.id.item_popupwindows_phone:
                pop.dismiss();
                ll_popup.clearAnimation();
                // Closes the popup and dials the stored merchant number.
                MobileKit.ToCall(PoiDetailsActivity.this, mMerContact);
                break;
        }
    }

    /**
     * Extra key used by startPoiDetailsActivity and read in setData; it has the same value as
     * PoiCommentActivity's key but is a separate field.
     */
    public static String MERID = "merId";

    public static void startPoiDetailsActivity(Context context, int merId) {
        Intent intent = new Intent();
        intent.setClass(context, PoiDetailsActivity.class);
        intent.putExtra(MERID, merId);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onEventMainThread(EventBusCollcet event) {
        // Applies the state posted from the collect reply, to the merchant too once it has come.
        if (bean != null) {
            bean.setCollected(event.isCollected());
        }
        // The icon follows the posted state whether or not a merchant reply has arrived.
        if (event.isCollected()) {
            mPoiDetailsCollect.setImageResource(R.mipmap.icon_navigation_collect_selecter);
        } else {
            mPoiDetailsCollect.setImageResource(R.mipmap.icon_navigation_collect);
        }
    }
}
