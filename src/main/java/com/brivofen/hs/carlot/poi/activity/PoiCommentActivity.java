/*
 * Shows one merchant's comments as a paged pull-to-refresh list, using the merchant id passed in
 * the intent extra. initView builds the views and requests page 1. A pull from the header resets
 * `currentPage` to 1, and a pull from the footer advances it. Each HttpCallbackListener callback
 * ends the refresh animation. A success on page 1 replaces the adapter's rows, and a success on a
 * later page appends to them. Each failure callback steps the page back so the next pull retries
 * the same page, and it sets the empty view's text to the reason.
 */
package com.brivofen.hs.carlot.poi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.PoiMessageDetailBean;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.poi.adapter.CommentDetailsAdapter;
import com.brivofen.hs.carlot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiCommentActivity extends SimpleTitleActivity implements HttpCallbackListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private ImageView mPoiImgBack;
    private PullToRefreshListView commentList;
    private CommentDetailsAdapter adapter;
    /**
     * Holds only the rows from the latest reply, because each success reassigns it; the adapter
     * holds the accumulated rows.
     */
    List<PoiMessageDetailBean.CommentsBean> mListData;
    private int Merid = 0;
    /**
     * 1-based page of the last request. For example, two footer pulls from a fresh screen request
     * pages 2 and then 3; a header pull then requests page 1 again.
     */
    private int currentPage = 1;
    RelativeLayout mRelaEmpty;
    TextView mTvEmpty;

    @Override
    public int setContentView() {
        return R.layout.activity_poicomment;
    }

    @Override
    protected void initView() {
        super.initView();
        setRelaGone();
        // Shown before the first request and dismissed by whichever callback answers it.
        dialog.show();
        mListData = new ArrayList<>();
        mPoiImgBack = (ImageView) findViewById(R.id.poi_img_back);
        commentList = (PullToRefreshListView) findViewById(R.id.commentList);
        mTvEmpty = (TextView) findViewById(R.id.empty_imageview_iv);
        mRelaEmpty = (RelativeLayout) findViewById(R.id.empty_order_rela);
        commentList.setOnRefreshListener(this);
        // The empty layout appears while the adapter has no rows; the callbacks rewrite its text
        // to say whether there was no network, a failure or no comments.
        commentList.setEmptyView(mRelaEmpty);
        mPoiImgBack.setOnClickListener(this);
        adapter = new CommentDetailsAdapter(this);
        commentList.setAdapter(adapter);
        // The id has to be read before the first request is sent; startPoiCommentActivity stores
        // it under MERID.
        Merid = getIntent().getExtras().getInt(MERID);
        getHttpCommentList();
    }

    public void getHttpCommentList() {
        // The activity is passed both as context and as listener, so the reply arrives in success
        // or in one of the three failure callbacks below.
        http.commentlist(this, Merid, currentPage, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.poi_img_back:
                finish();
                break;
            default:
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

    public static String MERID = "merId";

    public static void startPoiCommentActivity(Context context, int merId) {
        Intent intent = new Intent();
        intent.setClass(context, PoiCommentActivity.class);
        intent.putExtra(MERID, merId);
        context.startActivity(intent);
    }


    @Override
    public void noNetwork(int code) {
        // A failed later page is asked for again by the next pull.
        if (currentPage > 1) currentPage--;
        dialog.dismiss();
        mTvEmpty.setText(getResources().getString(R.string.str_order_nonetwork));
        commentList.onRefreshComplete();
    }

    @Override
    public void unknownError(int code, String msg) {
        // Same page rollback as in noNetwork.
        if (currentPage > 1) currentPage--;
        dialog.dismiss();
        commentList.onRefreshComplete();
        mTvEmpty.setText(getResources().getString(R.string.str_comment_fail));
    }

    @Override
    public void failure(int code, String msg) {
        if (currentPage > 1) currentPage--;
        dialog.dismiss();
        commentList.onRefreshComplete();
        mTvEmpty.setText(getResources().getString(R.string.str_comment_fail));
    }

    @Override
    public void success(int id, Object o) {
        dialog.dismiss();
        commentList.onRefreshComplete();
        // The reply to commentlist is cast to a list of CommentsBean; it may be null or empty.
        mListData = (List<PoiMessageDetailBean.CommentsBean>) o;
        // Page 1 replaces the rows so that a pull-down drops stale ones. For later pages, an empty
        // reply shows a toast and still goes to addListData.
        if (currentPage == 1) {
            if (mListData == null || mListData.size() == 0) {
                mTvEmpty.setText(getResources().getString(R.string.str_comment_empty));
            }
            adapter.setListData(mListData);
        } else {
            if (mListData == null || mListData.size() == 0) {
                ToastUtil.show(this, "无更多数据");
            }
            adapter.addListData(mListData);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // If neither loading view is shown, the page stays the same and that page is fetched
        // again.
        if (commentList.isHeaderShown()) {
            currentPage = 1;
        } else if (commentList.isFooterShown()) {
            currentPage++;
        }
        getHttpCommentList();
    }
}
