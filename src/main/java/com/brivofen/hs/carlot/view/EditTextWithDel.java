/*
 * EditText that shows a delete icon as its right compound drawable whenever it holds text. A
 * TextWatcher toggles the icon after every edit, and a touch released over the right padding area
 * clears the text, which hides the icon again through the same watcher. Left, top and bottom
 * compound drawables set elsewhere are kept.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brivofen.hs.carlot.R;

/**
 * 带清除按钮的输入框：有文字时右侧显示清除图标，点击图标清空文字。
 */
public class EditTextWithDel extends EditText {
    private Drawable mDelDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDelDrawable = getResources().getDrawable(R.drawable.edit_delete);
        // setCompoundDrawables draws with the drawable's own bounds, so without setting them here
        // the icon would have zero size.
        mDelDrawable.setBounds(0, 0, mDelDrawable.getIntrinsicWidth(), mDelDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDelVisible(s.length() > 0);
            }
        });
        // Covers text already present when the view is created, such as text from XML, since the
        // watcher only reacts to later changes.
        setDelVisible(length() > 0);
    }

    private void setDelVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mDelDrawable : null, drawables[3]);
    }

    /**
     * 抬起点落在右侧清除图标上时清空文字。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking drawables[2] means taps on the right edge clear text only while the icon is
        // shown. getTotalPaddingRight includes the icon and its padding, so in a 600 px wide view
        // with 60 px total right padding, a release at x above 540 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        // The event still goes to EditText, so normal cursor and focus handling continue.
        return super.onTouchEvent(event);
    }
}
