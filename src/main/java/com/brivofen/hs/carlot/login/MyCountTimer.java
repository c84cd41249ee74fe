/*
 * A CountDownTimer that turns a TextView into a countdown button. On each tick it disables the
 * button and shows the whole seconds left; on finish it restores the end text from a string
 * resource and re-enables the button. Constructors either take an explicit duration and interval,
 * or default to 60000 ms in 1000 ms steps, with the end text defaulting to R.string.str_getcatch.
 */
package com.brivofen.hs.carlot.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;

public class MyCountTimer extends CountDownTimer{
	
	//60s
		public static final int TIME_COUNT = 60000;
		//默认结束字符串
		private int endStrRid;
		//倒计时的按钮
		private TextView btn;
		private Context context;

		/**
		 * 参数为任务的总时间（60s倒计时），countDownInterval（自定义间隔）
		 * @param millisInFuture
		 * @param countDownInterval
		 */
		public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, int endStrRid) {
			super(millisInFuture, countDownInterval);
			this.btn = btn;
			this.endStrRid = endStrRid;
			// This constructor takes its Context from the button instead of a parameter.
			this.context = btn.getContext();
		}
		
		/**
		 * countDownInterval使用默认1s
		 * @param btn
		 * @param endStrRid
		 */
		public MyCountTimer(TextView btn, int endStrRid,Context context) {
			super(TIME_COUNT, 1000);
			this.btn = btn;
			this.endStrRid = endStrRid;
			this.context = context;
		}
		
		/**
		 * countDownInterval使用默认1s
		 * @param btn
		 */
		public MyCountTimer(TextView btn,Context context) {
			super(TIME_COUNT, 1000);
			this.btn = btn;
			this.endStrRid = R.string.str_getcatch;
			this.context = context;
		}

		@Override
		public void onFinish() {//计时完毕
			// The text color is reset to white both here and on every tick.
			btn.setTextColor(context.getResources().getColor(R.color.color_white));
			btn.setText(endStrRid);
			btn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn.setTextColor(context.getResources().getColor(R.color.color_white));
			btn.setEnabled(false);
			// Integer division truncates, so 59400 ms left shows "59s".
			btn.setText(millisUntilFinished / 1000 + "s");
		}

}
