package com.selmelio.z.order.myorder;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows the time left as HH:MM:SS in a TextView and closes the activity when time runs out.
 */
public class RushOrderCounter extends CountDownTimer {

	private TextView textview;
	private static final int SECONDS = 60;
	/**
	 * MINUTES holds 3600, the number of seconds in an hour.
	 */
	private static final int MINUTES = 60 * 60;
	private Activity mActivity;
	private long first = 0;
	private long twice = 0;
	private long third = 0;
	private long mtmp = 0;
	private long mtmp2 = 0;

	public RushOrderCounter(long millisInFuture, long countDownInterval,
			TextView view, Activity activity) {
		super(millisInFuture, countDownInterval);
		textview = view;
		mActivity = activity;
	}

	@Override
	public void onFinish() {
		// Finishing at zero closes the host activity.
		mActivity.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Milliseconds are truncated to whole seconds. For example, 3725000 ms gives 3725 s, shown
		// as "01:02:05".
		first = millisUntilFinished / 1000;
		if (first < SECONDS) {
			textview.setText("00:" + "00:"
					+ (first < 10 ? "0" + first : first));
		} else if (first < MINUTES) {
			twice = first % SECONDS;
			mtmp = first / SECONDS;
			if (twice == 0) {
				textview.setText(
						"00:"
								+ ((mtmp < 10) ? ("0" + mtmp) : mtmp)
								+ ":" + "00");
			} else {
				textview.setText("00:"
						+ ((mtmp < 10) ? ("0" + mtmp) : mtmp)
						+ ":"
						+ ((twice < 10) ? "0" + twice : twice));
			}
		} else {
			twice = first % MINUTES;
			mtmp = first / MINUTES;
			if (twice == 0) {
				textview.setText("0" + first / MINUTES + ":00:00");
			} else if (twice < SECONDS) {
				textview.setText(((mtmp<10)?("0"+mtmp):mtmp) + ":00:"
						+ ((twice < 10) ? "0" + twice : twice));
			} else {
				third = twice % SECONDS;
				mtmp2 = twice / SECONDS;
				if (third == 0) {
					textview.setText(((mtmp<10)?("0"+mtmp):mtmp)
							+ ":" + ((mtmp2<10)?("0"+mtmp2):mtmp2) + ":00");

				} else {
					textview.setText(((mtmp<10)?("0"+mtmp):mtmp) + ":"
							+ ((mtmp2<10)?("0"+mtmp2):mtmp2) + ":"
							+ ((third < 10) ? ("0" + third) : third));
				}
			}
		}
	}
}
