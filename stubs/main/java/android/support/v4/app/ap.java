/* Stand-in for the support library's NotificationCompat.Builder, built on Notification.Builder. */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ap {
	private final Notification.Builder builder;

	public ap(Context context) {
		builder = new Notification.Builder(context);
	}

	/** Small icon. */
	public ap a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** Title. */
	public ap a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** Style. */
	public ap a(ao style) {
		builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
		return this;
	}

	/** Text. */
	public ap b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** Content intent. */
	public ap a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public Notification a() {
		return builder.build();
	}
}
