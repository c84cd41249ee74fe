/*
 * Lets a logged-in user rename themselves. The old nickname arrives as an intent extra and becomes
 * the input hint. A click validates the typed name, and the inherited http client sends it with
 * MyApplication.UserId. The server reply comes back through the HttpCallbackListener methods,
 * which dismiss the progress dialog. On a "true" reply the new name is posted on EventBus and the
 * screen closes.
 */
package com.brivofen.hs.carlot.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hs.http.Http;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventBusNickName;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChangNickActivity extends SimpleTitleActivity implements HttpCallbackListener {
    private final String TAG = "ChangNickActivity";
    /**
     * Old nickname from the intent extra; used as the hint and to reject an unchanged name.
     */
    String NickName = "";//老昵称

    private EditText changNickNameEt;
    private Button changeNickBtn;

    /**
     * Last submitted name, kept so success can post exactly what was sent.
     */
    String myNickname = "";


    @Override
    public int setContentView() {
        return R.layout.activity_changnick;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.update_nickname);
        changNickNameEt = (EditText) findViewById(R.id.changnick_et);
        changeNickBtn = (Button) findViewById(R.id.changenick_btn);
        // Requires the "nickname" extra, which startChangNickActivity always puts.
        NickName = getIntent().getExtras().getString("nickname");
        changeNickBtn.setOnClickListener(this);
        changNickNameEt.setHint(NickName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.changenick_btn:
                // Every space is removed, not just the ends, so " Tom Lee " becomes "TomLee"
                // before the empty and same-name checks.
                myNickname = changNickNameEt.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(myNickname)) {
                    ToastUtil.show(this, "请输入您的新昵称");
                } else if (NickName.equals(myNickname)) {
                    ToastUtil.show(this, "您的新昵称不能喝旧昵称一致，请重新输入");
                } else {
                    // The dialog stays up until one of the callbacks below dismisses it.
                    dialog.setMessage("正在修改昵称...");
                    dialog.show();
                    http.updateNickname(this, MyApplication.UserId, myNickname,this);
                }
                break;
            case R.id.iv_black:
                finish();
                break;
        }
    }

    @Override
    public void noNetwork(int id) {
        dialog.dismiss();
    }

    @Override
    public void unknownError(int id, String msg) {
        dialog.dismiss();
    }

    @Override
    public void failure(int id, String msg) {
        dialog.dismiss();
    }

    @Override
    public void success(int id, Object o) {
        switch (id) {
            case Http.UPDATENICKNAME:
                dialog.dismiss();
                JSONObject object = (JSONObject) o;
                try {
                    // A reply without a "data" field throws here; the catch only logs it, so the
                    // user sees no toast.
                    if (object.getString("data").toString().equals("true")) {
                        ToastUtil.show(this, "修改成功");
                        // SettingActivity subscribes to this event to refresh its label and
                        // MyApplication.userInfo.
                        EventBus.getDefault().post(new EventBusNickName(myNickname));
                        finish();
                    } else {
                        ToastUtil.show(this, "修改失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    public static void startChangNickActivity(Context context, String NickName) {
        Intent intent = new Intent();
        intent.setClass(context, ChangNickActivity.class);
        intent.putExtra("nickname", NickName);
        context.startActivity(intent);
    }
}
