/*
 * Builds a centered button from an ImageView and a TextView created in code, not from a layout.
 * Each constructor calls init, which adds the image first and then the text to this layout.
 * setButtonSelected and setButtonUnSelected then swap the icon and set the text color to the
 * selected color or to black.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;

/**
 * @description: 练习 底部菜单按钮
 */
public class PracticeButtomButton extends RelativeLayout {
    ImageView rbBtn;
    TextView tv;
    private void init() {
        this.setGravity(Gravity.CENTER);
        InitRadioButton();
        InitText();
    }
    /**
     * Must run only once per instance. The image is created only when absent but is added on every
     * call, and addView throws for a child that already has a parent.
     */
    public void InitRadioButton() {
        if (rbBtn==null)rbBtn = new ImageView(getContext());
        // Set default attributes
        rbBtn.setBackgroundDrawable(null);
        // Position and size
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(rbBtn, params);
    }
    public void InitText() {
        if (tv==null)tv = new TextView(getContext());
        tv.setBackgroundDrawable(null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.BELOW);
        this.addView(tv, params);
    }

    /**
     * The caller supplies the icon. Only the text color is fixed here, to color_practice_selected,
     * while setButtonUnSelected uses black.
     */
    public void setButtonSelected(int drawableInt) {
        rbBtn.setImageDrawable(getResources().getDrawable(drawableInt));
        tv.setTextColor(getResources().getColor(R.color.color_practice_selected));
    }

    public void setButtonUnSelected(int drawableInt) {
        rbBtn.setImageDrawable(getResources().getDrawable(drawableInt));
        tv.setTextColor(getResources().getColor(R.color.black));
    }


    public PracticeButtomButton(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public PracticeButtomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PracticeButtomButton(Context context) {
        super(context);
        init();
    }

}
