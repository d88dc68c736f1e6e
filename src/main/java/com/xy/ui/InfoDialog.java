/*
 * Shows a themed dialog with an icon and a line of text. The constructor inflates the layout and
 * looks up both views, so setLogo and setContent work right after construction. Both static
 * helpers share one static instance. They create and show a new dialog only when none exists or
 * the last one is no longer showing, so a call made while one is visible is dropped along with its
 * text.
 */
package com.xy.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.order.R;

/**
 * 信息提示框
 * 
 */
public class InfoDialog extends Dialog {
	private ImageView mImgLogo;
	private TextView mTvContent;
	/**
	 * Last dialog created by either static helper; it keeps a reference to the Context it was
	 * built with.
	 */
	private static InfoDialog dialog;

	public InfoDialog(Context context) {
		super(context, R.style.InfoDialogTheme);
		setView();
	}

	/**
	 * 设置控件
	 */
	private void setView() {
		View myView = LayoutInflater.from(getContext()).inflate(R.layout.ui_dialog, null);
		super.setContentView(myView);
		mImgLogo = (ImageView) findViewById(R.id.imgLogo);
		mTvContent = (TextView) findViewById(R.id.tvContent);
	}

	/**
	 * 设置图片
	 * 
	 * @param imageId
	 *            图片id
	 */
	public void setLogo(int imageId) {
		mImgLogo.setImageResource(imageId);
		// An animated image is stopped and started again so its frames play from the beginning;
		// any other drawable fails the cast, the exception is ignored and the image stays still.
		try {
			AnimationDrawable frameAnim = (AnimationDrawable) mImgLogo.getDrawable();
			frameAnim.stop();
			frameAnim.start();
		} catch (Exception e) {
		}
	}

	/**
	 * 设置提示文字
	 * 
	 * @param content
	 *            文字内容
	 */
	public void setContent(String content) {
		mTvContent.setText(content);
	}

	/**
	 * 显示错误对话框，公用
	 * 
	 * @param context
	 * @param content
	 */
	public static void ShowErrorDialog(Context context, String content) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new InfoDialog(context);
			dialog.setContent(content);
			// Touching outside closes the dialog, which makes isShowing false so the next helper
			// call can show a fresh one.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setLogo(R.drawable.ui_dialog_fail);
			dialog.show();
		}
	}

	/**
	 * 显示正确对话框，公用
	 * 
	 * @param context
	 * @param content
	 */
	public static void ShowRightDialog(Context context, String content) {
		// For example, while an error dialog is visible this call does nothing, and the success
		// text is never shown.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new InfoDialog(context);
			dialog.setContent(content);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setLogo(R.drawable.ui_dialog_success);
			dialog.show();
		}
	}
}
