/* Stand-in for the ads SDK's AdListener. */
package com.google.android.gms.ads;

public abstract class a {
	/** The ad has been closed. */
	public void a() {
	}
}
