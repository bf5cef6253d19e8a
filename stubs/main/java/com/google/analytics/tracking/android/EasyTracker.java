/* Stand-in for Google Analytics' EasyTracker: one tracker per app that counts started activities. */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EasyTracker extends Tracker {
	private static EasyTracker instance;
	private final Context context;
	private final List<Activity> started = new ArrayList<>();

	private EasyTracker(Context context) {
		this.context = context;
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new EasyTracker(context.getApplicationContext());
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		started.add(activity);
	}

	public void activityStop(Activity activity) {
		started.remove(activity);
	}

	public List<Activity> getStartedActivities() {
		return started;
	}
}
