/*
 * Shows the user's orders, filtered by the status passed in the launch intent, with paged
 * pull-to-refresh loading. Requests go through http with this activity as the callback, and every
 * callback closes the progress dialog. Row buttons and row taps reach the activity as Handler
 * messages and open payment, service, review, refund or detail screens according to order status.
 * EventBus events carry a row position back: on the ALL list that row is updated in place, and on
 * a filtered list it is removed.
 */
package com.brivofen.hs.carlot.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.MyOrderListBean;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventBusOrderEvaluatBean;
import com.brivofen.hs.carlot.bean.EventBusPaySuccess;
import com.brivofen.hs.carlot.bean.EventBusReFundSuccess;
import com.brivofen.hs.carlot.bean.EventBusStartServiceBean;
import com.brivofen.hs.carlot.bean.EventOrderCancelSuccess;
import com.brivofen.hs.carlot.fragment.adapter.AllOrderAdapter;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.brivofen.hs.carlot.poi.activity.ToPayActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;
import com.brivofen.hs.carlot.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllOrderActivity extends SimpleTitleActivity implements HttpCallbackListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView allorder;
    CustomDialog.Builder builder;
    AllOrderAdapter mAdapter;
    private List<MyOrderListBean> mList;
    /**
     * Status filter sent with every list request; the value "ALL" also makes status events update
     * rows instead of removing them.
     */
    private String mStatus;
    /**
     * Page of the next list request, starting at 1; pulls reset or advance it, and failed
     * later-page loads step it back.
     */
    private int currentPage = 1;
    /**
     * Row position remembered when the start-service request is sent, so its success can report
     * which row changed.
     */
    private int selecterBtnPosition = 0;
    RelativeLayout mRelaEmpty;
    TextView mTvEmpty;

    @Override
    public int setContentView() {
        return R.layout.activity_allorder;
    }

    @Override
    protected void initView() {
        super.initView();

        // This progress dialog is closed by whichever success or failure callback answers the
        // first request.
        dialog.show();
        // Registered here and unregistered in onDestroy, so the @Subscribe methods get events only
        // while the screen exists.
        EventBus.getDefault().register(this);
        allorder = (PullToRefreshListView) findViewById(R.id.allorder);
        builder = new CustomDialog.Builder(this);
        // Expects the "mStatus" extra that startAllOrderActivity puts in the intent.
        mStatus = getIntent().getExtras().getString("mStatus");
        mAdapter = new AllOrderAdapter(this);
        allorder.setAdapter(mAdapter);

        mTvEmpty = (TextView) findViewById(R.id.empty_imageview_iv); // 调用setEmptyView（）后， 填充的view

        mRelaEmpty = (RelativeLayout) findViewById(R.id.empty_order_rela);

        // With mRelaEmpty as the empty view, whatever text mTvEmpty holds is shown when the
        // adapter has no rows.
        allorder.setEmptyView(mRelaEmpty);
        allorder.setOnRefreshListener(this);
        mList = new ArrayList<>();
        // Called last so the first request starts only after the adapter, the empty view and the
        // listener are ready.
        setTitle();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (allorder.isHeaderShown()) {// 下拉刷新 重置分页数据，
            currentPage = 1;// 下载刷新 重置页码为1 ，重新加载数据。
            getHttpData();
        } else if (allorder.isFooterShown()) { // 上拉加载更多 对page自增1 后重新加载数据
            currentPage += 1;
            getHttpData();
        }
    }

    // 获取网络数据
    public void getHttpData() {
        http.getMyOrderList(this, MyApplication.UserId, mStatus, currentPage, this);
    }

    public static void startAllOrderActivity(Context context, String type) {
        Intent intent = new Intent();
        intent.setClass(context, AllOrderActivity.class);
        intent.putExtra("mStatus", type);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On the ALL list the refunded row stays and gets ORDER_REFUNDING; on a filtered list it is
     * removed, and the empty text is set in case no rows remain.
     */
    @Subscribe
    public void onEventMainThread(EventBusReFundSuccess event) {
        if (mStatus.equals("ALL")) {
            MyOrderListBean bean = mAdapter.getItem(event.getPosition());
            bean.setOrderStatus(Http.ORDER_REFUNDING);
            mAdapter.setChangeData(event.getPosition(), bean);
        } else {
            mAdapter.removeListData(event.getPosition());
            mTvEmpty.setText(getResources().getString(R.string.str_order_empty));
        }
    }

    /**
     * Same pattern as the refund event, with ORDER_CANCEL.
     */
    @Subscribe
    public void onEventMainThread(EventOrderCancelSuccess event) {
        if (mStatus.equals("ALL")) {
            MyOrderListBean bean = mAdapter.getItem(event.getPosition());
            bean.setOrderStatus(Http.ORDER_CANCEL);
            mAdapter.setChangeData(event.getPosition(), bean);
        } else {
            mAdapter.removeListData(event.getPosition());
            mTvEmpty.setText(getResources().getString(R.string.str_order_empty));
        }
    }

    /**
     * Unlike the other events, an evaluation always updates the row in place with ORDER_COMMENT,
     * whatever the filter.
     */
    @Subscribe
    public void onEventMainThread(EventBusOrderEvaluatBean event) {
        MyOrderListBean bean = mAdapter.getItem(event.getPosition());
        bean.setOrderStatus(Http.ORDER_COMMENT);
        mAdapter.setChangeData(event.getPosition(), bean);

    }

    /**
     * Same pattern, with ORDER_PAYMENT_SUCCESS.
     */
    @Subscribe
    public void onEventMainThread(EventBusPaySuccess event) {
        if (mStatus.equals("ALL")) {
            MyOrderListBean bean = mAdapter.getItem(event.getPosition());
            bean.setOrderStatus(Http.ORDER_PAYMENT_SUCCESS);
            mAdapter.setChangeData(event.getPosition(), bean);
        } else {
            mAdapter.removeListData(event.getPosition());
            mTvEmpty.setText(getResources().getString(R.string.str_order_empty));
        }

    }

    /**
     * Also fired by this activity's own STARTSERVICE success; the row becomes ORDER_ARRAVE or is
     * removed.
     */
    @Subscribe
    public void onEventMainThread(EventBusStartServiceBean event) {
        if (mStatus.equals("ALL")) {
            MyOrderListBean bean = mAdapter.getItem(event.getPosition());
            bean.setOrderStatus(Http.ORDER_ARRAVE);
            mAdapter.setChangeData(event.getPosition(), bean);
        } else {
            mAdapter.removeListData(event.getPosition());
            mTvEmpty.setText(getResources().getString(R.string.str_order_empty));
        }

    }


    /**
     * Gives the handler to the adapter before the first load, sets the screen title, then requests
     * page 1.
     */
    public void setTitle() {
        mAdapter.setHandler(handler);
        setTitle(getResources().getString(R.string.string_order_myorder));
        getHttpData();
    }

    /**
     * Message what 0 is a button press and what 1 is a row tap; obj carries the order status
     * string and arg1 the row position.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String state = (String) msg.obj;
                    OnClickButton(state, msg.arg1);
                    break;
                case 1:
                    String s = (String) msg.obj;
                    OnClickItem(s, msg.arg1);
                    break;
            }
        }
    };

    /**
     * Picks the action for a row's button by order status; the position is passed on so that later
     * events can find the same row. Statuses not listed do nothing.
     */
    public void OnClickButton(String status, final int position) {
        switch (status) {//根据不同的状态触发不同的事件
            case "NOT_PAY":
                ToPayActivity.startToPayActivity(this, mAdapter.getItem(position).getOrderId(), position);
                break;
            case "PAYMENT_SUCCESS":
                builder.setMessage(R.string.string_start_service_ok_or_cancle);
                builder.setPositiveButton(R.string.string_ok, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is stored before the request because the STARTSERVICE
                        // success carries no row. AllOrderActivity.this.dialog is the progress
                        // dialog, not the confirm dialog passed in as dialog.
                        selecterBtnPosition = position;
                        dialog.dismiss();
                        AllOrderActivity.this.dialog.show();
                        http.setstartService(AllOrderActivity.this, String.valueOf(mAdapter.getItem(position).getOrderId()), AllOrderActivity.this);
                    }
                });
                builder.setNegativeButton(R.string.string_cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // The builder is shared, so each PAYMENT_SUCCESS press sets its message and
                // buttons again before creating the dialog.
                builder.create().show();
                break;
            case "FINISH":
                MyOrderListBean bean = mAdapter.getItem(position);
                OrderEvaluatActivity.startOrderEvaluatActivity(this, bean.getOrderId(), bean.getMerId(), bean.getSrvId(), position);
                break;
            case "REFUND_SUCCESS":
               MyOrderListBean refundbbean=mAdapter.getItem(position);
                MyOrderMoneyTo.startMyOrderMoneyActivity(this,refundbbean.getRefundTime(),refundbbean.getOrderAmount());
                break;
            case "COMMENT":
                PoiDetailsActivity.startPoiDetailsActivity(this, mAdapter.getItem(position).getMerId());
                break;
        }
    }

    // 根据不同的订单状态对item条目触发不同的事件
    public void OnClickItem(String status, int position) {
        // A cancelled order only shows a toast; any other status opens the order details with its
        // position and true.
        switch (status) {
            case "CANCEL":
                ToastUtil.show(this, "订单已被取消");
                break;
            default:
                MyOrderDetailsActivity.startMyOrderDetailsActivity(this, mAdapter.getItem(position).getOrderId(), position, true);
                break;
        }
    }

    /**
     * All three failure callbacks end the same way: the dialog is closed, the empty text is set,
     * and the refresh indicator stops. A failed later page is asked for again by the next pull.
     */
    @Override
    public void noNetwork(int id) {//无网
        // Only a list request for page 2 or higher rolls back, so a failed page 3 leaves
        // currentPage at 2. Other request ids leave it alone.
        if (id == Http.MYORDERLIST && currentPage > 1) currentPage--;
        dialog.dismiss();
        mTvEmpty.setText(getResources().getString(R.string.str_order_nonetwork));
        allorder.onRefreshComplete();
    }

    @Override
    public void unknownError(int id, String msg) {//API错误
        if (id == Http.MYORDERLIST && currentPage > 1) currentPage--;
        dialog.dismiss();
        // API errors and request failures share the failure text rather than the no-network one.
        mTvEmpty.setText(getResources().getString(R.string.str_order_fail));
        allorder.onRefreshComplete();
    }

    @Override
    public void failure(int id, String msg) {//请求失败
        if (id == Http.MYORDERLIST && currentPage > 1) currentPage--;
        dialog.dismiss();
        mTvEmpty.setText(getResources().getString(R.string.str_order_fail));
        allorder.onRefreshComplete();
    }

    @Override
    public void success(int id, Object object) {
        // The dialog is closed for every request id, including STARTSERVICE.
        dialog.dismiss();
        switch (id) {
            case Http.MYORDERLIST:
                List<MyOrderListBean> list = (List<MyOrderListBean>) object;
                // Page 1 replaces the whole list. Later pages are appended, and an empty later
                // page shows a toast saying there is no more data.
                if (currentPage == 1) {
                    mList = list;
                } else {
                    mList.addAll(list);
                    if (list.size() == 0) {
                        ToastUtil.show(this, "暂无更多数据");
                    }
                }
                if (mList == null || mList.size() == 0) {
                    mTvEmpty.setText(getResources().getString(R.string.str_order_empty));
                }
                mAdapter.setListData(mList);
                allorder.onRefreshComplete();
                break;
            case Http.STARTSERVICE: // 开始服务
                // Posting this event instead of editing the row here lets the
                // EventBusStartServiceBean handler above apply the same update or removal.
                EventBus.getDefault().post(new EventBusStartServiceBean(selecterBtnPosition));
                break;
        }
    }


    /**
     * After the superclass handling, only the iv_black view is handled here, and it closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_black:
                finish();
                break;
        }
    }
}
