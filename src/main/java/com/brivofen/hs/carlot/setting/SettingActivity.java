/*
 * Account settings screen showing the nickname, local cache size and app version, plus a logout
 * button shown only when MyApplication.UserId is non-empty. It registers with EventBus in initView
 * and unregisters in onDestroy, so nickname changes made in ChangNickActivity update its label
 * while it exists. Row clicks open login or the rename screen, wipe local data, run an update
 * check, or log out by blanking the stored user id and closing this screen and MainActivity.
 */
package com.brivofen.hs.carlot.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hs.data.VersionInfo;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventBusNickName;
import com.brivofen.hs.carlot.login.LoginActivity;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.DataCleanManager;
import com.brivofen.hs.carlot.utils.UpdateManager;
import com.brivofen.hs.carlot.view.ImageAndTextView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends SimpleTitleActivity {

    private ImageAndTextView mSettingNickName;
    private ImageAndTextView mSettingClear;
    private ImageAndTextView mSettingVersion;

    private ImageView mSettingQuit;//退出当前登录

    @Override
    public int setContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration here is paired with unregister in onDestroy; without it the subscriber
        // below would never be called.
        EventBus.getDefault().register(this);
        setTitle("我的账户");
        setLeft(R.mipmap.setting_back);
        mSettingNickName = (ImageAndTextView) findViewById(R.id.setting_nickname);
        mSettingClear = (ImageAndTextView) findViewById(R.id.setting_clear);
        mSettingVersion = (ImageAndTextView) findViewById(R.id.setting_version);
        mSettingQuit = (ImageView) findViewById(R.id.setting_quit);
        mSettingNickName.setOnClickListener(this);
        mSettingQuit.setOnClickListener(this);
        mSettingClear.setOnClickListener(this);
        mSettingVersion.setOnClickListener(this);
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called from initView; fills every row from MyApplication state and the cache directory.
     */
    public void setData() {
        mSettingNickName.setLeftImgGone();
        mSettingClear.setLeftImgGone();
        mSettingVersion.setLeftImgGone();
        // An empty UserId means logged out, the same value the quit branch writes.
        if (!TextUtils.isEmpty(MyApplication.UserId)) {
            // Assumes MyApplication.userInfo is set whenever UserId is non-empty.
            mSettingNickName.setRightMessage(MyApplication.userInfo.getUserNickname());
            mSettingQuit.setVisibility(View.VISIBLE);
        } else {
            mSettingNickName.setRightMessage("未登录");
            mSettingQuit.setVisibility(View.GONE);
        }
        mSettingNickName.setTvTitle("昵称");
        mSettingClear.setTvTitle("清理本地缓存");
        mSettingVersion.setTvTitle("当前版本");
        mSettingVersion.setRightMessage(MyApplication.getVersionInfo().getVersionName());

        // The size is measured over the app's cache directory. If measuring throws, the right-hand
        // text is simply left unset.
        File file = getCacheDir();
        try {
            String size = DataCleanManager.getCacheSize(file);
            mSettingClear.setRightMessage(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message what 0 sets the cache label to "0M" instead of measuring the directory again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mSettingClear.setRightMessage("0M");
                    break;


            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.setting_nickname:
                if (TextUtils.isEmpty(MyApplication.UserId)) {
                    LoginActivity.startLoginActivity(this);
                } else {
                    // The shown label becomes the old nickname, used there as the hint and for the
                    // same-name check.
                    ChangNickActivity.startChangNickActivity(this, mSettingNickName.getRightMessage());
                }
                break;
            case R.id.setting_clear:
                // Clears data under a hard-coded path for this package, then reports 0M through
                // the handler.
                DataCleanManager.cleanApplicationData(this, "/data/data/com.brivofen.hs.carlot");
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
                break;
            case R.id.setting_version:
                VersionInfo versionInfo = MyApplication.getVersionInfo();
                UpdateManager manager = new UpdateManager(this, versionInfo);
                // 检查软件更新
                manager.checkUpdate(true);
                break;
            case R.id.setting_quit:
                // USERINFO and USERID are inherited keys for the login preferences file.
                SharedPreferences sharedPreferencesLogin = getSharedPreferences(USERINFO
                        , Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferencesLogin.edit();
                // Writes an empty string rather than removing the key, matching the isEmpty checks
                // that treat "" as logged out.
                editor.putString(USERID, "");
                editor.commit();
                MyApplication.UserId = "";
                // Deletes the local database named UserInfo through DataCleanManager.
                DataCleanManager.cleanDatabaseByName(this, "UserInfo");
                LoginActivity.startLoginActivity(this);
                finish();
                // MainActivity exposes a static instace that may be null; finishing it leaves the
                // login screen started above on top.
                if (MainActivity.instace != null) {
                    MainActivity.instace.finish();
                }
                break;
            case R.id.iv_black:
                finish();
                break;
        }
    }

    public static void startSettingActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 可以在此处更新用户昵称
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(EventBusNickName event) {
        // EventBus calls this with its default thread mode, on whichever thread posted. It also
        // writes the new name into MyApplication.userInfo so later setData calls show it.
        mSettingNickName.setRightMessage(event.getNickName());
        MyApplication.userInfo.setUserNickname(event.getNickName());
    }
}
