/*
 * Lets the user rate one order at one of three levels and posts the rating. Tapping a level sets
 * level to 1, 2 or 3 and swaps the icons above the three labels so only the tapped one shows its
 * highlighted drawable. The title's right button refuses to send while level is still 0. Otherwise
 * it shows a wait dialog and posts orderId and level through WebCommand and WebStatus. Success
 * closes the wait dialog and opens a confirmation whose button finishes the activity.
 */
package com.selmelio.z.order.command;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.selmelio.order.DialogButton;
import com.selmelio.order.R;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

public class CommandFragment extends BaseTitleFragment
{

	private String orderId;
	private TextView mTvGoodLevel;
	private TextView mTvMiddleLevel;
	private TextView mTvBadLevel;
	/**
	 * 0 means no level chosen yet, which makes isEmpty block posting; the three click handlers
	 * below set 1, 2 or 3.
	 */
	private int level = 0;

	public CommandFragment(String orderId)
	{
		this.orderId = orderId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_order_command, null);
		return mView;
	}

	@Override
	protected void setTitle()
	{
		mBaseTitle.setTitle("评价");
		mBaseTitle.setBackButton(R.drawable.main_title_back, new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});
		// 发表评论
		mBaseTitle.setSetButton(R.drawable.btn_command, new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (!isEmpty())
				{
					showWaitDialog(mActivity, "正在发表");
					WebCommand commandData = new WebCommand(mActivity);
					commandData.setOrderId(orderId);
					// The grade is sent as the level's decimal text, for example "2" after the
					// middle label was tapped.
					commandData.setGrade(String.valueOf(level));
					WebStatus webStatus = new WebStatus(mActivity);
					webStatus.getData(Request.Method.POST, commandData, false);
					webStatus.setWebStatueListener(new WebStatueListener() {

						@Override
						public void success(String responseString)
						{
							closeDialog();
							showDialog();
						}

						@Override
						public void failed()
						{
							closeDialog();
							InfoDialog.ShowErrorDialog(mActivity, "发表失败");
						}

						@Override
						public void reLogin()
						{
							// Runs this whole click handler again with a null view, so level is
							// checked again and a fresh request is built and sent.
							onClick(null);
						}
					});
				}
			}
		});
	}

	@Override
	protected void setListener()
	{
		mTvGoodLevel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Each handler redraws all three icons rather than just the tapped one, so a
				// previously highlighted level goes back to its second drawable.
				level = 1;
				clickEffect(mTvGoodLevel, R.drawable.good_level);
				clickEffect(mTvMiddleLevel, R.drawable.middle_level_2);
				clickEffect(mTvBadLevel, R.drawable.bad_level_2);

			}
		});
		mTvMiddleLevel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				level = 2;
				clickEffect(mTvGoodLevel, R.drawable.good_level_2);
				clickEffect(mTvMiddleLevel, R.drawable.middle_level);
				clickEffect(mTvBadLevel, R.drawable.bad_level_2);
			}
		});
		mTvBadLevel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				level = 3;
				clickEffect(mTvGoodLevel, R.drawable.good_level_2);
				clickEffect(mTvMiddleLevel, R.drawable.middle_level_2);
				clickEffect(mTvBadLevel, R.drawable.bad_level);
			}
		});

	}

	@Override
	protected void initWebData()
	{

	}

	@Override
	protected void findViewById()
	{
		super.findViewById();

		mTvGoodLevel = (TextView) mView.findViewById(R.id.tv_good_level);
		mTvMiddleLevel = (TextView) mView.findViewById(R.id.tv_middle_level);
		mTvBadLevel = (TextView) mView.findViewById(R.id.tv_bad_level);


	}

	// 给文字设置上方的图片效果
	private void clickEffect(TextView clickText, int imageId)
	{
		Resources res = this.getResources();
		Drawable image = res.getDrawable(imageId);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set here to the
		// drawable's minimum size first.
		image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
		// Puts the image above the text and clears the left, right and bottom slots.
		clickText.setCompoundDrawables(null, image, null, null);
	}

	// 是否未选择评论等级
	private boolean isEmpty()
	{
		// The error dialog is shown as a side effect, so a caller that gets true has already
		// informed the user.
		if (level == 0)
		{
			InfoDialog.ShowErrorDialog(mActivity, "评论等级不能为空");
			return true;
		}
		return false;
	}

	private void showDialog()
	{
		DialogButton dialog = new DialogButton(getActivity());
		dialog.setMsg("发表成功");
		dialog.setonPositiveClick(new DialogButton.ICallBack() {

			@Override
			public void onPositiveClickButton()
			{
				// Dismissing the confirmation also finishes the activity and leaves the rating
				// screen.
				dialog.dismiss();
				getActivity().finish();
			}
		});

	}
}
