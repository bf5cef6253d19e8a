/*
 * Handles incoming cloud-messaging intents on the IntentService worker thread, one at a time. Send
 * errors and deleted-message notices become a notification carrying the extras text. A normal
 * message marks the tip API as having an update and needing a refresh, then posts the message
 * text. Every notification uses the same id and opens MainActivity.
 */
package net.tornetor.worldcup;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import net.tornetor.worldcup.api.TipManager;

public class GcmIntentService extends IntentService {
	public GcmIntentService() {
		super("GcmIntentService");
	}
	private NotificationManager notificationManager;

	private void sendNotification(String msg) {
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, MainActivity.class), 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						this).setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
								.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
								.setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		// The fixed id 1 makes each new notification replace the previous one instead of stacking.
		notificationManager.notify(1, mBuilder.build());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		
		String messageType = gcm.getMessageType(intent);

		// An intent with no extras is ignored apart from the completion call below.
		if (!extras.isEmpty()) { 
			if ("send_error".equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if ("deleted_messages".equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
			} else if ("gcm".equals(messageType)) {
				
				// Stays null when the payload has no message key; the two flags below are still
				// set.
				String message = null;
				if(extras.containsKey("message")){
					message = extras.getString("message");
				}
				TipManager.getInstance(this).getApi().setUpdateAvailable(true);
				TipManager.getInstance(this).getApi().setRefreshNeeded(true);
				Log.i("TipCupGcmIntentService", "Completed work @ " + SystemClock.elapsedRealtime());
				sendNotification(message);
				Log.i("TipCupGcmIntentService", "Received: " + extras.toString());
			}
		}
		// Reached on every path, including empty extras and unrecognized message types, so each
		// intent delivered through GcmBroadcastReceiver is completed.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
