package com.jalvilin.circles.moreapps;

/**
 * One entry of the "more apps" list the server sends: price, title, store link and icon link.
 */
public class AppModel {

	private String price;
	private String title;
	private String url;
	private String image;

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
