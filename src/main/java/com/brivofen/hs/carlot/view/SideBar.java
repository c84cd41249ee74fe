/*
 * Vertical index strip. onDraw splits the height evenly among mLetters and centres each letter in
 * its band, highlighting the chosen one. onTouchEvent maps the finger's y to a band. Only when the
 * band changes does it store mChoose, tell the listener and show the letter in the optional
 * TextView. Lifting or cancelling clears the choice and hides that TextView, and setIndexText
 * swaps the letters and also clears the choice.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 右侧字母索引条：字母自上而下等分控件高度。按住时选中手指所在高度的字母，显示在 setTextView 给的 TextView 中并回调监听，
 * 松开后隐藏该 TextView。
 */
public class SideBar extends View {
    private ArrayList<String> mLetters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    /**
     * Index of the highlighted letter, or -1 while nothing is touched.
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    /**
     * 设置索引字母（替换默认的 A-Z 和 #）
     */
    public void setIndexText(ArrayList<String> letters) {
        mLetters = letters;
        mChoose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        // With a height of 540 and the default 27 entries, each band is 20 px tall.
        float singleHeight = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down to centre the glyph in its band; band 3 of 20 px is centred at y 70.
            canvas.drawText(mLetters.get(i), getWidth() / 2f, singleHeight * i + singleHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            // True is returned for every event, so the view keeps receiving the rest of the
            // gesture.
            return true;
        }
        // 手指所在高度对应的字母
        int c = (int) (event.getY() / getHeight() * mLetters.size());
        // Repeated events in the same band are skipped, so the listener fires once per letter
        // change.
        if (c != mChoose && c >= 0 && c < mLetters.size()) {
            mChoose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(mLetters.get(c));
            }
            if (mTextDialog != null) {
                mTextDialog.setText(mLetters.get(c));
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
