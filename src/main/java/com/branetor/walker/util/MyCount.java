package com.branetor.walker.util;

import android.os.CountDownTimer;
import android.widget.Button;


/**
 * Disables the button while counting down and shows the seconds left; it re-enables the button on
 * finish.
 */
public class MyCount extends CountDownTimer {

	public Button tt;

	public MyCount(long millisInFuture, long countDownInterval, Button tt) {
		super(millisInFuture, countDownInterval);
		this.tt = tt;
	}

	@Override
	public void onFinish() {
		tt.setText("获取验证码");
		tt.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division floors, so 59,800 ms shows "59".
		tt.setText(millisUntilFinished / 1000 + "s后重新获取");

		tt.setEnabled(false);
	}

}
