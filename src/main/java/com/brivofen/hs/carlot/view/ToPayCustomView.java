/*
 * Two-line item inflated from layout_topay_view, with setters for the title and message text, each
 * with an optional color.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;

/*
 * @description: 支付金额 Item
 */
public class ToPayCustomView extends RelativeLayout {
    TextView mTvTitle;
    TextView mTvMessage;

    public ToPayCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_topay_view, this, true);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
    }

    /**
     * A color of -1 keeps the current text color. Since -1 is also opaque white (0xFFFFFFFF),
     * white cannot be set through this method.
     */
    public void setTitle(String strTitle, int color) {
        mTvTitle.setText(strTitle);
        if (color != -1) {
            mTvTitle.setTextColor(color);
        }
    }
    /**
     * Same -1 rule as setTitle, applied to the message text.
     */
    public void setMessage(String strMessage, int color) {
        mTvMessage.setText(strMessage);
        if (color != -1) {
            mTvMessage.setTextColor(color);
        }
    }
}
