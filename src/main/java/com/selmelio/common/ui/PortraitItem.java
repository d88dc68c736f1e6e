/*
 * Fills a row's avatar image and sex icon from a string map, and isBig picks between large and
 * small icon drawables. The constructor does not look up views, so findViewById must be called
 * before SetValue.
 */
package com.selmelio.common.ui;

import android.view.View;
import android.widget.ImageView;

import com.atool.picture.cache.ImageLoader;
import com.selmelio.order.R;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class PortraitItem extends BaseOneView {

	private boolean isBig = false;
	private ImageView mImgSex;
	private ImageLoader mImageLoader;

	public PortraitItem(View convertView, boolean isBig,
			ImageLoader imageLoader) {
		super(convertView);
		this.isBig = isBig;
		mImageLoader=imageLoader;
	}

	@Override
	public void findViewById() {
		super.findViewById();
		
		mImgSex = (ImageView) mView.findViewById(R.id.imgSex);
	}

	@Override
	public void SetValue(List<Map<String, String>> mListItems, int position) {
		Map<String, String> item = mListItems.get(position);
		// The avatar is loaded into mImageView, a field of the base view holder, through the
		// shared image loader.
		if (item.containsKey("pic")) {
			String url = item.get("pic").toString();
			mImageLoader.DisplayImage(url, mImageView);
		}
		if (item.containsKey("sex")) {
			// A non-numeric "sex" value makes Integer.valueOf throw NumberFormatException out of
			// SetValue.
			int sex = Integer.valueOf(item.get("sex").toString());
			switch (sex) {

			case CommonConstant.Sex_Female:
				if (isBig) {
					mImgSex.setImageResource(R.drawable.user_sex_female_big);
				} else {
					mImgSex.setImageResource(R.drawable.user_sex_female_small);
				}
				break;
			case CommonConstant.Sex_Man:
				if (isBig) {
					mImgSex.setImageResource(R.drawable.user_sex_man_big);
				} else {
					mImgSex.setImageResource(R.drawable.user_sex_man_small);
				}
				break;
			case CommonConstant.Sex_Default:
				if (isBig) {
					mImgSex.setImageResource(R.drawable.user_sex_default_big);
				} else {
					mImgSex.setImageResource(R.drawable.user_sex_default_small);
				}
				break;

			// Unknown codes, like a missing "sex" key, leave the icon as it was, so a reused row
			// can keep the previous row's icon.
			default:
				break;
			}
		}
	}

}
