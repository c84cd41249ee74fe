/*
 * Help screen whose single entry opens the feedback form, but only for a logged-in user. A
 * non-empty MyApplication.UserId counts as logged in and opens FeedBackActivity. Otherwise the
 * entry opens LoginActivity instead.
 */
package com.brivofen.hs.carlot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.login.LoginActivity;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;

/**
 * 帮助与反馈
 */

public class HelpActivity extends SimpleTitleActivity {

    @Override
    public int setContentView() {
        return R.layout.activity_help;
    }

    TextView mTvFeedBack;

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.str_help_and_feedback));
        mTvFeedBack = (TextView) findViewById(R.id.tv_feedback);
        mTvFeedBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_feedback:
                // TextUtils.isEmpty treats both null and "" as empty, so a missing UserId sends
                // the user to login rather than to the form.
                if (!TextUtils.isEmpty(MyApplication.UserId)) {
                    FeedBackActivity.startFeedBackActivity(this);
                } else {
                    // Nothing here reopens the form after login, so the user has to tap the entry
                    // again.
                    LoginActivity.startLoginActivity(this);
                    return;
                }
                break;
            case R.id.iv_black:
                finish();
                break;

        }
    }


    public static void startHelpActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, HelpActivity.class);
        context.startActivity(intent);
    }

}
