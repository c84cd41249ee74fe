/*
 * Searches merchants by keyword through Http.merchantSearch and shows the results page by page in
 * a pull-to-refresh list. searchPoi checks the typed text, stores it as the current keyword and
 * requests page 1. A header pull reloads page 1 and a footer pull asks for the next page, always
 * with the stored keyword. success replaces the list data for page 1 and appends it for later
 * pages, while the failure callbacks undo the page step. Tapping a row opens that merchant's
 * details.
 */
package com.brivofen.hs.carlot.poi.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.PoiMessageBean;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.poi.adapter.PoiAdapter;
import com.brivofen.hs.carlot.utils.ToastUtil;

import java.util.List;

/**
 * 搜索商家界面
 */

public class PoiSearchActivity extends SimpleTitleActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener, HttpCallbackListener, PullToRefreshBase.OnRefreshListener<ListView> {
    ImageView mSearchBlack;
    ImageView mIvSearch;
    EditText mEtSearch;
    //商家列表
    private PullToRefreshListView mLvPoi;
    //适配器
    private PoiAdapter mAdapter;
    //当前第几页
    private int pageNum = 1;
    //上次搜索的内容
    private String mSearchContent = "";
    //空布局
    TextView mTvEmptyImage;
    RelativeLayout mRelaEmpty;


    @Override
    public int setContentView() {
        // The base class inflates this layout.
        return R.layout.activity_poisearch;
    }

    @Override
    protected void initView() {
        super.initView();
        setRelaGone();
        mSearchBlack = (ImageView) findViewById(R.id.iv_search_black);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLvPoi = (PullToRefreshListView) findViewById(R.id.poi_search_lv);
        mTvEmptyImage = (TextView) findViewById(R.id.empty_imageview_iv);
        mRelaEmpty = (RelativeLayout) findViewById(R.id.empty_rela);
        mSearchBlack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(this);
        //初始化listview
        mAdapter = new PoiAdapter(this);
        mAdapter.setClassIfyId(2);
        // The relative layout is shown while the list is empty, and the failure callbacks write
        // their message into its text view.
        mLvPoi.setEmptyView(mRelaEmpty);
        mLvPoi.setAdapter(mAdapter);
        mLvPoi.setOnItemClickListener(this);
        mLvPoi.setOnRefreshListener(this);
    }

    /**
     * 跳转PoiSearchActivity
     */
    public static void startPoiSearchActivity(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, PoiSearchActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search_black:
                finish();
                break;
            case R.id.iv_search:
                searchPoi();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search starts once: on the keyboard's action, which comes with no KeyEvent, or on the
        // key down of an enter key. Other actions fall through and return false.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                searchPoi();
                return true;
            }
        }
        return false;
    }

    /**
     * 搜索POi
     */
    public void searchPoi() {
        //去掉所有空格
        String content = mEtSearch.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请输入搜索内容");
        } else {
            dialog.show();
            // Storing the keyword lets later pulls page through the same search even if the text
            // box has changed since.
            mSearchContent = content;
            pageNum = 1;
            getHttpSearchPoi();
        }
    }

    /**
     * 搜索POi 网络请求
     */
    public void getHttpSearchPoi() {
        // This activity is both the context and the callback listener, so the reply arrives in
        // success or in one of the failure methods.
        http.merchantSearch(this, mSearchContent, pageNum, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转到商家详情里
        PoiDetailsActivity.startPoiDetailsActivity(this, mAdapter.getItem(position - 1).getMerId());
    }

    @Override
    public void noNetwork(int id) {
        // Each failure path gives back a later page, dismisses the dialog and ends the pull state so
        // the list does not stay stuck refreshing. The message goes into the empty view.
        if (pageNum > 1) pageNum--;
        dialog.dismiss();
        mTvEmptyImage.setText(getResources().getString(R.string.str_order_nonetwork));
        mLvPoi.onRefreshComplete();
    }

    @Override
    public void unknownError(int id, String error) {
        if (pageNum > 1) pageNum--;
        dialog.dismiss();
        mTvEmptyImage.setText(getResources().getString(R.string.str_poi_fail));
        mLvPoi.onRefreshComplete();
    }

    @Override
    public void failure(int id, String msg) {
        if (pageNum > 1) pageNum--;
        dialog.dismiss();
        mTvEmptyImage.setText(getResources().getString(R.string.str_poi_fail));
        mLvPoi.onRefreshComplete();
    }

    @Override
    public void success(int id, Object o) {
        // Both the dialog and the pull state are closed before the data is applied.
        dialog.dismiss();
        mLvPoi.onRefreshComplete();
        List<PoiMessageBean> mList = (List<PoiMessageBean>) o;
        //第一页 刷新数据
        if (pageNum == 1) {
            // Page 1 replaces the whole list; a null or empty result gives the "no data" toast.
            mAdapter.setListData(mList);
            //如果数据为0提示
            if (mList == null || mList.size() == 0) {
                ToastUtil.show(this, "暂无数据");
            }
            //不是第一页 加载数据
        } else {
            // Later pages are appended, and an empty page gives the "no more data" toast.
            mAdapter.addListData(mList);
            //没数据了
            if (mList.size() == 0) {
                ToastUtil.show(this, "暂无更多数据");
            }
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //没有搜索内容
        if (TextUtils.isEmpty(mSearchContent)) {
            ToastUtil.show(this, "请输入搜索内容");
            mLvPoi.onRefreshComplete();
        }//刷新
        else if (mLvPoi.isHeaderShown()) {
            pageNum = 1;
            getHttpSearchPoi();
        }//加载
        else if (mLvPoi.isFooterShown()) {
            // The page moves forward before the request is sent; a failure callback moves it back.
            pageNum++;
            getHttpSearchPoi();
        }

    }

}
