/* Stand-in for the support library's NotificationCompat.BigTextStyle. */
package android.support.v4.app;

public class ao {
	CharSequence bigText;

	public ao a(CharSequence text) {
		bigText = text;
		return this;
	}
}
