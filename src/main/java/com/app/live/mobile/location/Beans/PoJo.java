/*
 * Holds the list Gson fills from the callerscreengif JSON array. The list stays null when that key
 * is absent, and toString prints each item through the item's own toString.
 */
package com.app.live.mobile.location.Beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoJo{

	@SerializedName("callerscreengif")
	private List<CallerscreengifItem> callerscreengif;

	public List<CallerscreengifItem> getCallerscreengif(){
		return callerscreengif;
	}

	public void setCallerscreengif(List<CallerscreengifItem> callerscreengif){
		this.callerscreengif = callerscreengif;
	}

	@Override
 	public String toString(){
		return 
			"PoJo{" + 
			"callerscreengif = '" + callerscreengif + '\'' + 
			"}";
		}
}
