/*
 * Holds one catalog entry. The XML parser fills it, and the exit dialog and open-app listeners
 * read it.
 */
package com.midevex.flashoncall;

import android.graphics.Bitmap;

final public class AppItem {
	private String appName;
	private String appUrl;
	/**
	 * Decoded icon. It stays null when the download or decoding failed.
	 */
	private Bitmap image;
	private String imgUrl;
	private String label;
	public AppItem(){
		
	}
	public final String getAppName() {
		return appName;
	}
	public final String getAppUrl() {
		return appUrl;
	}
	public final Bitmap getImage() {
		return image;
	}
	public final void setAppName(String appName) {
		this.appName = appName;
	}
	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public final void setImage(Bitmap image) {
		this.image = image;
	}
	public final String getImgUrl() {
		return imgUrl;
	}
	public final void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
}
