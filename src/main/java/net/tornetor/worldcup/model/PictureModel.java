/*
 * Holds three strings for one picture: the address to load, its licence text and the source
 * address, set one by one through setters and null until then.
 */
package net.tornetor.worldcup.model;

import java.io.Serializable;

/**
 * A picture the app shows, with where it comes from and its licence.
 */
public class PictureModel implements Serializable {

	private String url;
	private String licence;
	private String originalUrl;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLicence() {
		return licence;
	}

	public void setLicence(String licence) {
		this.licence = licence;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}
}
