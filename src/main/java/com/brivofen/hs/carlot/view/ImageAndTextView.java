/*
 * Compound row that inflates layout_imgandtv into itself and sets a left icon, a title and
 * right-hand text. The child views are found once in the constructor by ids the layout must
 * provide, and every setter reuses them.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;

public class ImageAndTextView extends RelativeLayout {
    ImageView mImgLeft;
    ImageView mImgRight;
    TextView mTvTitle;
    TextView mTvRight;

    public ImageAndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_imgandtv, this, true);
        mImgLeft = (ImageView) findViewById(R.id.img_left);
        mImgRight = (ImageView) findViewById(R.id.img_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
    }

    public void setLeftImage(int resImg) {
        mImgLeft.setImageDrawable(getResources().getDrawable(resImg));
    }

    public void setTvTitle(String strContent) {
        mTvTitle.setText(strContent);
    }

    public void setTvTitle(int resID) {
        mTvTitle.setText(getResources().getText(resID));
    }

    public void setLeftImgGone() {
        mImgLeft.setVisibility(GONE);
    }

    public void setRightMessage(String strMessage) {
        mTvRight.setText(strMessage);
    }

    /**
     * trim strips edge whitespace such as tabs or newlines, and replace then removes every inner
     * space. For example, " 12 34 " becomes "1234".
     */
    public String getRightMessage() {
        String temp = mTvRight.getText().toString();
        temp = temp.trim();
        temp = temp.replace(" ", "");
        return temp;
    }

    /**
     * Sets the icon and the title together from resource ids, leaving the right text and right
     * image unchanged.
     */
    public void setData(int resImg, int resID) {
        mImgLeft.setImageDrawable(getResources().getDrawable(resImg));
        mTvTitle.setText(getResources().getText(resID));
    }
}
