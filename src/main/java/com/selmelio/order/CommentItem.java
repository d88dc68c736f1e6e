/*
 * Renders one comment row from a list of string maps. The "uname" and "comment" values are joined
 * into one HTML-styled line in tvContent. The avatar and sex icon go to a PortraitItem that shares
 * the same view. Colors and pixel sizes come from resources once, in the constructor, before the
 * views are looked up.
 */
package com.selmelio.order;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.atool.picture.cache.ImageLoader;
import com.selmelio.common.ui.PortraitItem;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class CommentItem extends BaseOneView {

	private PortraitItem mPortraitItem;
	private TextView mTvContent;
	private ImageView mImgSex;
	private int colorName;
	private int sizeName;
	private int colorContent;
	private int sizeContent;
	

	public CommentItem(View view, ImageLoader imageLoader) {
		super(view);
		// Created before findViewById so that the forwarded findViewById call has a target.
		mPortraitItem=new PortraitItem(view, false, imageLoader);
		setColor();
		findViewById();
		setListener();
	}

	private void setColor() {
		colorName = mView.getContext().getResources()
				.getColor(R.color.reward_describe_item2_name);
		sizeName = mView.getContext().getResources()
				.getDimensionPixelSize(R.dimen.reward_describe_item2_name);
		colorContent = mView.getContext().getResources()
				.getColor(R.color.reward_describe_item2_content);
		sizeContent = mView.getContext().getResources()
				.getDimensionPixelSize(R.dimen.reward_describe_item2_content);
	}

	@Override
	public void findViewById() {
		super.findViewById();
		mImgSex=(ImageView)mView.findViewById(R.id.imgSex);
		mTvContent=(TextView)mView.findViewById(R.id.tvContent);
		mPortraitItem.findViewById();
	}

	private void setListener() {
	}

	@Override
	public void SetValue(List<Map<String, String>> mListItems, int position) {
		// Throws if position is outside the list; missing keys fall back to empty strings.
		Map<String, String> map=mListItems.get(position);
		String name="";
		String content="";
		
		if(map.containsKey("uname")){
			name=map.get("uname").toString();
		}
		if(map.containsKey("comment")){
			content=map.get("comment").toString();
		}

		setRuleText(name, content);
		
		mPortraitItem.SetValue(mListItems, position);
	}
	
	private void setRuleText(String name,String content) {
		// Example: name Ann and comment Hi give a bold Ann followed by four spaces and then Hi.
		// Each part is wrapped in a font tag carrying its resolved int color, and the user text is
		// HTML-escaped first.
		try {
			name = "<font color = \"" + colorName + "\"  size=\""
					+ sizeContent + "\"><b>" + TextUtils.htmlEncode(name) + "    </b></font>";
			content = "<font color = \"" + colorContent + "\" size=\""
					+ sizeContent + "\">" + TextUtils.htmlEncode(content)
					+ "</font>";
			mTvContent.setText(Html.fromHtml(name + content));
		} catch (Exception e) {
			// Any exception falls back to setting the strings without HTML parsing.
			mTvContent.setText(name + content);
		}
	}
	
}
