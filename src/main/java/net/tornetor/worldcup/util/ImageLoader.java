/*
 * Loads an image for an ImageView from a URL in two background stages. First, prepareFile maps the
 * URL's last path segment to a file in the app's files directory. It fills that file from a
 * bundled raw resource whose TeamAndVenueIds field name matches the file name before its first
 * dot, or otherwise from a Base64 reply fetched through TipManager. Back on the UI thread,
 * applyFile hands the file to loadImage. loadImage reads a shared bitmap cache keyed by file name,
 * or starts a BitmapWorkerTask behind an AsyncDrawable placeholder.
 */
package net.tornetor.worldcup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import net.tornetor.worldcup.TeamAndVenueIds;
import net.tornetor.worldcup.api.TipManager;

public class ImageLoader extends AsyncTask<String, Void, File> {

	private WeakReference viewRef;
	private File cacheDir;
	/**
	 * Shared by every loader and worker task; BitmapWorkerTask fills it after decoding and
	 * loadImage reads it first.
	 */
	static final LruCache cache = new LruCache<String, Bitmap>(2076672);
	private Bitmap placeholder;
	Context context;
	/**
	 * When both are positive they replace the view's own size as the decode target; the short
	 * constructor passes -1 for each.
	 */
	int reqWidth, reqHeight;

	public ImageLoader(Context context, ImageView view, int placeholderResId) {
		this(context, view, placeholderResId, -1, -1);
	}

	public ImageLoader(Context context, ImageView view, int placeholderResId,
                       int reqWidth, int reqHeight) {
		this.viewRef = new WeakReference(view);
		cacheDir = context.getFilesDir();
		placeholder = BitmapFactory.decodeResource(context.getResources(),
				placeholderResId);
		this.context = context;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}

	static BitmapWorkerTask getTask(ImageView v) {
		if (v != null) {
			Drawable d = v.getDrawable();
			if (d instanceof AsyncDrawable) {
				return ((AsyncDrawable) d).getTask();
			}
		}
		return null;
	}

	/**
	 * Returns true when a new task should start: either no task is attached, or the attached one
	 * was for another file and has just been cancelled. Returns false when the attached task
	 * already decodes this file.
	 */
	public static boolean cancelPotentialWork(File file, ImageView view) {
		boolean cancel = true;
		BitmapWorkerTask task = getTask(view);
		if (task != null) {
			if (task.imageFile != null && task.imageFile.equals(file))
				cancel = false;
			else
				task.cancel(true);
		}
		return cancel;
	}

	protected File prepareFile(String... params) {
		String imageURL = params[0];
		int pos = imageURL.lastIndexOf('/');
		File destFile = null;
		if (pos != -1) {
			// The substring keeps the leading slash, e.g. "/bra.jpg", which File still resolves to
			// a child named "bra.jpg" inside cacheDir.
			String fileName = imageURL.substring(pos);
			destFile = new File(cacheDir, fileName);
			// copy the file from the bundled raw resources, looked up by field name
			Field[] fields = TeamAndVenueIds.class.getFields();
			Field match = null;
			Log.d("TipCup", "destFile name " + destFile.getName());
			// The resource lookup name is everything before the first dot, so "bra.jpg" searches
			// for a field named "bra".
			String resourceName = destFile.getName().substring(0,
					destFile.getName().indexOf('.'));
			int length = fields.length;
			for (int i = 0; i < length; i++) {

				Field f = fields[i];
				if (f.getName().equals(resourceName)) {
					match = f;
					break;
				}
			}
			if (match != null
					&& (destFile.getName().endsWith("jpg") || destFile
							.getName().endsWith("jpeg"))) {
				// An existing file is reused as is, so each resource is copied at most once.
				if (!destFile.exists()) {
					FileOutputStream fos;
					try {
						// The fields are read statically, hence the null instance; the value is
						// the raw resource id.
						int resourceId = match.getInt(null);
						InputStream is = context.getResources()
								.openRawResource(resourceId);
						ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
						int bytesRead;
						byte[] buf = new byte[4096];
						while ((bytesRead = is.read(buf)) > -1) {
							byteBuffer.write(buf, 0, bytesRead);
						}
						is.close();
						byteBuffer.flush();
						byte[] data = byteBuffer.toByteArray();
						byteBuffer.close();
						fos = new FileOutputStream(destFile);
						fos.write(data);
						fos.flush();
						fos.close();
						Log.i("TipCup", "saved file to " + destFile
								+ " exists " + destFile.exists());

					} catch (IOException e) {
						Log.e("TipCup", "could not save picture", e);
					} catch (IllegalAccessException e) {
						// ignore
					}
				}

			} else if (match != null) {
				// a bundled resource that is not a JPEG is returned as is
				return destFile;
			}
			// going for internet when the file is still missing
			if (!destFile.exists()) {
				try {
					String pictureUrlData = TipManager.getInstance(null)
							.sendRequest(imageURL);

					byte[] data = Base64.decode(pictureUrlData,
							Base64.DEFAULT);
					// An empty reply (no network, or no such file) writes no file, so the next load
					// asks again.
					if (data.length == 0) {
						throw new IOException("no picture data for " + imageURL);
					}
					FileOutputStream fos = new FileOutputStream(destFile);
					fos.write(data);

					fos.flush();
					fos.close();
					Log.i("TipCup", "saved file to " + destFile
							+ " exists " + destFile.exists());
				} catch (IOException e) {
					Log.e("TipCup", "could not save picture", e);
				}
			}
		}
		// Null only when the URL has no slash, in which case applyFile does nothing; a file whose
		// download failed is still returned and simply decodes to no bitmap.
		return destFile;
	}

	protected void applyFile(File file) {
		ImageView v = (ImageView) viewRef.get();
		if (file != null && v != null) {
			loadImage(file, v);
		}
	}

	/**
	 * On a cache miss the placeholder AsyncDrawable is set before the task starts, so the task can
	 * later confirm it is still the view's current one, and a later call for another file can
	 * cancel it.
	 */
	public void loadImage(File file, ImageView view) {
		Bitmap bm = (Bitmap) cache.get(file.getName());
		if (bm != null) {
			view.setImageBitmap(bm);
		} else {
			if (ImageLoader.cancelPotentialWork(file, view)) {
				final BitmapWorkerTask task = new BitmapWorkerTask(this, view);
				final AsyncDrawable asyncDrawable = new AsyncDrawable(
						context.getResources(), placeholder, task);
				view.setImageDrawable(asyncDrawable);
				task.execute(file);
			}
		}

	}

	@Override
	protected File doInBackground(String... params) {
		return prepareFile(params);
	}

	@Override
	protected void onPostExecute(File result) {
		applyFile(result);
	}

	@Override
	protected void onPreExecute() {
		// The placeholder shows while the file is being prepared, before any worker task exists.
		ImageView v = (ImageView) viewRef.get();
		if (v != null) {
			v.setImageBitmap(placeholder);
		}
	}

}
