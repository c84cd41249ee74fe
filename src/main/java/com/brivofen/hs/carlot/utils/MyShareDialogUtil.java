/*
 * Keeps one shared instance that shows a bottom share sheet and holds at most one Dialog.
 * showShareButtomDialog inflates a fresh sheet and sends the five platform buttons to the caller's
 * listener and the cancel icon to this object. It then pins the window to the bottom and shows it.
 * dismiss closes and drops the dialog, so callers handle a platform tap and then call dismiss.
 */
package com.brivofen.hs.carlot.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;

public class MyShareDialogUtil implements View.OnClickListener {

	/**
	 * Created lazily by getInstences and kept for the whole process; the dialog it holds keeps its
	 * context until dismiss clears it.
	 */
	private static MyShareDialogUtil myShareDialogUtil;
	private Dialog myDialog;

	private MyShareDialogUtil() {
	}

	public static MyShareDialogUtil getInstences() {
		if (myShareDialogUtil == null) {
			myShareDialogUtil = new MyShareDialogUtil();
		}
		return myShareDialogUtil;
	}

	public void showShareButtomDialog(Context context, View.OnClickListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_buttom, null);
		// A dialog no longer shown (closed by a platform, the cancel icon, Back or an outside tap)
		// is not reused, so each show builds it with the current caller's context.
		if (myDialog == null || !myDialog.isShowing()) {
			myDialog = new Dialog(context, R.style.Dialog);
		}
		// Content is replaced on every call, so a dialog still showing gets new buttons bound to
		// the new listener.
		myDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView mShareWeChat = (TextView) view.findViewById(R.id.tv_share_wechat);
		TextView mSharePengyou = (TextView) view.findViewById(R.id.tv_share_friend);
		TextView mShareSina = (TextView) view.findViewById(R.id.tv_share_sina);
		TextView mShareQQ = (TextView) view.findViewById(R.id.tv_share_qq);
		TextView mShareQZone = (TextView) view.findViewById(R.id.tv_share_zone);
		ImageView mShareCancel = (ImageView) view.findViewById(R.id.iv_share_cancel);
		mShareWeChat.setOnClickListener(listener);
		mShareSina.setOnClickListener(listener);
		mSharePengyou.setOnClickListener(listener);
		mShareQQ.setOnClickListener(listener);
		mShareQZone.setOnClickListener(listener);
		// Cancel goes to onClick, which dismisses.
		mShareCancel.setOnClickListener(this);

		Window window = myDialog.getWindow();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y of the full display height, together with a wrap-content height, puts the sheet at
		// the bottom edge.
		wl.y = wm.getDefaultDisplay().getHeight();
		wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
		wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		myDialog.onWindowAttributesChanged(wl);
		myDialog.show();

	}

	/**
	 * Does nothing to the dialog when none is held; clearing the field makes the next show build a
	 * new Dialog.
	 */
	public void dismiss() {
		if (myDialog != null) {
			myDialog.dismiss();
			myDialog = null;
		}
		System.gc();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
