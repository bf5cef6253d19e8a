/*
 * Stand-in for the ads SDK's InterstitialAd: a loaded ad shows as a plain dialog, and closing it
 * tells the listener.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = adUnitId != null;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage("Ad").create();
		dialog.setOnDismissListener(d -> {
			if (listener != null) {
				listener.onAdClosed();
			}
		});
		dialog.show();
	}
}
