/* Stand-in for Google Analytics' EasyTracker: one tracker per app that counts started activities. */
package com.google.b.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class p extends bh {
	private static p instance;
	private final Context context;
	private final List<Activity> started = new ArrayList<>();

	private p(Context context) {
		this.context = context;
	}

	public static synchronized p a(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new p(context.getApplicationContext());
		}
		return instance;
	}

	/** An activity has started. */
	public void a(Activity activity) {
		started.add(activity);
	}

	/** An activity has stopped. */
	public void b(Activity activity) {
		started.remove(activity);
	}

	public List<Activity> getStartedActivities() {
		return started;
	}
}
