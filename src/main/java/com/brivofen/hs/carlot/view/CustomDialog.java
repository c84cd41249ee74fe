/*
 * Builds a confirmation AlertDialog from string resource ids. The Builder stores a message id, two
 * button label ids and their listeners, and create() resolves the ids with the context and
 * attaches them to a new dialog. The Builder keeps its values after create(), so it can produce
 * several dialogs with the same settings, and later setter calls affect only dialogs created
 * afterwards. create() does not show the dialog; the caller does.
 */
package com.brivofen.hs.carlot.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：一段提示和“确定”“取消”两个按钮。Builder 可重复使用，每次 create() 按当前设置新建对话框。
 */
public class CustomDialog extends AlertDialog {

    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        /**
         * Resource ids, not text; they are looked up only when create() runs.
         */
        private int message;
        private int positiveText;
        private int negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 按钮的监听收到对话框本身和 BUTTON_POSITIVE / BUTTON_NEGATIVE。
         */
        public CustomDialog create() {
            // A fresh dialog on each call, so two dialogs from one Builder share only the listener
            // objects.
            CustomDialog dialog = new CustomDialog(context);
            dialog.setMessage(context.getText(message));
            dialog.setButton(BUTTON_POSITIVE, context.getText(positiveText), positiveListener);
            dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeText), negativeListener);
            return dialog;
        }
    }
}
