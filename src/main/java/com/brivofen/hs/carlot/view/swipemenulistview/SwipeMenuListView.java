/*
 * ListView whose rows slide left to reveal a menu. setAdapter wraps the given adapter in
 * MenuAdapter, which puts each item view inside a SwipeRow holding the content and, to its right,
 * the buttons built by mMenuCreator. dispatchTouchEvent sees each gesture before the list does. It
 * turns a mostly horizontal drag on a row into scrolling that row, then snaps it open or closed
 * with openRow and closeRow. mOpenRow tracks the single open row, which closes on a touch
 * elsewhere, another row opening, a button click or recycling.
 */
package com.brivofen.hs.carlot.view.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑删除的 ListView：向左滑动一行露出 SwipeMenuCreator 为该行建的菜单，点击菜单项回调
 * OnMenuItemClickListener 并收起该行。同一时间只展开一行；普通的条目点击不受影响。
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Distance in pixels a finger must move before it counts as a drag, from the system touch
     * slop.
     */
    private int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * Row scrollX at touch down, so dragging an already open row continues from its offset instead
     * of jumping.
     */
    private int mStartScroll;
    /**
     * True once the current gesture is taken as a horizontal row drag; from then on move events
     * don't reach the list.
     */
    private boolean mSwiping;
    /** 按下时手指所在的行 */
    private SwipeRow mTouchRow;
    /** 当前展开的行 */
    private SwipeRow mOpenRow;

    public interface OnMenuItemClickListener {
        /**
         * position is the row's adapter position, and index is the button's place in the menu
         * counted from the left.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped, so getAdapter returns the wrapper and the original is reached
        // through getWrappedAdapter.
        super.setAdapter(new MenuAdapter(adapter));
    }

    /**
     * 展开第 position 行的菜单（该行须在屏幕上），其他展开的行收起
     */
    public void smoothOpenMenu(int position) {
        // A row off screen has no child, so the lookup yields null and nothing opens.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof SwipeRow) {
            openRow((SwipeRow) child);
        }
    }

    private void openRow(SwipeRow row) {
        if (mOpenRow != null && mOpenRow != row) {
            closeRow(mOpenRow);
        }
        mOpenRow = row;
        // Animating the view's scrollX to the menu width slides the content left until the whole
        // menu shows; animating to 0 slides it back.
        ObjectAnimator.ofInt(row, "scrollX", row.getMenuWidth()).setDuration(200).start();
    }

    private void closeRow(SwipeRow row) {
        // mOpenRow is cleared only when it is this row, so closing a different row keeps the
        // record of the open one.
        if (mOpenRow == row) {
            mOpenRow = null;
        }
        ObjectAnimator.ofInt(row, "scrollX", 0).setDuration(200).start();
    }

    /**
     * 横向滑动由这里处理（拖动行、松手后展开或收起），其余事件照常交给 ListView。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // Outside any row pointToPosition gives -1, the index falls out of range and
                // getChildAt gives null, so no row is tracked.
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                // Touching anywhere but the open row closes it, keeping at most one row open.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    closeRow(mOpenRow);
                }
                mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, the direction that opens the menu.
                float dx = mDownX - ev.getX();
                float dy = ev.getY() - mDownY;
                if (!mSwiping && mTouchRow != null) {
                    // The drag must pass the slop and be more horizontal than vertical; with a
                    // slop of 16, moving 20 left and 5 down starts a swipe.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mSwiping = true;
                        // 取消 ListView 和子控件已开始的按下/点击
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // The cancel goes through super, so the list and the row drop their
                        // pressed state and no item click or long press follows.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(dy) > mTouchSlop) {
                        // 竖向滚动，本次不再侧滑
                        mTouchRow = null;
                    }
                }
                if (mSwiping) {
                    // Clamped to 0 through the menu width. With a 300 px menu, a 120 px move left
                    // from closed scrolls the row to 120; a 50 px move right from fully open gives
                    // 250.
                    int x = (int) Math.max(0, Math.min(mTouchRow.getMenuWidth(), mStartScroll + dx));
                    mTouchRow.scrollTo(x, 0);
                    // Returning without calling super keeps the list from scrolling vertically
                    // during the drag.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Past half the menu width the row snaps open, otherwise closed; with a 300 px
                    // menu, 160 opens and 150 closes.
                    if (mTouchRow.getScrollX() > mTouchRow.getMenuWidth() / 2) {
                        openRow(mTouchRow);
                    } else {
                        closeRow(mTouchRow);
                    }
                    // The list already got a cancel when the swipe began, so this up or cancel is
                    // consumed here.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 一行：左边是原条目（占满行宽），右边紧接着菜单；滚动本行即露出菜单。
     */
    private class SwipeRow extends ViewGroup {
        View content;
        LinearLayout menuView;
        /**
         * Built once per row view by mMenuCreator, so every row gets the same buttons and a
         * recycled row keeps its menu.
         */
        SwipeMenu menu;
        /**
         * Set by MenuAdapter.getView on every bind, so a click on a recycled row reports the item
         * it currently shows.
         */
        int position;

        SwipeRow(Context context, View content) {
            super(context);
            setContent(content);
            menu = new SwipeMenu(context);
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView itemView = new ImageView(context);
                itemView.setImageDrawable(item.getIcon());
                itemView.setScaleType(ImageView.ScaleType.CENTER);
                itemView.setBackground(item.getBackground());
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        // The row closes after every button click, whether or not a listener is
                        // set.
                        closeRow(SwipeRow.this);
                    }
                });
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        void setContent(View view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            if (view.getLayoutParams() == null) {
                // onMeasure reads the content height from its LayoutParams, so a view without any
                // gets match-parent width and wrap-content height. Index 0 keeps the content ahead
                // of the menu.
                addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                addView(view, 0);
            }
        }

        int getMenuWidth() {
            // Measured width, so it is 0 until the row has been measured.
            return menuView.getMeasuredWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content takes exactly the row width, so the menu starts just past the visible
            // edge.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            int height = content.getMeasuredHeight();
            // The menu width is unspecified, so it adds up its buttons' widths, while its height
            // is forced to the content's height.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // Laid out beyond the right edge, so the menu stays hidden until the row scrolls left.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /**
     * 包住使用者的 Adapter：每个条目放进一个 SwipeRow，其余全部转交原 Adapter。
     */
    private class MenuAdapter implements WrapperListAdapter {
        private ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // Passing the old content as convertView lets the wrapped adapter reuse it; if it
                // returns a different view, that view replaces the old one.
                View content = mAdapter.getView(position, row.content, parent);
                if (content != row.content) {
                    row.setContent(content);
                }
                // 复用的行一律收起
                if (mOpenRow == row) {
                    mOpenRow = null;
                }
                // Reset without animation so the newly bound item appears closed at once.
                row.scrollTo(0, 0);
            } else {
                row = new SwipeRow(getContext(), mAdapter.getView(position, null, parent));
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter, so its notifyDataSetChanged reaches
            // the list directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // View types come from the wrapped adapter, so the list recycles a row only for an
            // item of the same type, and the content it passes back fits that type.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
