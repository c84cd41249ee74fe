/*
 * Shows a single-column list of choices in a white panel and reports the picked row through
 * OnSelectListener. Each of the three setData methods turns a list of beans into display names
 * plus value strings "1", "2", … by position. It then builds a fresh TextAdapter, preselects the
 * row whose value equals mDistance if there is one, attaches the adapter to the ListView and
 * installs a click handler. The handler updates showText before calling the listener, so
 * getShowText follows taps only while a listener is set. The ListView exists only after init,
 * which every constructor runs.
 */
package com.hs.expandtabview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hs.data.AreaFromCity;
import com.hs.data.ClassIfyBean;
import com.hs.data.OrderBean;
import com.hs.expandtabview.R;
import com.hs.expandtabview.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewRight extends RelativeLayout implements ViewBaseAction {
    /**
     * Replaced on every setData call, so the ListView always shows the adapter from the latest
     * call.
     */
    private TextAdapter adapter;

    public interface OnSelectListener {
        /**
         * distance receives the 1-based row position as text and showText the row's display name;
         * tapping the first row sends "1".
         */
        void getValue(String distance, String showText);
    }

    private Context mContext;
    private OnSelectListener mOnSelectListener;
    /**
     * Starts as "item1" and changes only when a preselect matches or a row is tapped while a
     * listener is set.
     */
    private String showText = "item1";
    private ListView mListView;

    public String getShowText() {
        return showText;
    }

    public ViewRight(Context context) {
        super(context);
        init(context);
    }

    public ViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Compared with the position strings "1", "2", …; while it is null no row is preselected and
     * showText keeps its earlier value.
     */
    private String mDistance;

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is why findViewById on the next line can find the list.
        inflater.inflate(R.layout.view_distance, this, true);
        mListView = (ListView) findViewById(R.id.listView);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Names come from getOrdruleName in list order. Three beans give the values "1", "2", "3"; if
     * mDistance is "2", row 1 is preselected and showText becomes the second name. An empty list
     * gives an empty adapter with no preselection.
     */
    public void setDataOrder(Context context, List<OrderBean> mList) {
        final List<String> mListName = new ArrayList<>();
        final List<String> mListValue = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mListName.add(mList.get(i).getOrdruleName());
            mListValue.add(String.valueOf(i + 1));
        }
        adapter = new TextAdapter(context, mListName, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        // The selection is set before setAdapter, so the adapter is already carrying the selected
        // row when it is attached.
        if (mDistance != null) {
            for (int j = 0; j < mListValue.size(); j++) {
                if (mListValue.get(j).equals(mDistance)) {
                    adapter.setSelectedPositionNoNotify(j);
                    showText = mListName.get(j);
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a listener a tap neither updates showText nor reports anything.
                if (mOnSelectListener != null) {
                    showText = mListName.get(position);
                    mOnSelectListener.getValue(mListValue.get(position),
                            mListName.get(position));
                }
            }
        });
    }

    /**
     * Same flow as setDataOrder, with names taken from getaName on each area bean.
     */
    public void setDataArea(Context context, List<AreaFromCity> mList) {
        final List<String> mListName = new ArrayList<>();
        final List<String> mListValue = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mListName.add(mList.get(i).getaName());
            mListValue.add(String.valueOf(i + 1));
        }
        adapter = new TextAdapter(context, mListName, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        if (mDistance != null) {
            for (int j = 0; j < mListValue.size(); j++) {
                if (mListValue.get(j).equals(mDistance)) {
                    adapter.setSelectedPositionNoNotify(j);
                    showText = mListName.get(j);
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOnSelectListener != null) {
                    showText = mListName.get(position);
                    mOnSelectListener.getValue(mListValue.get(position),
                            mListName.get(position));
                }
            }
        });
    }

    /**
     * Same flow again, with names from getClassifyName; values still follow list position, not any
     * field of the beans.
     */
    public void setDataClassIfy(Context context, List<ClassIfyBean> mList) {
        final List<String> mListName = new ArrayList<>();
        final List<String> mListValue = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mListName.add(mList.get(i).getClassifyName());
            mListValue.add(String.valueOf(i + 1));
        }

        adapter = new TextAdapter(context, mListName, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        if (mDistance != null) {
            for (int j = 0; j < mListValue.size(); j++) {
                if (mListValue.get(j).equals(mDistance)) {
                    adapter.setSelectedPositionNoNotify(j);
                    showText = mListName.get(j);
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOnSelectListener != null) {
                    showText = mListName.get(position);
                    mOnSelectListener.getValue(mListValue.get(position),
                            mListName.get(position));
                }
            }
        });
    }

    /**
     * The click handlers read this field at tap time, so it may be set before or after any setData
     * call.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
