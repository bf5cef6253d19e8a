/* Stand-in for GooglePlayServicesUtil: Play services count as present and up to date. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
	/** 0: available; 1: missing; 2: update required; 3: disabled; 9: invalid. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return 0;
	}

	/** Whether the user can mend the error. */
	public static boolean isUserRecoverableError(int resultCode) {
		return resultCode == 1 || resultCode == 2 || resultCode == 3;
	}

	public static Dialog getErrorDialog(int resultCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services are not available (" + resultCode + ").").create();
	}
}
