package net.tornetor.worldcup.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

class BitmapWorkerTask extends AsyncTask<File, Void, Bitmap> {
	private final WeakReference viewRef;
	File imageFile;
	final ImageLoader loader;

	public BitmapWorkerTask(ImageLoader loader, ImageView view) {
		this.loader = loader;
		viewRef = new WeakReference(view);
	}

	protected Bitmap decodeBitmap(File... params) {
		imageFile = params[0];
		// 100x100 applies only when the view is gone. Otherwise the view's current size is used,
		// and explicit loader sizes override both.
		int reqWidth = 100;
		int reqHeight = 100;
		ImageView v = (ImageView) viewRef.get();
		if (v != null) {
			reqWidth = v.getWidth();
			reqHeight = v.getHeight();
		}
		if (loader.reqHeight > 0 && loader.reqWidth > 0) {
			reqWidth = loader.reqWidth;
			reqHeight = loader.reqHeight;
		}
		Bitmap bm = BitmapDecoder.decodeSampledBitmap(imageFile,
				loader.context.getResources(), reqWidth,
				reqHeight);
		// The bitmap is cached before it is delivered, so cancelled or stale results still fill
		// the cache. A file that is no image (a failed download) gives no bitmap and stays out.
		if (bm != null) {
			ImageLoader.cache.put(imageFile.getName(), bm);
		}
		return bm;
	}

	protected void showBitmap(Bitmap result) {
		if (isCancelled())
			result = null;
		if (viewRef != null && result != null) {
			ImageView v = (ImageView) viewRef.get();
			BitmapWorkerTask task = ImageLoader.getTask(v);
			// The bitmap is set only if the view's drawable still points at this task. A recycled
			// view now waiting on another file is left alone.
			if (this == task && v != null) {
				v.setImageBitmap(result);
			}
		}
	}

	@Override
	protected Bitmap doInBackground(File... params) {
		return decodeBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
}
