/*
 * Shows three full-screen coloured text pages in a ViewPager, then records on the enter button
 * that the guide has been seen and opens MainActivity. initView builds the pages from the two
 * parallel resource arrays and gives them to GuildePagerAdapter. onClick writes the flag, loads
 * the user id and replaces this screen with MainActivity.
 */
package com.brivofen.hs.carlot;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动引导页。WelComeActivity opens it while GUILDE/GUILDESTATE is empty; the enter button
 * stores the state, so later launches go straight to MainActivity.
 */
public class GuildeActivity extends SimpleTitleActivity {

    ViewPager mVpGuilde;
    Button mBtnGuildeEnter;

    /**
     * One page per entry: background colour and text.
     */
    private int[] mPageColors = {R.color.color_guilde_1, R.color.color_guilde_2, R.color.color_guilde_3};
    /**
     * This array must stay the same length as mPageColors, because initView loops over it and
     * reads the colours with the same index.
     */
    private int[] mPageTexts = {R.string.str_guilde_1, R.string.str_guilde_2, R.string.str_guilde_3};

    @Override
    public int setContentView() {
        return R.layout.activity_guilde;
    }

    @Override
    protected void initView() {
        super.initView();
        setRelaGone();
        mVpGuilde = (ViewPager) findViewById(R.id.vp_guilde);
        mBtnGuildeEnter = (Button) findViewById(R.id.btn_guilde_enter);

        List<View> mListViews = new ArrayList<View>();
        for (int i = 0; i < mPageTexts.length; i++) {
            TextView page = new TextView(this);
            page.setGravity(Gravity.CENTER);
            // With one argument, setTextSize takes sp, so 22 scales with the user's font setting.
            page.setTextSize(22);
            page.setTextColor(getResources().getColor(R.color.color_white));
            page.setBackgroundColor(getResources().getColor(mPageColors[i]));
            page.setText(mPageTexts[i]);
            mListViews.add(page);
        }
        mVpGuilde.setAdapter(new GuildePagerAdapter(mListViews));
        mBtnGuildeEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_guilde_enter://立即体验
                SharedPreferences sharedPreferencesGuilde = getSharedPreferences(GUILDE, Context.MODE_PRIVATE);
                // commit writes before it returns, so the flag is saved even if the process ends
                // right after finish.
                sharedPreferencesGuilde.edit().putString(GUILDESTATE, "1").commit();
                // Same as WelComeActivity's other branch: UserId is loaded before MainActivity
                // starts, so its initView can read it.
                MyApplication.UserId = getSharedPreferences(USERINFO, Context.MODE_PRIVATE)
                        .getString(USERID, "");
                startActivity(MainActivity.class);
                // finish takes the guide off the back stack, so Back from MainActivity does not
                // return here.
                finish();
                break;
        }
    }

    /**
     * The pages are built once in initView and only added to and removed from the pager.
     */
    class GuildePagerAdapter extends PagerAdapter {

        private List<View> mViews;

        public GuildePagerAdapter(List<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so the pager matches pages by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt views are reused: destroyItem removes each one from the container so it
            // can be added again when the user pages back, since a view cannot have two parents.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
