package com.evrorex.tp005.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * Storage paths.
 */
public class FileUtil {

	/** The root of the shared (external) storage. */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** The file path behind a file:// Uri or a media content:// Uri (null when none is known). */
	public static String getRealPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
		} finally {
			cursor.close();
		}
	}
}
