/* Stand-in for the ads SDK's interstitial ad request. */
package com.google.android.gms.ads;

public class b_2 {
	b_2() {
	}
}
