package com.app.live.mobile.location.Beans;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the callerscreengif array. Fields bind by their SerializedName names, so renaming a
 * Java field does not change the JSON key it reads.
 */
public class CallerscreengifItem{

	public CallerscreengifItem() {
	}

	public String getCallerscreenlink() {
		return callerscreenlink;
	}

	public void setCallerscreenlink(String callerscreenlink) {
		this.callerscreenlink = callerscreenlink;
	}



	public String getCallerscreenthumb() {
		return callerscreenthumb;
	}

	public void setCallerscreenthumb(String callerscreenthumb) {
		this.callerscreenthumb = callerscreenthumb;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	@SerializedName("id")
	private String id;

	@SerializedName("callerscreenlink")
	private String callerscreenlink;

	@SerializedName("callerscreenthumb")
	private String callerscreenthumb;

	@Override
 	public String toString(){
		return 
			"CallerscreengifItem{" + 
			"callerscreenthumb = '" + callerscreenthumb + '\'' +
			",id = '" + id + '\'' +
			",callerscreenlink = '" + callerscreenlink + '\'' + 
			"}";
		}
}
