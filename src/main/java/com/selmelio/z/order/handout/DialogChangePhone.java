/*
 * A dialog with a text line, a close image and an OK button. Both clicks are forwarded to one
 * IButtonCallBack, to onCloseClickButton and onPositiveClickButton respectively. The layout is
 * inflated and the dialog shown inside the constructor, so setMsg and the callback setters act on
 * a dialog that is already visible.
 */
package com.selmelio.z.order.handout;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.order.R;

public class DialogChangePhone extends Dialog
{

	private ImageView mImgClose;
	private TextView mTvOldPhoneNum;
	/**
	 * There is a single listener slot: setonPositiveClick and setonCloseClick both assign it.
	 * Whichever is called last serves both buttons, and a click before either call finds it null.
	 */
	IButtonCallBack icallBack = null;
	private EditText mEtNewPhoneNum;
	private Button mBtnOk;

	public DialogChangePhone(Context context)
	{
		super(context, R.style.progress_dialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ui_dialog_change_phone, null);

		mImgClose = (ImageView) view.findViewById(R.id.imgClose);
		// The text line that setMsg fills.
		mTvOldPhoneNum = (TextView) view.findViewById(R.id.dialog_txt_num);
		mBtnOk = (Button) view.findViewById(R.id.btn_ok);

		mImgClose.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				icallBack.onCloseClickButton();
			}
		});

		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				icallBack.onPositiveClickButton();
			}
		});

		setContentView(view);
		show();
	}

	// 接口回调
	public interface IButtonCallBack
	{
		/**
		 * 确定按钮 业务
		 */
		void onPositiveClickButton();

		/**
		 * 关闭 业务
		 */
		void onCloseClickButton();
	}

	public void setonPositiveClick(IButtonCallBack iBack)
	{
		icallBack = iBack;
	}

	public void setonCloseClick(IButtonCallBack iBack)
	{
		icallBack = iBack;
	}

	public void setMsg(String msg)
	{
		mTvOldPhoneNum.setText(msg);
	}
}
