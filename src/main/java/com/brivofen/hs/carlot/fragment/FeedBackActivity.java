/*
 * Lets the user type feedback and send it with the current MyApplication.UserId through the shared
 * http helper, with this activity as the callback. The progress dialog opens when the request
 * starts, and each of the four callbacks dismisses it before showing a toast. Only success closes
 * the screen.
 */
package com.brivofen.hs.carlot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;

/**
 * 意见反馈Activity
 *
 */
public class FeedBackActivity extends SimpleTitleActivity implements HttpCallbackListener {

    EditText mETFeedBack;
    TextView mTVFeedBack;


    @Override
    public int setContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.str_feedback));
        mETFeedBack = (EditText) findViewById(R.id.et_feedback);
        mTVFeedBack = (TextView) findViewById(R.id.tv_feedback);
        mTVFeedBack.setOnClickListener(this);
    }


    public static void startFeedBackActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_feedback:
                // trim drops leading and trailing whitespace, then every plain space is removed,
                // so " a b " becomes "ab"; tabs and newlines inside the text are kept.
                String str_feedback = mETFeedBack.getText().toString().trim().replaceAll(" ", "");
                // Input made of spaces only is empty after stripping, so it gets the prompt toast
                // and no request is sent.
                if (TextUtils.isEmpty(str_feedback)) {
                    ToastUtil.show(this, "请输入您要反馈的内容");
                } else {
                    // Shown before the call; noNetwork, unknownError, failure and success all
                    // dismiss it, so each outcome closes it.
                    dialog.show();
                    http.addOponionFeedback(
                            this,
                            MyApplication.UserId,
                            str_feedback,
                            this);
                }
                break;
            // Closes the screen without sending anything.
            case R.id.iv_black:
                finish();
                break;
        }

    }


    /**
     * The request id is ignored in every callback because this screen issues only a single kind of
     * request.
     */
    @Override
    public void noNetwork(int id) {
        dialog.dismiss();
        ToastUtil.show(this, getResources().getString(R.string.str_nonetwork));
    }

    @Override
    public void unknownError(int id, String errorMsg) {
        dialog.dismiss();
        ToastUtil.show(this, "您的意见提交失败");
    }

    @Override
    public void failure(int id, String errorMsg) {
        dialog.dismiss();
        ToastUtil.show(this, "您的意见提交失败");
    }

    /**
     * finish runs before the toast, and the toast is still shown with this activity as its
     * context.
     */
    @Override
    public void success(int id, Object obj) {
        dialog.dismiss();
        finish();
        ToastUtil.show(this, "我们收到您的反馈，会尽快为您处理");
    }
}
