/*
 * Shows the user's saved places in a paged pull-to-refresh list. Pulling the header resets to page
 * 1 and pulling the footer moves to the next page. Page 1 replaces the adapter data and later
 * pages are appended. Every error rolls the page counter back and ends the refresh. An EventBus
 * event, registered in initView and unregistered in onDestroy, reloads page 1. Tapping a row opens
 * the detail screen for that place.
 */
package com.brivofen.hs.carlot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.PoiMessageBean;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.brivofen.hs.carlot.poi.adapter.PoiAdapter;
import com.brivofen.hs.carlot.poi.bean.EventBusCollcet;
import com.brivofen.hs.carlot.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCollectActivity extends SimpleTitleActivity implements AdapterView.OnItemClickListener, HttpCallbackListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView mLvCollect;
    private PoiAdapter mAdapter;
    private RelativeLayout mRelaEmpty;
    private TextView mTvEmpty;
    /**
     * One-based page number. It is moved before each request and rolled back when the request
     * fails.
     */
    private int currentPage = 1;

    @Override
    public int setContentView() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.str_my_collection));
        mLvCollect = (PullToRefreshListView) findViewById(R.id.mycollect_lv);
        mRelaEmpty = (RelativeLayout) findViewById(R.id.empty_order_rela);
        mTvEmpty = (TextView) findViewById(R.id.empty_imageview_iv);

        mAdapter = new PoiAdapter(MyCollectActivity.this);
        mLvCollect.setAdapter(mAdapter);

        mLvCollect.setEmptyView(mRelaEmpty);
        mLvCollect.setOnItemClickListener(this);
        mLvCollect.setOnRefreshListener(this);
        //注册一个事件
        EventBus.getDefault().register(this);

        //获取数据
        dialog.show();
        // The first load asks for page 1, and the reply arrives in success with id COLLECTLIST.
        http.collectList(this, mApp.UserId, currentPage, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册事件收藏类型的事件
        EventBus.getDefault().unregister(this);
    }

    public static void startMyCollectActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCollectActivity.class);
        context.startActivity(intent);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts positions one ahead of adapter indices, so tapping
        // position 3 reads adapter item 2.
        PoiDetailsActivity.startPoiDetailsActivity(this, mAdapter.getItem(position - 1).getMerId());
    }

    @Override
    public void noNetwork(int code) {
        // A failed later page is asked for again by the next pull.
        if (currentPage > 1) currentPage--;
        dialog.dismiss();
        mTvEmpty.setText(getResources().getString(R.string.str_order_nonetwork));
        mLvCollect.onRefreshComplete();
    }

    @Override
    public void unknownError(int code, String msg) {
        // Same rollback as noNetwork. The counter never drops below 1.
        if (currentPage > 1) currentPage--;
        dialog.dismiss();
        mTvEmpty.setText(getResources().getString(R.string.str_order_collect_fail));
        mLvCollect.onRefreshComplete();
    }

    @Override
    public void failure(int code, String msg) {
        if (currentPage > 1) currentPage--;
        dialog.dismiss();
        // Unlike the other error paths, a failure also shows the server's message.
        ToastUtil.show(this, msg);
        mTvEmpty.setText(getResources().getString(R.string.str_order_collect_fail));
        mLvCollect.onRefreshComplete();
    }

    @Override
    public void success(int id, Object result) {
        dialog.dismiss();
        switch (id) {
            case Http.COLLECTLIST:
                List<PoiMessageBean> mListData = (List<PoiMessageBean>) result;
                // Page 1 replaces the data, and an empty or null reply switches the empty view to
                // the "no saved places" text.
                if (currentPage == 1) {
                    mAdapter.setListData(mListData);
                    if(mListData==null||mListData.size()==0){
                        mTvEmpty.setText(getResources().getString(R.string.str_order_collect_empty));
                    }
                } else {
                    mAdapter.addListData(mListData);
                    // An empty later page is reported with a toast, and the items already shown
                    // stay.
                    if (mListData.size() == 0) {
                        ToastUtil.show(this, "暂无更多数据");
                    }
                }
                // Stops the header or footer indicator, whichever pull started the request.
                mLvCollect.onRefreshComplete();
                break;
        }
    }

    //这个事件只是用来重新加载收藏列表
    @Subscribe
    public void onEventMainThread(EventBusCollcet event) {
        // Refetches from page 1, which replaces the list.
        currentPage = 1;
        // This reload shows no progress dialog.
        http.collectList(this, mApp.UserId, currentPage, this);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // If neither the header nor the footer is shown, the page is unchanged and the same page
        // is requested again.
        if (mLvCollect.isHeaderShown()) {
            currentPage = 1;
        } else if (mLvCollect.isFooterShown()) {
            currentPage++;
        }
        http.collectList(this, mApp.UserId, currentPage, this);
    }
}
