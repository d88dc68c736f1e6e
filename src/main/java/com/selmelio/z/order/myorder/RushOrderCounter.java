/*
 * Counts down and writes the time left into a TextView as hh:mm:ss, then ends the given activity
 * when the count runs out. The tick interval comes from the caller, and each tick fully recomputes
 * the text from the milliseconds left, so the fields only hold the last tick's values.
 */
package com.selmelio.z.order.myorder;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

public class RushOrderCounter extends CountDownTimer {

	private TextView textview;
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int SECONDS_PER_HOUR = 60 * 60;
	private Activity mActivity;
	private long totalSeconds = 0;
	/**
	 * Seconds past the whole minutes (under an hour) or past the whole hours.
	 */
	private long restSeconds = 0;
	private long seconds = 0;
	/**
	 * Whole minutes (under an hour) or whole hours.
	 */
	private long leading = 0;
	private long minutes = 0;

	public RushOrderCounter(long millisInFuture, long countDownInterval,
			TextView view, Activity activity) {
		super(millisInFuture, countDownInterval);
		textview = view;
		mActivity = activity;
	}

	/**
	 * When the countdown runs out, the activity passed in is closed.
	 */
	@Override
	public void onFinish() {
		mActivity.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Whole seconds are truncated, for example 3725000 ms gives 3725 seconds. That is at least
		// an hour, so leading is 1 and restSeconds is 125, which splits into minutes 2 and seconds
		// 5 and shows "01:02:05". Likewise 59999 ms gives 59 and shows "00:00:59".
		totalSeconds = millisUntilFinished / 1000;
		if (totalSeconds < SECONDS_PER_MINUTE) {
			textview.setText("00:" + "00:"
					+ (totalSeconds < 10 ? "0" + totalSeconds : totalSeconds));
		} else if (totalSeconds < SECONDS_PER_HOUR) {
			restSeconds = totalSeconds % SECONDS_PER_MINUTE;
			leading = totalSeconds / SECONDS_PER_MINUTE;
			if (restSeconds == 0) {
				textview.setText(
						"00:"
								+ ((leading < 10) ? ("0" + leading) : leading)
								+ ":" + "00");
			} else {
				textview.setText("00:"
						+ ((leading < 10) ? ("0" + leading) : leading)
						+ ":"
						+ ((restSeconds < 10) ? "0" + restSeconds : restSeconds));
			}
		} else {
			restSeconds = totalSeconds % SECONDS_PER_HOUR;
			leading = totalSeconds / SECONDS_PER_HOUR;
			if (restSeconds == 0) {
				// Gets here only for whole hours, for example 7200 seconds shows "02:00:00".
				textview.setText("0" + totalSeconds / SECONDS_PER_HOUR + ":00:00");
			} else if (restSeconds < SECONDS_PER_MINUTE) {
				textview.setText(((leading<10)?("0"+leading):leading) + ":00:"
						+ ((restSeconds < 10) ? "0" + restSeconds : restSeconds));
			} else {
				seconds = restSeconds % SECONDS_PER_MINUTE;
				minutes = restSeconds / SECONDS_PER_MINUTE;
				if (seconds == 0) {
					textview.setText(((leading<10)?("0"+leading):leading)
							+ ":" + ((minutes<10)?("0"+minutes):minutes) + ":00");

				} else {
					textview.setText(((leading<10)?("0"+leading):leading) + ":"
							+ ((minutes<10)?("0"+minutes):minutes) + ":"
							+ ((seconds < 10) ? ("0" + seconds) : seconds));
				}
			}
		}
	}
}
