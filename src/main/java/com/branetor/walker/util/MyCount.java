/*
 * A countdown timer that disables a button while it runs and shows the seconds remaining on it.
 * When the countdown finishes, the button gets a fixed label and is enabled again.
 */
package com.branetor.walker.util;

import android.os.CountDownTimer;
import android.widget.Button;


public class MyCount extends CountDownTimer {

	public Button button;

	public MyCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onFinish() {
		button.setText("获取验证码");
		button.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59,999 ms remaining displays as 59.
		button.setText(millisUntilFinished / 1000 + "s后重新获取");

		button.setEnabled(false);
	}

}
