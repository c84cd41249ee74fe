/*
 * Shows the user's cars in a swipe-to-delete list, which is loaded from the server once when the
 * screen is built. Tapping a row opens MyCarsActivity for result with that row's bean, and tapping
 * the right title text opens it with null to add a car. The list it sends back replaces the
 * adapter data in onActivityResult. A swipe delete sends a request and stores the row position in
 * deleteposition, so that success, which tells replies apart by request id, can remove that row
 * locally. Failed requests only close the progress dialog and change the empty-view text.
 */
package com.brivofen.hs.carlot.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.data.MyCarBean;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.fragment.adapter.MyCarListsAdapter;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.BitmapUtils;
import com.brivofen.hs.carlot.view.swipemenulistview.SwipeMenu;
import com.brivofen.hs.carlot.view.swipemenulistview.SwipeMenuCreator;
import com.brivofen.hs.carlot.view.swipemenulistview.SwipeMenuItem;
import com.brivofen.hs.carlot.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表
 */
public class MyCarListActivity extends SimpleTitleActivity implements SwipeMenuListView.OnMenuItemClickListener, HttpCallbackListener, AdapterView.OnItemClickListener {

    ImageView mIvCarBack;
    TextView mTvCarRight, mTvCarTitle;
    SwipeMenuListView mLvCarList;
    MyCarListsAdapter mAdapter;
    private RelativeLayout mRelaEmpty;
    private TextView mTvEmpty;
    /**
     * Holds the most recent list from the server or from MyCarsActivity, and each new value is
     * handed straight to the adapter.
     */
    List<MyCarBean> mListData;
    List<MyCarBean> myCarBeanList;
    /**
     * Row position of the delete that is waiting for its reply, read when the DELETEMYCAR success
     * arrives. Only one position is held, so it always refers to the most recently started delete.
     */
    private int deleteposition = 0;

    @Override
    public int setContentView() {
        return R.layout.activity_mycarlist;
    }

    @Override
    protected void initView() {
        super.initView();
        setRelaGone();
        // The progress dialog stays up until one of the four callbacks dismisses it.
        dialog.show();
        mListData = new ArrayList<MyCarBean>();
        mIvCarBack = (ImageView) findViewById(R.id.iv_car_black);
        mTvCarRight = (TextView) findViewById(R.id.tv_car_right);
        mTvCarTitle = (TextView) findViewById(R.id.tv_car_title);
        mLvCarList = (SwipeMenuListView) findViewById(R.id.lv_car_list);
        mRelaEmpty = (RelativeLayout) findViewById(R.id.empty_car_rela);
        mTvEmpty = (TextView) findViewById(R.id.empty_car_tv);

        mAdapter = new MyCarListsAdapter(this);
        mLvCarList.setAdapter(mAdapter);
        // While the adapter is empty the list shows mRelaEmpty instead, and its text is set below
        // and changed by the failure callbacks.
        mLvCarList.setEmptyView(mRelaEmpty);
        mIvCarBack.setOnClickListener(this);
        mTvCarRight.setOnClickListener(this);


        myCarBeanList=new ArrayList<>();


        // Every row gets a menu with this one item, so menu index 0 in onMenuItemClick is always
        // delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(R.color.color_delete_cars);
                // set item width
                deleteItem.setWidth(BitmapUtils.dp2px(MyCarListActivity.this, 90));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        mLvCarList.setMenuCreator(creator);
        mLvCarList.setOnMenuItemClickListener(this);
        mLvCarList.setOnItemClickListener(this);



        // The reply comes back through this activity's HttpCallbackListener methods, where success
        // uses the id to tell it apart from a delete reply.
        http.getMyCarList(this, mApp.UserId, this);
        // Default empty-state text, which noNetwork, unknownError and failure replace.
        mTvEmpty.setText(getResources().getString(R.string.str_car_empty));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_car_black:
                finish();
                break;
            case R.id.tv_car_right:
                // A null bean makes MyCarsActivity start with blank fields and send an add request
                // on save.
                MyCarsActivity.startMyCarsActivity(this, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, and it is the code startMyCarsActivity uses.
        switch (requestCode) {
            case 0:
                // data is null when the editor is closed without calling setResult, for example
                // with the back key, and the list is then left as it was.
                if (data != null) {
                    // The editor returns the whole list from its add or update reply, so the list
                    // is replaced rather than one row being patched.
                    mListData = data.getExtras().getParcelableArrayList("bean");
                    mAdapter.setListData(mListData);
                }
                break;
        }
    }

    public static void startMyCarListActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCarListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                dialog.show();
                deleteposition = position;
                // The car id is taken from the adapter item at the swiped position.
                http.deleteMyCar(this, mAdapter.getItem(position).getCarId(), this);
                break;
        }
    }

    @Override
    public void noNetwork(int code) {
        dialog.dismiss();
        mTvEmpty.setText(getResources().getString(R.string.str_order_nonetwork));
    }

    @Override
    public void unknownError(int code, String msg) {
        dialog.dismiss();
        mTvEmpty.setText(getResources().getString(R.string.str_car_fail));
    }

    @Override
    public void failure(int code, String msg) {
        dialog.dismiss();
        mTvEmpty.setText(getResources().getString(R.string.str_car_fail));
    }

    @Override
    public void success(int id, Object result) {
        dialog.dismiss();
        switch (id) {
            case Http.GETMYCARLIST:
                // For GETMYCARLIST the result is cast unchecked to a list of MyCarBean.
                mListData = (List<MyCarBean>) result;
                mAdapter.setListData(mListData);
                break;
            case Http.DELETEMYCAR:
                // The row is removed locally instead of refetching the list.
                mAdapter.removeListData(deleteposition);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passing the tapped bean opens the editor with its values filled in, and the result comes
        // back through onActivityResult with request code 0.
        MyCarsActivity.startMyCarsActivity(this,mAdapter.getItem(position));
    }
}
