/*
 * Stand-in for the support library's WakefulBroadcastReceiver: starts a service while holding a
 * wake lock, which the service releases through a(Intent) when its work is done.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
	private static final String EXTRA_WAKE_LOCK_ID = "android.support.content.wakelockid";
	private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
	private static int nextId = 1;

	/** Starts the service the intent names and holds a wake lock until a(Intent) releases it. */
	public static ComponentName b(Context context, Intent intent) {
		synchronized (wakeLocks) {
			int id = nextId++;
			intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
			ComponentName started = context.startService(intent);
			if (started != null) {
				PowerManager.WakeLock lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + started.flattenToShortString());
				lock.acquire(60 * 1000);
				wakeLocks.put(id, lock);
			}
			return started;
		}
	}

	/** Releases the wake lock taken for the intent; false when it held none. */
	public static boolean a(Intent intent) {
		int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
		synchronized (wakeLocks) {
			PowerManager.WakeLock lock = wakeLocks.get(id);
			if (lock == null) {
				return false;
			}
			lock.release();
			wakeLocks.remove(id);
			return true;
		}
	}
}
