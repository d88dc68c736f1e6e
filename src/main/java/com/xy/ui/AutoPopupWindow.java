/*
 * Wraps a full-screen, focusable PopupWindow with a transparent background that closes itself
 * shortly after any touch. Construct it, call init with the content view, then show the window
 * returned by getPopupWindow. Each touch event starts a thread that sleeps 200 ms and then sends a
 * message to mHandler, which dismisses the popup on the thread that created the handler.
 */
package com.xy.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.selmelio.order.R;

/**
 * 自动消失的popupwindow
 * 
 */
public class AutoPopupWindow {
	private Context mContext;
	private PopupWindow popupWindow;
	/**
	 * Created on the constructing thread, which needs a Looper; any message, whatever its content,
	 * dismisses the popup.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			popupWindow.dismiss();
			super.handleMessage(msg);
		}
	};

	public AutoPopupWindow(Context context) {
		mContext = context;
		popupWindow = new PopupWindow(mContext);
	}

	public void init(View view) {
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		// Returning false lets the touch still reach the content view; down, move and up each
		// start their own thread, so one gesture can queue several dismiss messages.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				new Thread() {
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mHandler.sendMessage(new Message());
					};
				}.start();
				return false;
			}
		});
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
}
