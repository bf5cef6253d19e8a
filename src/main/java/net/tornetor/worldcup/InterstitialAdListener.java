package net.tornetor.worldcup;

/**
 * Loads the next interstitial once the shown one is closed.
 */
class InterstitialAdListener extends com.google.android.gms.ads.a {

	final MainActivity activity;

	InterstitialAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.interstitialAd.a(new com.google.android.gms.ads.d_2().a());
	}
}
