/* Stand-in for the ads SDK's banner view: shows a plain "Ad" banner once an ad request is loaded. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
		setTextColor(Color.BLACK);
		setText("Ad");
	}

	/** The stand-in banner never refreshes, so there is nothing to pause. */
	public void pause() {
	}

	public void resume() {
	}
}
