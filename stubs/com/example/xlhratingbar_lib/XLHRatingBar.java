// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib): a row of star images written from the
// app's callers (setCountSelected / getCountSelected). Layout attributes (res-auto):
// starCount (default 5), canEdit (default false: display only), countSelected (default 0).
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivofen.hs.carlot.R;

public class XLHRatingBar extends LinearLayout {
    private int mStarCount;
    private int mCountSelected;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XLHRatingBar);
        mStarCount = a.getInt(R.styleable.XLHRatingBar_starCount, 5);
        boolean canEdit = a.getBoolean(R.styleable.XLHRatingBar_canEdit, false);
        int countSelected = a.getInt(R.styleable.XLHRatingBar_countSelected, 0);
        a.recycle();

        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mStarCount; i++) {
            ImageView star = new ImageView(context);
            star.setPadding(gap, 0, gap, 0);
            if (canEdit) {
                final int count = i + 1;
                // A tap on the n-th star selects n stars.
                star.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCountSelected(count);
                    }
                });
            }
            addView(star);
        }
        setCountSelected(countSelected);
    }

    /** Selects the first count stars; a count outside 0..starCount is ignored. */
    public void setCountSelected(int count) {
        if (count < 0 || count > mStarCount) {
            return;
        }
        mCountSelected = count;
        for (int i = 0; i < mStarCount; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? R.drawable.xlh_star_on : R.drawable.xlh_star_off);
        }
    }

    public int getCountSelected() {
        return mCountSelected;
    }
}
