/*
 * Shows one merchant service category: a banner of images, the business hours and a list of
 * services loaded from the server, each of which can be ordered. Everything the screen needs
 * arrives as intent extras written by startPoiWashActivity and read in initView, which then
 * requests the service list. The adapter reports an order tap through handler, which either sends
 * the user to login or requests a new order, and the order response opens ToPayActivity. Every
 * HTTP callback closes the progress dialog and ends any pull-to-refresh, whichever request it
 * answers.
 */
package com.brivofen.hs.carlot.poi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hs.data.PayBean;
import com.hs.data.PoiMessageDetailBean;
import com.hs.data.ServerDeatils;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.fragment.ImageMessageDetailsActivity;
import com.brivofen.hs.carlot.login.LoginActivity;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.poi.adapter.WashAdapter;
import com.brivofen.hs.carlot.utils.BannerUtils;
import com.brivofen.hs.carlot.view.MyConvenientBannerNoCirCle;
import com.brivofen.hs.carlot.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

//洗车页面
public class PoiWashActivity extends SimpleTitleActivity implements HttpCallbackListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ScrollView> {
    /**
     * Extra keys shared by startPoiWashActivity, which writes them, and initView, which reads
     * them; changing one side only leaves initView reading 0 or null.
     */
    public static String BEAN = "bean", MERID = "merId", HOURSE = "hourse", LISTIMAGE = "mListImage";
    private MyConvenientBannerNoCirCle mRollViewPager;
    private PullToRefreshScrollView mScrollview;
    private TextView mTvWashHourse;
    private NoScrollListView mWashServiceLv;
    PoiMessageDetailBean.ClassifysBean bean;
    WashAdapter mAdapter;
    /**
     * Services from the latest SERVICE response. It starts empty and is replaced, not appended, on
     * each load; handler indexes it with msg.arg1, so it has to match the rows the adapter shows.
     */
    private List<ServerDeatils> mList;
    private ArrayList<String> mListImage;
    private ScrollView sc;

    String mStrHourse = "";
    /**
     * Merchant id sent with every service request; it is 0 when the extra is missing, because
     * Bundle.getInt defaults to 0.
     */
    int MerId = 0;

    @Override
    public int setContentView() {
        return R.layout.activity_poiwash;
    }

    @Override
    protected void initView() {
        super.initView();
        mRollViewPager = (MyConvenientBannerNoCirCle) findViewById(R.id.roll_view_pager);
        mRollViewPager.setPointViewVisible(false);

        mScrollview = (PullToRefreshScrollView) findViewById(R.id.sc);
        mScrollview.setOnRefreshListener(this);
        sc = mScrollview.getRefreshableView();

        // getExtras() must not be null and the bean extra must be present, since
        // bean.getClassifyId() is called below without a check.
        bean = getIntent().getExtras().getParcelable(BEAN);
        mStrHourse = getIntent().getExtras().getString(HOURSE);
        mList = new ArrayList<>();
        MerId = getIntent().getExtras().getInt(MERID);
        mListImage = getIntent().getExtras().getStringArrayList(LISTIMAGE);

        mWashServiceLv = (NoScrollListView) findViewById(R.id.wash_service_lv);
        mTvWashHourse = (TextView) findViewById(R.id.tv_wash_hourse);
        mWashServiceLv.setOnItemClickListener(this);

        mAdapter = new WashAdapter(this);
        // The adapter gets the handler so a row's order action can reach this activity; see
        // handler for the message it must send.
        mAdapter.setHandler(handler);
        mAdapter.setType(bean.getClassifyId());

        BannerUtils.setBannerPoiDetails(mRollViewPager, mListImage);

        mTvWashHourse.setText("营业时间：" + mStrHourse);

        sc.smoothScrollTo(0, 20);
        mWashServiceLv.setFocusable(false);
        mWashServiceLv.setAdapter(mAdapter);

        // Only this first load shows the dialog, while pull-down refreshes rely on the refresh
        // header; every callback still dismisses the dialog.
        dialog.show();
        http.service(this, MerId, bean.getClassifyId(), this);

        setTitle(bean.getClassifyName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_black:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Counterpart of initView: all four extras set here are read there under the same keys.
     */
    public static void startPoiWashActivity(Context context, PoiMessageDetailBean.ClassifysBean bean, int MerId, String mStrHourse, ArrayList<String> mListImage) {
        Intent intent = new Intent();
        intent.setClass(context, PoiWashActivity.class);
        intent.putExtra(BEAN, bean);
        intent.putExtra(HOURSE, mStrHourse);
        intent.putExtra(MERID, MerId);
        intent.putStringArrayListExtra(LISTIMAGE, mListImage);
        context.startActivity(intent);
    }

    @Override
    public void noNetwork(int id) {
        // Errors show nothing to the user; they only stop the dialog and the refresh header so the
        // screen stays usable.
        dialog.dismiss();
        mScrollview.onRefreshComplete();
    }

    @Override
    public void unknownError(int id, String errorMsg) {
        dialog.dismiss();
        mScrollview.onRefreshComplete();
    }

    @Override
    public void failure(int id, String errorMsg) {
        dialog.dismiss();
        mScrollview.onRefreshComplete();
    }

    @Override
    public void success(int id, Object obj) {
        dialog.dismiss();
        mScrollview.onRefreshComplete();
        switch (id) {
            case Http.SERVICE:
                // Replacing mList here also changes what handler orders, so after a refresh a row
                // index maps to the new service list.
                mList = (List<ServerDeatils>) obj;
                mAdapter.setListData(mList);
                break;
            case Http.CREATORDER://下单（同时获取订单号）
                PayBean payBean = (PayBean) obj;
                // Opens payment for the order id from the response, with position 0.
                ToPayActivity.startToPayActivity(this, payBean.getOrderId(), 0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row opens the same details screen, keyed by the category name; position and id are
        // not used.
        ImageMessageDetailsActivity.startImageMessageDetailsActivity(this, bean.getClassifyName());
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Only the pull-down header reloads; it repeats the service request for the same merchant
        // and category.
        if (mScrollview.isHeaderShown()) {
            //下拉刷新
            http.service(this, MerId, bean.getClassifyId(), this);
        }
    }

    /**
     * Built in a field initializer, so it exists before initView passes it to the adapter, and it
     * handles messages on the thread that constructs the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // An empty MyApplication.UserId means nobody is logged in, so login opens and
                    // the tap is dropped. Otherwise, for example, arg1 = 2 orders the service
                    // whose srvId is mList.get(2).getSrvId().
                    if (TextUtils.isEmpty(MyApplication.UserId)) {
                        LoginActivity.startLoginActivity(PoiWashActivity.this);
                    } else {
                        //下单
                        dialog.setMessage("正在下单...");
                        dialog.show();
                        // The service id is sent as a string through + ""; the answer comes back
                        // in success as CREATORDER.
                        http.creatOrder(PoiWashActivity.this, MyApplication.UserId, mList.get(msg.arg1).getSrvId() + "", PoiWashActivity.this);
                    }
                    break;
            }
        }
    };
}
