/*
 * Rewrites local database tables through MyApplication's dbUtils, each call on a new background
 * thread, so callers return at once and separate calls are not ordered against each other.
 * UpDataTable keeps a short list of recently chosen cities. UpDataAreaFromCity replaces the area
 * table with an entry named 全部 and coded "0" placed ahead of the given areas, and
 * UpDataNearPoiMessage replaces the stored POI list. A DbException stops the rest of that call's
 * work and is only printed.
 */
package com.brivofen.hs.carlot.utils;

import android.util.Log;

import com.hs.data.AreaFromCity;
import com.hs.data.PoiMessageBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.brivofen.hs.carlot.cityselecter.pinyin.CitySortModel;
import com.brivofen.hs.carlot.main.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DbTableUtils {

    /**
     * Deduplicates by name and caps the list: with 6 or more rows, a new name costs the first row
     * findAll returns, while a known name only has its own rows removed; with fewer rows, any row
     * of that name is removed. The city is then saved, so 6 rows stay 6 when the name was absent
     * or held once.
     */
    public static void UpDataTable(final MyApplication mApp, final String Name, final String Code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<CitySortModel> mList = mApp.dbUtils.findAll(CitySortModel.class);
                    if (mList.size() >= 6) {
                        List<CitySortModel> listdelete = mApp.dbUtils.findAll(Selector.from(CitySortModel.class)
                                .where(WhereBuilder.b("cName", "=", Name)));
                        if (listdelete == null || listdelete.size() == 0) {
                            mApp.dbUtils.delete(mList.get(0));
                        } else {
                            mApp.dbUtils.delete(CitySortModel.class, WhereBuilder.b("cName", "=", Name));
                        }
                    } else {
                        mApp.dbUtils.delete(CitySortModel.class, WhereBuilder.b("cName", "=", Name));
                    }
                    CitySortModel model = new CitySortModel();
                    model.setcName(Name);
                    model.setcCode(Code);
                    mApp.dbUtils.save(model);

                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public static void UpDataAreaFromCity(final MyApplication mApp, final List<AreaFromCity> mList) {
        // Created on the calling thread but filled inside the worker.
        final List<AreaFromCity> mListCity = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mApp.dbUtils.count(AreaFromCity.class) == 0) {
                        mApp.dbUtils.createTableIfNotExist(AreaFromCity.class);
                    } else {
                        mApp.dbUtils.deleteAll(AreaFromCity.class);
                    }
                    AreaFromCity areaFromCity = new AreaFromCity();
                    areaFromCity.setaCode("0");
                    areaFromCity.setaName("全部");
                    mListCity.add(areaFromCity);
                    mListCity.addAll(mList);
                    // Posted on the worker thread and before the save, so subscribers get the list
                    // even if saveAll then fails.
                    EventBus.getDefault().post(mListCity);
                    mApp.dbUtils.saveAll(mListCity);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    public static void UpDataNearPoiMessage(final MyApplication mApp, final List<PoiMessageBean> mList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long count = mApp.dbUtils.count(PoiMessageBean.class);
                    Log.e("===========", "=====count======" + count);
                    // An empty table is created if missing; otherwise all old rows are deleted
                    // before the new list is saved.
                    if (count == 0) {
                        mApp.dbUtils.createTableIfNotExist(PoiMessageBean.class);
                    } else {
                        mApp.dbUtils.deleteAll(PoiMessageBean.class);
                    }
                    // The caller's list is read here on the worker thread, so changing it after
                    // the call can change what is stored.
                    mApp.dbUtils.saveAll(mList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
