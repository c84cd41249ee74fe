/*
 * Shows a home screen with a carousel, a category grid, up to three service images and a paged
 * list of nearby places loaded by coordinates. Loading runs once: lazyLoad registers with EventBus
 * and starts AsyncUITask, whose onPreExecute binds every view and adapter and shows the dialog
 * before its background step asks for the home data. The nearby list is requested when a sticky
 * location event arrives and on each pull, and each reply returns through success, failure,
 * noNetwork or unknownError, keyed by request code. pageNum is shared by these paths and decides
 * whether a nearby reply replaces or extends the list.
 */
package com.brivofen.hs.carlot.deal;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hs.data.PoiMessageBean;
import com.hs.data.SystemHomeBean;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventMainActivityOnKeyDown;
import com.brivofen.hs.carlot.deal.adapter.DealNearAdapter;
import com.brivofen.hs.carlot.deal.adapter.DealTypeAdapter;
import com.brivofen.hs.carlot.main.MainFragment;
import com.brivofen.hs.carlot.main.MapLocationBan;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.brivofen.hs.carlot.utils.BannerUtils;
import com.brivofen.hs.carlot.utils.ImageUtils;
import com.brivofen.hs.carlot.utils.ToastUtil;
import com.brivofen.hs.carlot.view.MyConvenientBanner;
import com.brivofen.hs.carlot.view.MyGridView;
import com.brivofen.hs.carlot.view.NoScrollListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DealFragment extends MainFragment implements HttpCallbackListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    private View view;
    /**
     * Pull-to-refresh wrapper; each reply path and the no-location case call onRefreshComplete on
     * it so the pull indicator ends.
     */
    PullToRefreshScrollView sc;
    MyGridView mGvDealType;
    private MyConvenientBanner mConvenientBanner;//广告轮播栏
    private LinearLayout mLinerDealAdvertising;
    private LinearLayout mLinerDealAdvertising1;
    /**
     * Three service image slots that success fills with the first three services in order.
     */
    private ImageView mIvDealAdvertising1, mIvDealAdvertising2, mIvDealAdvertising3;
    DealNearAdapter mAdapter;
    DealTypeAdapter mTypeAdapter;
    ScrollView mScrollView;
    private NoScrollListView mNlvNear;
    /**
     * Coordinates stored as text from the location event; both stay empty until one arrives, and
     * getNearBy requests nothing while either is empty.
     */
    private String mLocationLat = "", mLocationLong = "";
    RelativeLayout mRelaEmpty;
    TextView mTvEmptyImage;
    /**
     * 1-based page of the nearby list: set to 1 by a header pull or a location event, and raised
     * by one on each footer pull.
     */
    private int pageNum = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_deal, null);
        // Marks the view as inflated before lazyLoad checks it; lazyLoad still returns without
        // loading unless isVisible is true and nothing has loaded yet.
        isPrepared = true;
        lazyLoad();
        return view;
    }


    @Override
    public void noNetwork(int code) {
        // Handles every request code alike: closes the dialog, shows the no-network text and ends
        // the pull.
        mAct.dialog.dismiss();
        mTvEmptyImage.setText(getResources().getString(R.string.str_order_nonetwork));
        sc.onRefreshComplete();
    }

    @Override
    public void unknownError(int code, String msg) {
        mAct.dialog.dismiss();
        mTvEmptyImage.setText(getResources().getString(R.string.str_near_fail));
        sc.onRefreshComplete();
    }

    @Override
    public void failure(int code, String msg) {
        // The pull ends for any code, but only a failed nearby request closes the dialog and shows
        // the failure text.
        sc.onRefreshComplete();
        switch (code) {
            case Http.NEARBYPOI:
                mAct.dialog.dismiss();
                mTvEmptyImage.setText(getResources().getString(R.string.str_near_fail));
                break;
        }
    }

    @Override
    public void success(int id, Object o) {
        // Dispatches on request code: SYSTEMHOME fills the grid, carousel and service images, and
        // NEARBYPOI fills the list; the pull ends first in both cases.
        sc.onRefreshComplete();
        switch (id) {
            case Http.SYSTEMHOME:
                SystemHomeBean bean = (SystemHomeBean) o;
                mTypeAdapter.setListData(bean.getClassifys());
                // The carousel is set up and started only when there are images, and it then pages
                // every 2000 ms.
                if (bean.getImageCarousels().size() != 0) {
                    BannerUtils.setBannerCirCle(mConvenientBanner, bean.getImageCarousels());
                    mConvenientBanner.startTurning(2000);
                }

                // At most three service images are shown; any beyond the third are ignored. Unused
                // slots are hidden: the second row for one service, the third image for two. All
                // are shown again first, as an earlier reply may have hidden some.
                mLinerDealAdvertising.setVisibility(View.VISIBLE);
                mLinerDealAdvertising1.setVisibility(View.VISIBLE);
                mIvDealAdvertising3.setVisibility(View.VISIBLE);
                switch (bean.getServices().size()) {
                    case 0:
                        mLinerDealAdvertising.setVisibility(View.GONE);
                        break;
                    case 1:
                        ImageUtils.setGlideDrawable(getActivity(), bean.getServices().get(0).getSrvFacadeImg(), mIvDealAdvertising1);
                        mLinerDealAdvertising1.setVisibility(View.GONE);
                        break;
                    case 2:
                        ImageUtils.setGlideDrawable(getActivity(), bean.getServices().get(0).getSrvFacadeImg(), mIvDealAdvertising1);
                        ImageUtils.setGlideDrawable(getActivity(), bean.getServices().get(1).getSrvFacadeImg(), mIvDealAdvertising2);
                        mIvDealAdvertising3.setVisibility(View.GONE);
                        break;
                    case 3:
                        ImageUtils.setGlideDrawable(getActivity(), bean.getServices().get(0).getSrvFacadeImg(), mIvDealAdvertising1);
                        ImageUtils.setGlideDrawable(getActivity(), bean.getServices().get(1).getSrvFacadeImg(), mIvDealAdvertising2);
                        ImageUtils.setGlideDrawable(getActivity(), bean.getServices().get(2).getSrvFacadeImg(), mIvDealAdvertising3);
                        break;
                    default:
                        ImageUtils.setGlideDrawable(getActivity(), bean.getServices().get(0).getSrvFacadeImg(), mIvDealAdvertising1);
                        ImageUtils.setGlideDrawable(getActivity(), bean.getServices().get(1).getSrvFacadeImg(), mIvDealAdvertising2);
                        ImageUtils.setGlideDrawable(getActivity(), bean.getServices().get(2).getSrvFacadeImg(), mIvDealAdvertising3);
                        break;
                }

                break;
            case Http.NEARBYPOI:
                // The reply may be null or empty; both show the empty text, and the adapter is
                // then given that same value.
                List<PoiMessageBean> mList = (List<PoiMessageBean>) o;
                if (mList == null || mList.size() == 0) {
                    mTvEmptyImage.setText(getResources().getString(R.string.str_near_empty));
                }
                // Page 1 replaces the rows and later pages append. For example, a location event
                // loads page 1, a footer pull then requests page 2 and adds its rows, and an empty
                // page 2 also shows a toast.
                if (pageNum == 1) {
                    mAdapter.setListData(mList);
                } else {
                    mAdapter.addListData(mList);
                    if (mList == null || mList.size() == 0) {
                        ToastUtil.show(getActivity(), "暂无更多数据");
                    }
                }
                mAct.dialog.dismiss();

                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A header pull resets to page 1 and reloads both the home data and the nearby list; a
        // footer pull requests only the next nearby page.
        if (sc.isHeaderShown()) {
            pageNum = 1;
            http.getSystemHome(getActivity(), this);
            getNearBy();
        } else if (sc.isFooterShown()) {
            pageNum++;
            getNearBy();
        }
    }


    @Subscribe
    public void onEventMainThread(EventMainActivityOnKeyDown event) {
        // Type 1 closes the hosting activity; any other type is ignored.
        if (event.getType() == 1) {
            getActivity().finish();
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs at most once per instance, and only after onCreateView has set isPrepared and while
        // isVisible holds.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        // Registration subscribes both event handlers; because it is sticky, the location handler
        // is also handed the last posted MapLocationBan right away.
        EventBus.getDefault().register(this);   //注册成为订阅方
        new AsyncUITask().execute();
    }

    /**
     * Used for its callbacks: onPreExecute runs on the UI thread before the background step and
     * does all view lookup and wiring, so the fields it sets stay null until lazyLoad has run. It
     * also serves as the list's item click listener.
     */
    class AsyncUITask extends AsyncTask<List<String>, List<String>, List<String>> implements AdapterView.OnItemClickListener {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mAct.dialog.show();
            mConvenientBanner = (MyConvenientBanner) view.findViewById(R.id.convenient_view_pager);
            sc = (PullToRefreshScrollView) view.findViewById(R.id.sc);
            mScrollView = sc.getRefreshableView();
            mGvDealType = (MyGridView) view.findViewById(R.id.mgv_deal_type);
            mNlvNear = (NoScrollListView) view.findViewById(R.id.deal_noscroll_lv);
            mIvDealAdvertising1 = (ImageView) view.findViewById(R.id.iv_deal_advertising_1);
            mIvDealAdvertising2 = (ImageView) view.findViewById(R.id.iv_deal_advertising_2);
            mIvDealAdvertising3 = (ImageView) view.findViewById(R.id.iv_deal_advertising_3);
            mTvEmptyImage = (TextView) view.findViewById(R.id.empty_imageview_iv);
            mRelaEmpty = (RelativeLayout) view.findViewById(R.id.empty_rela);
            mLinerDealAdvertising = (LinearLayout) view.findViewById(R.id.liner_deal_advertising);
            mLinerDealAdvertising1 = (LinearLayout) view.findViewById(R.id.liner_deal_advertising_1);

            mAdapter = new DealNearAdapter(getActivity());
            mTypeAdapter = new DealTypeAdapter(getActivity());

            mConvenientBanner.setPageIndicator(new int[]{R.mipmap.dot_gray, R.mipmap.dot_green});
            mNlvNear.setAdapter(mAdapter);
            mNlvNear.setEmptyView(mRelaEmpty);
            mGvDealType.setAdapter(mTypeAdapter);
            // Only the footer (pull-up) label changes, to signal loading the next page.
            sc.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载更多");
            sc.setOnRefreshListener(DealFragment.this);
            mScrollView = sc.getRefreshableView();
            mNlvNear.setFocusable(false);
            mNlvNear.setOnItemClickListener(this);
        }

        @Override
        protected List<String> doInBackground(List<String>... params) {
            // Only starts the home request and returns null; its data arrives later through
            // success under Http.SYSTEMHOME, and onPostExecute adds nothing.
            http.getSystemHome(getActivity(), DealFragment.this);
            return null;
        }

        @Override
        protected void onPostExecute(List<String> s) {
            super.onPostExecute(s);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's position indexes the adapter directly, so the tapped place's merchant id
            // opens its details.
            PoiDetailsActivity.startPoiDetailsActivity(getActivity(), mAdapter.getItem(position).getMerId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's timed paging before the fragment goes away (there is none if the
        // fragment was never shown).
        if (mConvenientBanner != null) {
            mConvenientBanner.stopTurning();
        }
        // Ends the subscription made in lazyLoad.
        EventBus.getDefault().unregister(this);//解除成为订阅方的注册
    }

    @Subscribe(sticky = true)
    public void onEventMainThread(MapLocationBan event) {
        // Each location event stores the coordinates, resets to page 1 and reloads the nearby
        // list, whose rows success then replaces.
        if (event != null) {
            mLocationLat = event.getLocationlat();
            mLocationLong = event.getLocationlong();
            pageNum = 1;
            getNearBy();
        }

    }

    /**
     * Longitude is passed before latitude. Before the first location event both are empty, so
     * nothing is asked and a pull only ends; the event asks for page 1 when it comes.
     */
    public void getNearBy() {
        if (android.text.TextUtils.isEmpty(mLocationLong) || android.text.TextUtils.isEmpty(mLocationLat)) {
            sc.onRefreshComplete();
            return;
        }
        // Both strings go through Double.parseDouble, which throws NumberFormatException on text
        // that is not a number.
        http.nearby(getActivity(), Double.parseDouble(mLocationLong), Double.parseDouble(mLocationLat),
                pageNum, this);
    }
}
