/*
 * Stand-in for the ads SDK's InterstitialAd: a loaded ad shows as a plain dialog, and closing it
 * tells the listener.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class f {
	private final Context context;
	private String adUnitId;
	private a listener;
	private boolean loaded;

	public f(Context context) {
		this.context = context;
	}

	/** Ad unit id. */
	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Loads an ad. */
	public void a(b_2 request) {
		loaded = adUnitId != null;
	}

	public void a(a listener) {
		this.listener = listener;
	}

	/** Whether an ad is loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void b() {
		if (!loaded) {
			return;
		}
		loaded = false;
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage("Ad").create();
		dialog.setOnDismissListener(d -> {
			if (listener != null) {
				listener.a();
			}
		});
		dialog.show();
	}
}
