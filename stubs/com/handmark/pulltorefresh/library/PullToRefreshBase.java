// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the base pull view,
// written from the app's callers. A vertical LinearLayout holding a header label, the wrapped
// view T and a footer label. The mode comes from the layout attribute ptr:ptrMode.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled; the order matches the ptrMode enum values 0..3. */
    public enum Mode {
        /**
         * The library's Mode also has MANUAL_REFRESH_ONLY, which this stub lacks.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private Mode mMode;
    private OnRefreshListener<T> mOnRefreshListener;
    private float mDownX, mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
        a.recycle();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeader = createLabel(context, "正在刷新...");
        mRefreshableView = createRefreshableView(context);
        mFooter = createLabel(context, "正在加载...");
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Creates the wrapped view. */
    protected abstract T createRefreshableView(Context context);

    private static TextView createLabel(Context context, String text) {
        TextView label = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, pad, 0, pad);
        label.setGravity(Gravity.CENTER);
        label.setText(text);
        label.setVisibility(GONE);
        return label;
    }

    /** Children declared inside this view in a layout belong to the wrapped view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** True while a pull from the start (pull down) is being refreshed. */
    public boolean isHeaderShown() {
        return mHeader.getVisibility() == VISIBLE;
    }

    /** True while a pull from the end (pull up) is being refreshed. */
    public boolean isFooterShown() {
        return mFooter.getVisibility() == VISIBLE;
    }

    public boolean isRefreshing() {
        return isHeaderShown() || isFooterShown();
    }

    public void onRefreshComplete() {
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) {
                    mHeader.setText(refreshingLabel);
                }
                if (includeEnd) {
                    mFooter.setText(refreshingLabel);
                }
            }
        };
    }

    /** A pull down at the top: if the mode allows it, shows the header and calls onRefresh. */
    public void pullFromStart() {
        if (!isRefreshing() && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)) {
            mHeader.setVisibility(VISIBLE);
            callRefreshListener();
        }
    }

    /** A pull up at the bottom: if the mode allows it, shows the footer and calls onRefresh. */
    public void pullFromEnd() {
        if (!isRefreshing() && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)) {
            mFooter.setVisibility(VISIBLE);
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** A vertical move of dy can pull: down at the top of the content, or up at its bottom. */
    private boolean canPull(float dx, float dy) {
        if (isRefreshing() || Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy > 0) {
            return (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && !mRefreshableView.canScrollVertically(-1);
        }
        return (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return canPull(ev.getX() - mDownX, ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A drag past a quarter of the height counts as a pull.
                if (canPull(dx, dy) && Math.abs(dy) > getHeight() / 4f) {
                    if (dy > 0) {
                        pullFromStart();
                    } else {
                        pullFromEnd();
                    }
                }
                break;
        }
        return true;
    }
}
