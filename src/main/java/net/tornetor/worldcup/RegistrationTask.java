/*
 * Registers the device for cloud messaging off the UI thread, then sends the ID to the server and
 * stores it. Both of those steps read the activity's registrationId field, so the assignment must
 * come first. The outcome text is logged on the UI thread.
 */
package net.tornetor.worldcup;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegistrationTask extends AsyncTask<Void, Void, String> {
	
	final MainActivity activity;
	RegistrationTask(MainActivity activity) {
		this.activity = activity;
	}
	
	protected String doInBackground(Void... params) {
		String msg = "";
		try {
			if (activity.gcm == null) {
				activity.gcm = GoogleCloudMessaging.getInstance(activity.context);
			}
			activity.registrationId = activity.gcm.register(activity.senderId);
			msg = "Device registered";

			// Send the registration ID to the server.
			activity.sendRegistrationToServer();

			// Persist the regID - no need to register again.
			activity.storeRegistrationId(activity.context, activity.registrationId);
		} catch (IOException ex) {
			// On failure nothing is stored, so the next onCreate finds no ID and tries again.
			msg = "Error :" + ex.getMessage();
		}
		return msg;
	}

	protected void logResult(String msg) {
		Log.d("TipCup", msg);
	}

	protected void onPostExecute(String msg) {
		logResult(msg);
	}
}
