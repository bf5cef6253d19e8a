/*
 * A bitmap drawable that shows a placeholder while weakly remembering the task decoding the real
 * image, so a view's current task can be found.
 */
package net.tornetor.worldcup.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable {
	private final WeakReference taskRef;

	public AsyncDrawable(Resources res, Bitmap bitmap,
			BitmapWorkerTask bitmapWorkerTask) {
		super(res, bitmap);
		taskRef = new WeakReference(bitmapWorkerTask);
	}

	public BitmapWorkerTask getTask() {
		// Null once the task has been garbage collected.
		return (BitmapWorkerTask) taskRef.get();
	}
}
