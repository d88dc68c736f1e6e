// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (the one-tap share page): no platforms, no network.
// show() records what it was asked to share (readable through getLastShare) and lists it in a plain dialog.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {
	private static Map<String, Object> sLastShare;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	public void setLatitude(float latitude) {
		params.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		params.put("longitude", longitude);
	}

	public void setSilent(boolean silent) {
		params.put("silent", silent);
	}

	public void setPlatform(String platform) {
		params.put("platform", platform);
	}

	public void show(Context context) {
		sLastShare = params;
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			text.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
		}
		new AlertDialog.Builder(context).setTitle("分享").setMessage(text.toString().trim())
				.setPositiveButton("确定", null).show();
	}

	/** What the last show() was asked to share, by parameter name (stand-in only). */
	public static Map<String, Object> getLastShare() {
		return sLastShare;
	}
}
