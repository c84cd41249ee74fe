// Stand-in for ConvenientBanner 1.x (com.bigkoo.convenientbanner): the banner's PagerAdapter over
// a data list. Each page gets a new Holder from the creator, which builds the page view and fills
// it with that page's data. With looping on, the page count is large and pages repeat the data.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {
    /** Times the data repeats when looping. */
    private static final int LOOP_FACTOR = 300;

    private CBViewHolderCreator holderCreator;
    private List<T> datas;
    private boolean canLoop;

    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** The data index shown at pager position. */
    public int getRealPosition(int position) {
        // An empty data list makes this throw ArithmeticException here; ConvenientBanner's adapter
        // returns 0 instead.
        return position % datas.size();
    }

    @Override
    public int getCount() {
        return canLoop ? datas.size() * LOOP_FACTOR : datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        @SuppressWarnings("unchecked")
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        Context context = container.getContext();
        View view = holder.createView(context);
        holder.UpdateUI(context, realPosition, datas.get(realPosition));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
