/*
 * Reads an image file twice: first only its bounds, then the pixels at a power-of-two sample size
 * chosen from those bounds.
 */
package net.tornetor.worldcup.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes image files at no more than the size they are shown at.
 */
public class BitmapDecoder {

	/**
	 * The largest power of two that keeps the image at least reqWidth x reqHeight; 1 when either
	 * is 0 or less.
	 */
	static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			// Example: 2000x1500 for 400x300 accepts 2 (1000x750) and 4 (500x375), then stops at 8
			// because 250 is below 400, giving 4.
			while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
				sampleSize *= 2;
			}
		}
		return sampleSize;
	}

	/** The file's image sampled down for reqWidth x reqHeight; null when it is no image. */
	public static Bitmap decodeSampledBitmap(File file, Resources res, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
