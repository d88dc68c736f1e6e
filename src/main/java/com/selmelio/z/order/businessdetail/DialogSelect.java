/*
 * Modal tip dialog with a message, a pay-offline button and a close image. It is shown as soon as
 * it is constructed. Both controls report to one ICallBack: the button calls onNegtiveClickButton
 * and the image calls onCloseClickButton.
 */
package com.selmelio.z.order.businessdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.order.R;

/**
 * 自定义dialog
 * 
 * 
 */
public class DialogSelect extends Dialog {

	/**
	 * The single callback for both controls. It must be set before either control is tapped.
	 */
	ICallBack icallBack = null;

	private Button mIbtnPayOffLine;

	private ImageView mImgClose;

	private TextView txt;

	public DialogSelect(Context context) {

		super(context, R.style.progress_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ui_dialog_tip1, null);
		txt = (TextView) view.findViewById(R.id.dialog_txt);

		mIbtnPayOffLine = (Button) view.findViewById(R.id.btn_pay_offline);

		mImgClose = (ImageView) view.findViewById(R.id.imgClose);
		mImgClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				icallBack.onCloseClickButton();
			}
		});
		mIbtnPayOffLine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				icallBack.onNegtiveClickButton();

			}
		});
		setContentView(view);
		// Shown at the end of construction, so setMsg and the callback setters act on a dialog
		// that is already visible.
		show();
	}

	/**
	 * 设置同意点击事件的回调
	 * 
	 */
	public void setonPositiveClick(ICallBack iBack) {
		// All three setters store the same field, so whichever is called last decides the callback
		// for both controls.
		this.icallBack = iBack;

	}

	public void setonNegtiveClick(ICallBack iBack) {
		this.icallBack = iBack;

	}

	public void setonCloseClick(ICallBack iBack) {
		this.icallBack = iBack;

	}

	public void setMsg(String msg) {
		txt.setText(msg);
	}

	/**
	 * 获取dialog中同意按钮的回调
	 * 
	 */
	public interface ICallBack {
		public void onNegtiveClickButton();

		public void onCloseClickButton();
	}

}
