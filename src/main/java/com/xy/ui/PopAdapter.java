/*
 * Supplies the rows of a list shown inside a PopupWindow, one row per string in the title array.
 * The popup must already have a content view when the adapter is built, because its Context comes
 * from that view. Each row highlights itself while pressed. On release it restores its colours,
 * dismisses the popup and passes the row index to the listener set through setOnPopListSelected,
 * if one is set.
 */
package com.xy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmelio.order.R;

public class PopAdapter extends BaseAdapter {

	/**
	 * Row labels; getCount returns the array length, so row indexes run from 0 to length minus 1.
	 */
	String[] mList;
	private LayoutInflater mLayoutInflater;
	private PopupWindow mPopupWindow;
	private Context mContext;
	private OnPopListSelected PopListSelected;

	public PopAdapter(PopupWindow popupWindow, String[] title) {
		mPopupWindow = popupWindow;
		mContext = popupWindow.getContentView().getContext();
		mLayoutInflater = LayoutInflater.from(mContext);
		this.mList = title;
	}

	/**
	 * Stored as the tag of each inflated row, so a recycled row reuses its views without looking
	 * them up again.
	 */
	static class HoldView {
		public TextView textView;
		public FrameLayout layout;
	}

	@Override
	public int getCount() {
		return mList.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the label, and getItemId returns 0 for every
		// row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final HoldView hold;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.ui_pop_item, null);
			hold = new HoldView();
			hold.textView = (TextView) convertView.findViewById(R.id.textView);
			hold.layout = (FrameLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(hold);
		} else {
			hold = (HoldView) convertView.getTag();
		}
		final TextView textView = hold.textView;
		textView.setText(mList[index]);
		final FrameLayout layout = hold.layout;
		// Colours are reset on every bind because a recycled row may still show the pressed
		// colours.
		layout.setBackgroundResource(R.color.main_tab_pop_list_bg);
		textView.setTextColor(mContext.getResources().getColor(R.color.main_tab_pop_text_unselect));
		// A new listener is attached on each bind so that the captured index matches the row being
		// shown.
		layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					layout.setBackgroundResource(R.color.main_tab_pop_selected);
					textView.setTextColor(mContext.getResources().getColor(R.color.main_tab_pop_text_selected));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					layout.setBackgroundResource(R.color.main_tab_pop_list_bg);
					textView.setTextColor(mContext.getResources().getColor(R.color.main_tab_pop_text_unselect));
					// The popup is dismissed before the callback runs, so the listener sees it
					// already closed.
					mPopupWindow.dismiss();
					if (PopListSelected != null) {
						PopListSelected.PopListSelected(index);
					}
				}
				// Consuming every event keeps this row receiving the gesture through ACTION_UP.
				return true;
			}
		});
		return convertView;
	}

	public interface OnPopListSelected {
		void PopListSelected(int position);
	}

	/**
	 * Passing null removes the listener, and releasing a row then only dismisses the popup.
	 */
	public void setOnPopListSelected(OnPopListSelected PopListSelected) {
		this.PopListSelected = PopListSelected;
	}

}
