/*
 * Lets the user pick a city and hands it back to the caller through setResult, with the name and
 * code as intent extras. Cities come from the local database. The full list fills a sorted
 * ListView with a letter SideBar. A header view above it shows the current city, the search
 * history in reverse order and the hot cities, and the hot cities are requested from the network
 * when none are stored. Typing in the search box removes the header and queries the database by
 * name or pinyin, and clearing the box restores the header and the full list. Each pick from the
 * list, the history or the hot grid goes through OnClickCity, which updates a table on a
 * background thread and closes the screen.
 */
package com.brivofen.hs.carlot.cityselecter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.data.CityBean;
import com.hs.data.CityHotBean;
import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.cityselecter.adapter.CityAdapter;
import com.brivofen.hs.carlot.cityselecter.adapter.SortAdapter;
import com.brivofen.hs.carlot.cityselecter.bean.EventBusNowCity;
import com.brivofen.hs.carlot.cityselecter.pinyin.CitySortModel;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.DbTableUtils;
import com.brivofen.hs.carlot.view.EditTextWithDel;
import com.brivofen.hs.carlot.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *@Description 搜索城市模块，包括定位和一些搜索记录
 *             相关知识点，RemoveView 添加view ;eventBus 更新定位
 *
 */
public class CitySelecterActivity extends SimpleTitleActivity implements HttpCallbackListener {

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialogs;
    private SortAdapter adapter;
    private EditTextWithDel mEtCityName;
    private TextView mTvTitle;
    private List<CityBean> SourceDateList;
    /**
     * Overwritten in initView by the City extra from the launching intent, which
     * startCitySelecterActivity supplies.
     */
    private String NowCity = "北京";//当前所在城市

    private View headerView;

    /**
     * These views live in the header built by initHeadView. onEventMainThread also writes the
     * current-city label.
     */
    TextView mNowCity;//当前city
    GridView mGvCity;  //热门city
    GridView mGvHistery; //搜索历史city
    TextView tvHisteryNull;

     /**
      * Hot cities, from the database or from the network response in success. The hot grid's click
      * handler indexes this list by position, so it must stay in the same order as the names given
      * to the grid adapter.
      */
     private List<CityHotBean> mHotCityList;
     /**
      * History records in stored order; initHeadView displays them reversed.
      */
     private List<CitySortModel> city;
     /**
      * Intent extra keys. City carries the city name both into this activity and back out in the
      * result, and code carries the chosen city's code.
      */
     public static String  City = "NOWCITY";
     public static  String code = "NOWCODE";

    @Override
    public int setContentView() {
        return R.layout.activity_cityselecter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("城市选择");
        //接收上级页面传来的数据

        NowCity = getIntent().getExtras().getString(City);
        mEtCityName = (EditTextWithDel) findViewById(R.id.et_search);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogs = (TextView) findViewById(R.id.dialog);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The listeners set in initEvents read adapter only when they fire, so creating it
        // afterwards in setAdapter works.
        initDatas();
        initEvents();
        setAdapter();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the screen is started and unregistered in onStop, so city events
        // posted while it is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Adds the header before calling setAdapter, because ListView on older platform levels accepts
     * headers only before an adapter is set. It then loads every CityBean. The SideBar index and
     * the list are filled only when at least one row exists, so after a DbException or with an
     * empty table only the header shows. SourceDateList is also the unfiltered list that
     * filterData restores.
     */
    private void setAdapter(){
        adapter = new SortAdapter(this);
        headerView = initHeadView(); //添加HeadView
        sortListView.addHeaderView(headerView);
        sortListView.setAdapter(adapter);
        try {
            SourceDateList = mApp.dbUtils.findAll(CityBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }//数据库查询信息
        if (SourceDateList != null && SourceDateList.size() != 0){
            filledData(SourceDateList);
            adapter.setListData(SourceDateList);
        }
    }

    private void initEvents(){
        // Jumps the list to the first city in the touched letter's section.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no city has this letter, and then the list
                // stays where it is.
                if(position != -1){
                    // While the header is shown it takes row 0, so the first city for a letter sits
                    // one row lower.
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }

            }
        });


        //ListView的点击事件
       sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

              // Field of the anonymous listener, reused across clicks; it means something only
              // within one onItemClick call.
              int SelectonPosition;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An empty search box means the header sits at row 0, so list positions are one higher
            // than adapter indexes: tapping row 3 selects adapter item 2. With text in the box,
            // the header has been removed and positions match the adapter directly.
            if(android.text.TextUtils.isEmpty(mEtCityName.getText().toString())){
                SelectonPosition  = position - 1;
            }else{
                SelectonPosition = position;
            }
            // Row 0 with an empty search box is the header itself, not a city.
            if (SelectonPosition < 0) {
                return;
            }

            // OnClickCity stores the picked name and code and returns them to the caller.
            OnClickCity(adapter.getItem(SelectonPosition).getcName(),adapter.getItem(SelectonPosition).getcCode());

            }
        });

        mEtCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An empty box puts the header back, and filterData then restores the full list.
                // Any text removes the header, so the filtered rows start at position 0, which is
                // what the item click listener's offset logic expects.
                if (s.length() <= 0) {

                    sortListView.addHeaderView(headerView);
                } else {
                    sortListView.removeHeaderView(headerView);
                }
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * Runs when an EventBusNowCity is posted while the activity is registered, and replaces the
     * header's current-city text.
     */
    @Subscribe
    public void onEventMainThread(EventBusNowCity event) {
        mNowCity.setText(event.getCity());

    }

    private void initDatas(){
        // Hands the overlay TextView to the SideBar. The hot list starts empty until initHeadView
        // loads it.
        sideBar.setTextView(dialogs);
        mHotCityList = new ArrayList<>();
    }


    private View initHeadView(){

        // Inflated with no parent because the ListView adds it as a header, not as part of a
        // layout.
        View headView =  getLayoutInflater().inflate(R.layout.headview, null);
        mNowCity = (TextView)headView.findViewById(R.id.btn_city_name);
        mNowCity.setText(NowCity);

        mGvCity = (GridView)headView.findViewById(R.id.gv_hot_city);
        mGvHistery = (GridView)headView.findViewById(R.id.gv_histery_city);
        tvHisteryNull = (TextView)headView.findViewById(R.id.histery_null);

        // Replaced by the query result; the null check below covers a null result.
        city = new ArrayList<CitySortModel>();
        try {
            city = mApp.dbUtils.findAll(CitySortModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        //先倒序

        final ArrayList<String> histerycityList = new ArrayList<>();
        // Reverses the stored order so the newest record shows first. For example, records A, B, C
        // display as C, B, A.
        if (city != null) {
            for(int i = city.size()-1; i >=0;i--){
                histerycityList.add(city.get(i).getcName());
            }
        }

      // Shows the history grid only when there is at least one entry; otherwise the empty-history
      // text takes its place.
      if(histerycityList != null && histerycityList.size()!=0){
          mGvHistery.setVisibility(View.VISIBLE);
          tvHisteryNull.setVisibility(View.GONE);
          CityAdapter adapterHistery = new CityAdapter(getApplicationContext(), R.layout.gridview_item, histerycityList);
          mGvHistery.setAdapter(adapterHistery);
      } else {
          mGvHistery.setVisibility(View.GONE);
          tvHisteryNull.setVisibility(View.VISIBLE);

      }
        // Maps the tapped name back to its code by querying the first CitySortModel with that
        // cName. If the same name is stored more than once, the code from the first matching row
        // is used.
        mGvHistery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String mCityName;
                String mCityCode;
                try {

                  mCityName =histerycityList.get(position);
                 CitySortModel model = mApp.dbUtils.findFirst(Selector.from(CitySortModel.class)
                          .where(WhereBuilder.b("cName", "=", mCityName)));
                    mCityCode = model.getcCode();
                    OnClickCity(mCityName,mCityCode);
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        });

        // Uses the stored hot cities when there are any. Otherwise it sends a network request, and
        // success fills the grid later and saves the list for the next visit.
        try {
            mHotCityList = mApp.dbUtils.findAll(CityHotBean.class);
            if(mHotCityList != null && mHotCityList.size() !=0){
                List<String> mListCityHotName = new ArrayList<>();

                for(int i=0;i<mHotCityList.size();i++){
                    mListCityHotName.add(mHotCityList.get(i).getcName());
                }


                // The grid shows names only; the click handler below reads the name and code from
                // mHotCityList at the same position.
                CityAdapter adapter = new CityAdapter(this, R.layout.gridview_item, mListCityHotName);

                mGvCity.setAdapter(adapter);
            } else {
                //数据库中没有热门城市时从网络获取
                http.getHostCity(this,this);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        //根据热门城市来加热门点击事件
        mGvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

             OnClickCity(mHotCityList.get(position).getcName(),mHotCityList.get(position).getcCode());

            }
        });

        return headView;
    }


    //点城市处理的事件
    private void OnClickCity(String Name,String Code){
        // The parameters are copied to final locals so the anonymous Runnable can use them. The
        // table update runs on a new thread, so setResult and finish do not wait for it to
        // complete.
        final String Name1 = Name;
        final String Code1 = Code;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbTableUtils.UpDataTable(mApp, Name1, Code1);
            }
        }).start();
        Intent intent = new Intent();
        intent.putExtra(City, Name1);
        intent.putExtra(code,Code1);
        // Result code 0 equals Activity.RESULT_CANCELED, so the caller tells a pick apart by the
        // City and code extras, not by checking for RESULT_OK.
        setResult(0, intent);
        finish();
    }



    //过滤列表
    private void filterData(String filterStr){
        // An empty filter restores the full SourceDateList. Otherwise the database is searched for
        // the upper-cased text anywhere in cName, cPinying or cPy, so typing "bj" becomes the
        // pattern %BJ%. On a DbException, mSortList stays the new empty list, and the view is
        // emptied.
        List<CityBean> mSortList = new ArrayList<>();
        if(TextUtils.isEmpty(filterStr)){
            mSortList = SourceDateList;
        }else {
            mSortList.clear();
            try {
                mSortList = mApp.dbUtils.findAll(Selector.from(CityBean.class)
                        .where("cName", "like", "%"+filterStr.toString().toUpperCase()+"%")
                        .or("cPinying","like", "%"+filterStr.toString().toUpperCase()+"%")
                        .or("cPy","like","%"+filterStr.toString().toUpperCase()+"%"));
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        adapter.updateListView(mSortList);
    }

    /**
     * Builds the SideBar letters from the first character of each city's cPy, upper-cased, with no
     * duplicates, then sorted. For example, cPy values bj, sh and bd give B and S. substring(0,1)
     * requires every cPy to have at least one character.
     */
    private void filledData(List<CityBean> citys) {
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < citys.size(); i++) {
            if(!indexString.contains(citys.get(i).getcPy().substring(0,1).toUpperCase())){
                indexString.add(citys.get(i).getcPy().substring(0,1).toUpperCase());
            }
        }
        Collections.sort(indexString);
        sideBar.setIndexText(indexString);
    }

    /**
     * 用于其他Activty跳转到该Activty
     */
    public static void startCitySelecterActivity(Activity context, String nowCity) {
        // Starts this screen for a result with request code 0, passing the current city under the
        // City key that initView reads.
        Intent intent = new Intent();
        intent.setClass(context,CitySelecterActivity.class);
        intent.putExtra(City, nowCity);
        context.startActivityForResult(intent, 0);
    }

    @Override
    public void noNetwork(int code) {
        // This callback, like the other two failure callbacks, only dismisses the inherited
        // dialog, and the hot grid stays as it was.
        dialog.dismiss();
    }

    @Override
    public void unknownError(int code, String msg) {

        dialog.dismiss();
    }

    @Override
    public void failure(int code, String msg) {

        dialog.dismiss();

    }

    @Override
    public void success(int id, Object o) {

        dialog.dismiss();
        // Only the hot-city request is handled, and its response object is cast to a list of
        // CityHotBean.
        switch (id) {
            case Http.CITYHOST:
                mHotCityList = (List<CityHotBean>) o;
                List<String> mListCityHotName = new ArrayList<>();

                for(int i=0;i<mHotCityList.size();i++){
                    mListCityHotName.add(mHotCityList.get(i).getcName());
                }


                CityAdapter adapter = new CityAdapter(getApplicationContext(), R.layout.gridview_item, mListCityHotName);
                mGvCity.setAdapter(adapter);
                // Saving runs off the main thread after the grid is shown. The table is created
                // first so that saveAll has a table to write to. The thread reads the field
                // mHotCityList, which at that moment holds this response.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mApp.dbUtils.createTableIfNotExist(CityHotBean.class);
                            mApp.dbUtils.saveAll(mHotCityList);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
                break;
            default:
                break;
        }


    }

    @Override
    public void onClick(View v) {
        // After the base handling, the iv_black view closes the screen without setting a result.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_black:
                finish();
                break;
            default:
                break;
        }
    }
}
