/*
 * A confirm-or-cancel dialog that shows a message and routes its OK and cancel buttons to one
 * ICallBack's positive and negative methods. The dialog shows itself from the constructor, so the
 * message and callback are set after it is already on screen.
 */
package com.selmelio.z.order.handout;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.order.R;

public class DialogTip extends Dialog
{
	private TextView txt;
	private Button mIbtnModify;
	private Button mIbtnConfirm;
	private ImageView img;
	/**
	 * setonPositiveClick and setonNegtiveClick assign this same field, so whichever is called last
	 * handles both buttons.
	 */
	ICallBack icallBack = null;

	public DialogTip(Context context)
	{
		super(context, R.style.progress_dialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ui_dialog_tip, null);

		txt = (TextView) view.findViewById(R.id.dialog_txt);
		mIbtnConfirm = (Button) view.findViewById(R.id.btn_ok);
		// The view with id btn_cancel is wired to onNegtiveClickButton.
		mIbtnModify = (Button) view.findViewById(R.id.btn_cancel);

		mIbtnConfirm.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				icallBack.onPositiveClickButton();
			}
		});
		mIbtnModify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				icallBack.onNegtiveClickButton();
			}
		});
		setContentView(view);
		show();
	}

	// 接口回调
	public interface ICallBack
	{
		void onPositiveClickButton();

		void onNegtiveClickButton();
	}

	public void setonPositiveClick(ICallBack iBack)
	{
		icallBack = iBack;
	}

	public void setonNegtiveClick(ICallBack iBack)
	{
		icallBack = iBack;
	}

	public void setMsg(String msg)
	{
		txt.setText(msg);
	}
}
