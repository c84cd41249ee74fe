/*
 * Shows a paged list of nearby merchants, narrowed by three drop-down filters: service class,
 * business area and sort order. Setup waits until the fragment is both created and visible. A
 * background task then reads the filter lists from the local database, takes their first entries
 * as defaults and sends the first request. Each request goes out through getHttpPoiList using the
 * shared fields ClassFlyId, AreaCode, OrdruleId and pageNum, and its result comes back through the
 * HttpCallbackListener methods, which close the progress dialog and end the pull animation. A new
 * filter or a pull down restarts at page 1, while a pull up asks for the next page and appends it.
 */
package com.brivofen.hs.carlot.poi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.AreaFromCity;
import com.hs.data.ClassIfyBean;
import com.hs.data.OrderBean;
import com.hs.data.PoiMessageBean;
import com.hs.expandtabview.view.ExpandTabView;
import com.hs.expandtabview.view.ViewRight;
import com.hs.http.HttpCallbackListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventMainActivityOnKeyDown;
import com.brivofen.hs.carlot.main.MainFragment;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.brivofen.hs.carlot.poi.activity.PoiMapActivity;
import com.brivofen.hs.carlot.poi.activity.PoiSearchActivity;
import com.brivofen.hs.carlot.poi.adapter.PoiAdapter;
import com.brivofen.hs.carlot.utils.DbTableUtils;
import com.brivofen.hs.carlot.utils.ToastUtil;

import demo.hs.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own item click, request result and pull-to-refresh listener, so the request
 * in getHttpPoiList reports back to success or to one of the three failure methods below.
 */
public class PoiFragment extends MainFragment implements AdapterView.OnItemClickListener, HttpCallbackListener,PullToRefreshBase.OnRefreshListener<ListView>{
    /**
     * Name of the SharedPreferences file whose "code" entry supplies the area code when the chosen
     * area row has code "0" or no area row exists.
     */
    public static String DBNOWCITY = "db_now_city";

    private ExpandTabView expandTabView;
    TextView mTvEmptyImage;
    RelativeLayout mRelaEmpty;
    private PullToRefreshListView mLvPoi;
    private ImageButton mIBtnPoiSearch;
    private ImageButton mIBtnPoiMap;

    /**
     * viewLeft holds the area list, viewMiddle the service classes and viewRight the sort orders,
     * as filled in AsyncSetDataTask.onPostExecute.
     */
    private ViewRight viewLeft;
    private ViewRight viewMiddle;
    private ViewRight viewRight;

    private PoiAdapter mAdapter;

    /**
     * Tab order for expandTabView: position 0 is viewMiddle, 1 is viewLeft and 2 is viewRight, and
     * getPositon maps a drop-down back to its tab by this order.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Rows shown in the list: page 1 replaces it with the callback's list, and later pages are
     * appended to it.
     */
    private List<PoiMessageBean> mListData;
    private List<AreaFromCity> mListArea;
    private List<ClassIfyBean> mListLevel;
    private List<OrderBean> mListOreder;

    /**
     * Current filters sent with each request. ClassFlyId is empty before any class loads and when
     * the chosen class has id 0. OrdruleId starts at "3" until the order table supplies a first
     * row, and it must stay a numeric string because getHttpPoiList parses it.
     */
    private String ClassFlyId = "";
    private String AreaCode = "";
    private String OrdruleId = "3";
    private int pageNum = 1; // 加载到第几页

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. isPrepared tells lazyLoad that the view exists, because the
        // widgets are only looked up later, in initView.
        view = inflater.inflate(R.layout.fragment_poi, null, false);
        isPrepared = true;
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Setup runs once, only when the view exists and the fragment is visible, and
        // mHasLoadedOnce blocks any later call.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        // Order matters: initView creates the three drop-downs through InitData, initVaule places
        // them in tabs, and initListener attaches their listeners.
        initView();
        initVaule();
        initListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for the fragment's whole lifetime so that area-list and key-down events
        // reach the subscribers below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据
     */
    private void initView() {
        mListData = new ArrayList<PoiMessageBean>();
        expandTabView = (ExpandTabView) view.findViewById(R.id.expandtab_view);
        mTvEmptyImage = (TextView) view.findViewById(R.id.empty_imageview_iv);
        mRelaEmpty = (RelativeLayout) view.findViewById(R.id.empty_rela);
        mLvPoi = (PullToRefreshListView) view.findViewById(R.id.poi_lv);
        mIBtnPoiSearch = (ImageButton) view.findViewById(R.id.ibtn_poilist_search);
        mIBtnPoiMap = (ImageButton) view.findViewById(R.id.ibtn_poilist_map);
        // Both buttons go to onClick below, which opens the map screen or the search screen.
        mIBtnPoiSearch.setOnClickListener(this);
        mIBtnPoiMap.setOnClickListener(this);
        mLvPoi.setOnRefreshListener(this);
        InitData();
    }

    /**
     * 获取Poi列表数据
     */
    public void InitData() {
        mListLevel = new ArrayList<ClassIfyBean>();

        viewLeft = new ViewRight(mAct);
        viewMiddle = new ViewRight(mAct);
        viewRight = new ViewRight(mAct);

        mAdapter = new PoiAdapter(getActivity());
        mLvPoi.setAdapter(mAdapter);
        // mRelaEmpty is shown whenever the adapter has no rows, and the callbacks set its message
        // text.
        mLvPoi.setEmptyView(mRelaEmpty);
        mLvPoi.setOnItemClickListener(this);
        // The defaults and the first request come from this task, so nothing is fetched before it
        // finishes.
        new AsyncSetDataTask().execute();
    }

    /**
     * Each failure path closes the dialog, picks the empty-view message and ends the pull
     * animation, leaving the shown list unchanged.
     */
    @Override
    public void noNetwork(int id) {
        // A failed later page is asked for again by the next pull.
        if (pageNum > 1) pageNum--;
        mAct.dialog.dismiss();
        mTvEmptyImage.setText(getResources().getString(R.string.str_order_nonetwork));
        mLvPoi.onRefreshComplete();
    }

    @Override
    public void unknownError(int id, String content) {
        if (pageNum > 1) pageNum--;
        mAct.dialog.dismiss();
        mTvEmptyImage.setText(getResources().getString(R.string.str_poi_fail));
        mLvPoi.onRefreshComplete();
    }

    @Override
    public void failure(int id, String content) {
        if (pageNum > 1) pageNum--;
        mAct.dialog.dismiss();
        mTvEmptyImage.setText(getResources().getString(R.string.str_poi_fail));
        mLvPoi.onRefreshComplete();
    }

    @Override
    public void success(int id, Object data) {
        mAct.dialog.dismiss();
        mLvPoi.onRefreshComplete();
        List<PoiMessageBean> mList = (List<PoiMessageBean>) data;

        // pageNum decides between replacing and appending. Example: after pages 1 and 2 have
        // loaded, mListData holds the rows of both; a header pull then resets pageNum to 1, and
        // its success replaces mListData with the new page alone.
        if (pageNum == 1) {
            mListData = mList;
        } else {
            mListData.addAll(mList);
            // An empty later page adds nothing and only shows a toast saying there is no more
            // data; pageNum is not stepped back here.
            if(mList.size() == 0){
                ToastUtil.show(getActivity(),"暂无更多数据");
            }
        }
        // The empty message is set only when no rows remain at all. A non-empty list is saved
        // through DbTableUtils before the adapter gets it.
        if(mListData == null || mListData.size() == 0){
            mTvEmptyImage.setText(getResources().getString(R.string.str_poi_empty));
        }else {
            DbTableUtils.UpDataNearPoiMessage(mAct.mApp, mListData);
        }
        // The adapter receives the whole accumulated list, not just the new page.
        mAdapter.setListData(mListData);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The end that was pulled decides the page: the header restarts at page 1 and the footer
        // asks for the next one.
        if (mLvPoi.isHeaderShown()) {
            pageNum = 1;
            getHttpPoiList();
        } else if (mLvPoi.isFooterShown()) {
            pageNum++;
            getHttpPoiList();
        }
    }

    //网络工具获取列表数据
    public void getHttpPoiList() {
        // The sort rule id goes to the adapter before each request, and Integer.parseInt needs
        // OrdruleId to be a number.
        mAdapter.setClassIfyId(Integer.parseInt(OrdruleId));
        // The request is only sent once a location fix exists. Without one, no callback arrives,
        // so the empty message is chosen here from network state, the page is given back and the
        // dialog and a pull are ended directly.
        if (mAct.mApp.aMapLocation != null) {
            // Area, class, sort rule, the fix's longitude and latitude and the page number are
            // sent together, and the result returns to this fragment's callbacks.
            http.merchantmatch(getActivity(), AreaCode, ClassFlyId, OrdruleId, mAct.mApp.aMapLocation.getLongitude(), mAct.mApp.aMapLocation.getLatitude(), pageNum, this);
        } else {
            // A missing network takes precedence over a missing fix when choosing the message.
            if (!NetWorkUtil.isNetworkAvailable(getContext())){
                mTvEmptyImage.setText(getResources().getString(R.string.str_order_nonetwork));
            }else {
                mTvEmptyImage.setText(getResources().getString(R.string.str_location_fail));
            }
            if (pageNum > 1) pageNum--;
            mAct.dialog.dismiss();
            mLvPoi.onRefreshComplete();
        }
    }

    private void initVaule() {
        // The order of these adds fixes the tab positions that getPositon uses, so reordering them
        // changes which filter each tab belongs to.
        mViewArray.add(viewMiddle);
        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        expandTabView.setTitle(viewLeft.getShowText(), 0);
        expandTabView.setTitle(viewMiddle.getShowText(), 1);
        expandTabView.setTitle(viewRight.getShowText(), 2);
        // Tab labels for positions 0 to 2, in the same order as mViewArray: service class,
        // business area and sort order.
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("汽车服务");
        mTextArray.add("全部商圈");
        mTextArray.add("智能排序");
        expandTabView.setValue(mTextArray, mViewArray);
    }

    /**
     * initListener:监听
     */
    private void initListener() {
        // Each drop-down calls the handler that matches its data: viewLeft holds areas and goes to
        // onRefreshMiddle, viewMiddle holds classes and goes to onRefreshLeft, and viewRight goes
        // to onRefreshRight. Only showText is used, because rows are looked up by their displayed
        // name.
        viewLeft.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefreshMiddle(viewLeft, showText);
            }
        });
        viewMiddle.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefreshLeft(viewMiddle, showText);
            }
        });
        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefreshRight(viewRight, showText);
            }
        });
    }

    /**
     * 刷新显示
     *
     * @param view
     * @param showText
     */
    private void onRefreshLeft(View view, String showText) {
        mAct.dialog.show();
        expandTabView.onPressBack();
        int position = getPositon(view);
        // A request is made only when the picked text differs from the tab's current title.
        // Picking the same entry again, or an unknown view, just closes the dialog.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            List<ClassIfyBean> mList = new ArrayList<>();
            try {
                // The class is found by matching its displayed name, so the first row with that
                // classifyName decides the id when names repeat.
                mList = mAct.mApp.dbUtils.findAll(Selector.from(ClassIfyBean.class).where("classifyName", "=", showText));
            } catch (DbException e) {
                e.printStackTrace();
            }
            // A class id of 0 is sent as an empty ClassFlyId.
            if (mList.get(0).getClassifyId() != 0) {
                ClassFlyId = String.valueOf(mList.get(0).getClassifyId());
            } else {
                ClassFlyId = "";
            }
            // A new filter restarts at page 1, so success replaces the list instead of appending
            // to it.
            pageNum = 1;
            getHttpPoiList();
        } else {
            mAct.dialog.dismiss();
        }
    }

    /**
     * 刷新显示
     *
     * @param view
     * @param showText
     */
    private void onRefreshMiddle(View view, String showText) {
        mAct.dialog.show();
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            List<AreaFromCity> list = new ArrayList<>();
            try {
                // Area rows are matched by aName, their displayed name.
                list = mAct.mApp.dbUtils.findAll(Selector.from(AreaFromCity.class).where("aName", "=", showText));
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Code "0" falls back to the saved city code, the same rule AsyncSetDataTask uses for
            // the default area.
            if(!"0".equals(list.get(0).getaCode())){
                AreaCode = list.get(0).getaCode();
            }else {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(DBNOWCITY, Context.MODE_PRIVATE);
                AreaCode = sharedPreferences.getString("code", "");
            }
            pageNum = 1;
            getHttpPoiList();
        } else {
            mAct.dialog.dismiss();
        }
    }

    /**
     * 刷新显示
     *
     * @param view
     * @param showText
     */
    private void onRefreshRight(View view, String showText) {
        mAct.dialog.show();
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            List<OrderBean> list = new ArrayList<>();
            try {
                list = mAct.mApp.dbUtils.findAll(Selector.from(OrderBean.class).where("ordruleName", "=", showText));
            } catch (DbException e) {
                e.printStackTrace();
            }
            // The sort rule id is kept as a string and parsed later by getHttpPoiList.
            OrdruleId = list.get(0).getOrdruleId();
            pageNum = 1;
            getHttpPoiList();
        } else {
            mAct.dialog.dismiss();
        }
    }

    /**
     * Compares by reference, so only the exact ViewRight instances placed in mViewArray are found;
     * any other view gives -1.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the pull-to-refresh header row of the inner ListView, so position - 1
        // indexes the adapter. For example, the first merchant arrives as position 1 and reads
        // adapter item 0.
        PoiDetailsActivity.startPoiDetailsActivity(getActivity(), mAdapter.getItem(position-1).getMerId());
    }

    /**
     * Event事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // MainFragment's handling runs first, then the two list buttons are handled here; other
        // ids do nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_poilist_map:
                PoiMapActivity.startPoiMapActivity(getActivity());
                break;
            case R.id.ibtn_poilist_search:
                PoiSearchActivity.startPoiSearchActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 列表数据的监听事件
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(List<AreaFromCity> event) {
        // A new area list replaces the cached one and refills viewLeft, the area drop-down.
        // AreaCode keeps its value until an area is picked.
        mListArea = event;
        viewLeft.setDataArea(getActivity(), mListArea);
    }

    @Subscribe
    public void onEventMainThread(EventMainActivityOnKeyDown event) {
        // Type 2 closes the hosting activity, and other types are ignored here.
        if (event.getType() == 2) {
            getActivity().finish();
        }
    }

    /**
     * Loads the three filter lists from the local database and picks the first entry of each as the
     * default filter; then, on the main thread, fills the drop-downs and starts the first list
     * request. A table that is missing or empty (first run) leaves that default as it was.
     */
    class AsyncSetDataTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is closed when the first request ends, or directly by getHttpPoiList
            // when there is no location fix.
            mAct.dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs on a worker thread. pageNum is reset so that the first request asks for
                // page 1.
                pageNum = 1;
                mListArea = mAct.mApp.dbUtils.findAll(AreaFromCity.class);
                // The first area row supplies the default area code. A code of "0", or no area row,
                // falls back to the saved city code, as in onRefreshMiddle.
                if(mListArea != null && mListArea.size() != 0 && !"0".equals(mListArea.get(0).getaCode())){
                    AreaCode = mListArea.get(0).getaCode();
                }else {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences(DBNOWCITY, Context.MODE_PRIVATE);
                    AreaCode = sharedPreferences.getString("code", "");
                }
                // Without order rows, OrdruleId keeps its previous value, which is "3" on first
                // load.
                mListOreder = mAct.mApp.dbUtils.findAll(OrderBean.class);
                if (mListOreder != null && mListOreder.size() != 0) {
                    OrdruleId = mListOreder.get(0).getOrdruleId();
                }
                // Only top-level classes, those with prtClassifyId 0, fill the class drop-down,
                // and the first of them is the default class.
                mListLevel = mAct.mApp.dbUtils.findAll(Selector.from(ClassIfyBean.class).where(WhereBuilder.b("prtClassifyId", "=", 0)));
                if (mListLevel != null && mListLevel.size() != 0) {
                    if (mListLevel.get(0).getClassifyId() != 0) {
                        ClassFlyId = String.valueOf(mListLevel.get(0).getClassifyId());
                    } else {
                        ClassFlyId = "";
                    }
                } else {
                    mAct.dialog.dismiss();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread. A drop-down whose table read returned null stays unfilled,
            // and the request goes out with whatever defaults were set.
            if (mListArea != null) viewLeft.setDataArea(getActivity(), mListArea);
            if (mListOreder != null) viewRight.setDataOrder(getActivity(), mListOreder);
            if (mListLevel != null) viewMiddle.setDataClassIfy(getActivity(), mListLevel);
            getHttpPoiList();
        }
    }
}
