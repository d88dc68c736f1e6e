/*
 * A dialog with a message and one confirm button that shows itself as soon as it is constructed.
 * Callers then set the message and the click callback on the dialog that is already visible.
 */
package com.selmelio.order;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogButton extends Dialog {

	private TextView txt;
	private ImageView img;
	private Button mIbtnConfirm;
	

	public DialogButton(Context context) {
		super(context, R.style.progress_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ui_dialog_button,
				null);
		txt = (TextView) view.findViewById(R.id.dialog_txt);
		mIbtnConfirm=(Button)view.findViewById(R.id.btn_ok);

		mIbtnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Calls icallBack without a null check, so setonPositiveClick must be called
				// before the button can be pressed; the dialog is not dismissed here.
				icallBack.onPositiveClickButton();
			}
		});
		
		
		setContentView(view);
		show();
	}

	public void setonPositiveClick(ICallBack iBack) {
		this.icallBack = iBack;
	}

	ICallBack icallBack = null;

	public interface ICallBack {// Internal interface
		void onPositiveClickButton();
	}

	public void setMsg(String msg) {
		txt.setText(msg);
	}
	
}
