/*
 * Opens the OnekeyShare dialog with fixed share text, links and venue details. silent is passed
 * straight through. A non-null platform sets the share target; null leaves the platform unset.
 */
package com.selmelio.z.order.setting;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class Share {
	private Context mContext;
	
	public Share(Context context){
		mContext = context;
	}
	
	public void showShare(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.sharesdk.cn");
		// text是分享文本
		oks.setText("用农家院在线，轻轻松松周边游 ");
		oks.setUrl("http://www.sharesdk.cn");
		oks.setSiteUrl("http://www.sharesdk.cn");
		oks.setVenueName("农家院抢单");
		oks.setVenueDescription("天津网");
		// latitude是纬度信息
		oks.setLatitude(0);
		// longitude是经度信息
		oks.setLongitude(0);
		
		//是否直接分享
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		
		oks.show(mContext);
	}
}
