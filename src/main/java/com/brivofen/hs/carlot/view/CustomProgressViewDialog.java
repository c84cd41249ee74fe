/*
 * Loading dialog made by createDialog, which applies the CustomProgressDialog style, sets the
 * layout and caches its message TextView; setMessage and setContent both write that view. dismiss
 * may be called from any thread and always closes the dialog on the main thread.
 */
package com.brivofen.hs.carlot.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;

/**
 * 加载对话框：一个转圈和一行提示文字（layout customprogressdialog）。
 */
public class CustomProgressViewDialog extends Dialog {
    private TextView mTvMsg;

    public CustomProgressViewDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressViewDialog createDialog(Context context) {
        // The message view is looked up only here, so a dialog made with the public constructor
        // has no mTvMsg and its text must not be set.
        CustomProgressViewDialog dialog = new CustomProgressViewDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.customprogressdialog);
        dialog.mTvMsg = (TextView) dialog.findViewById(R.id.loading_msg);
        return dialog;
    }

    /**
     * 设置提示文字
     */
    public void setMessage(String msg) {
        mTvMsg.setText(msg);
    }

    /**
     * 与 setMessage 相同：设置提示文字，不显示对话框。
     */
    public void setContent(String msg) {
        mTvMsg.setText(msg);
    }

    /**
     * 可在子线程调用（PoiFragment 的 AsyncTask），此时转到主线程关闭。
     */
    @Override
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.dismiss();
        } else {
            // Off the main thread the dismissal is posted, so it happens after this call returns
            // rather than during it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Calling super directly skips this override's thread check, which is already
                    // known to pass here on the main looper.
                    CustomProgressViewDialog.super.dismiss();
                }
            });
        }
    }
}
