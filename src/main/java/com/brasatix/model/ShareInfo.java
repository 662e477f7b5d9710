/*
 * Serializable holder of a URL, an image URL and a name, filled through setters.
 */
package com.brasatix.model;

public class ShareInfo implements BaseModel {
	private String url;
	private String imageUrl;
	private String name;

	public String getUrl() {
		return url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
