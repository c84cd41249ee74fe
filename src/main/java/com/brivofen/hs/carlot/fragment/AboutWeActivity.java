/*
 * Shows the about screen: initView binds the back image and the version text, the back image
 * closes the screen, and startAboutWeActivity opens it with an explicit intent.
 */
package com.brivofen.hs.carlot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;

public class AboutWeActivity extends SimpleTitleActivity {
    ImageView mIvAboutBack;
    TextView mTvAboutVersion;
    @Override
    public int setContentView() {
        return R.layout.activity_aboutwe;
    }

    @Override
    protected void initView() {
        super.initView();
        setRelaGone();
        mIvAboutBack = (ImageView) findViewById(R.id.about_iv_back);
        mTvAboutVersion = (TextView) findViewById(R.id.tv_about_version);
        mIvAboutBack.setOnClickListener(this);

        // The version line is the app name, " V", then the version name, so version name "2.1"
        // gives "<app name> V2.1".
        mTvAboutVersion.setText(getResources().getString(R.string.app_name) + " V"+MyApplication.getVersionInfo().getVersionName());
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first; only the back image is handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.about_iv_back:
                finish();
                break;
        }
    }

    public static void startAboutWeActivity(Activity context){
        Intent intent = new Intent();
        intent.setClass(context,AboutWeActivity.class);
        context.startActivity(intent);
    }
}
