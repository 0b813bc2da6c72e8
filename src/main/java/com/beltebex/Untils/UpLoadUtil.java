package com.beltebex.Untils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers of the avatar upload: the crop request, the photo folder and a file name stamp.
 */
public class UpLoadUtil {

	/** Asks the system's crop screen for a 180 x 180 square of the picture, returned as "data". */
	public static Intent crop(Uri uri) {
		// The crop action is handled by the system gallery or camera app; the 1:1 aspect with 180
		// x 180 output gives a square avatar.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		// The cropped bitmap comes back in the result's "data" extra, not in a file.
		intent.putExtra("return-data", true);
		return intent;
	}

	public static boolean isSdCardExist() {
		// A read-only card returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The current time as a file name stamp, e.g. "20150630142501". */
	public static String getDate() {
		// Calls within the same second give the same stamp.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** The folder that camera pictures are saved in; made when missing. */
	public static String getMdr() {
		File dir = new File(Environment.getExternalStorageDirectory(), "nearby/photo");
		// mkdirs does nothing when the folder already exists.
		dir.mkdirs();
		return dir.getPath();
	}
}
