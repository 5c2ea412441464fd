/*
 * saveBitmap writes a photo as a JPEG under dorvatia/Image on external storage and passes its path
 * to the callback last set through any FileUtil instance. getPath turns a gallery Uri into a file
 * path, directly for file Uris and otherwise through the media DATA column.
 */
package com.dorvatia.hezong.ffmpeg.takepic;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存拍好的(正方形)照片, 保存后交给注册的回调; 以及把相册返回的 Uri 换成文件路径
 */
public class FileUtil {
	/** saveBitmap 是静态方法, 所以回调也是静态的 */
	private static CallBackIntent callBack;

	public interface CallBackIntent {
		void intentStart(String path);
	}

	public void setCallBack(CallBackIntent callBackIntent) {
		callBack = callBackIntent;
	}

	/**
	 * 图片保存到 SD卡 dorvatia/Image 目录下, 然后回调 intentStart(路径)
	 */
	public static void saveBitmap(Bitmap b) {
		File dir = new File(Environment.getExternalStorageDirectory(), "dorvatia/Image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String path = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
		try {
			FileOutputStream fos = new FileOutputStream(path);
			// Quality 100 keeps the most detail; on IOException the method returns early, so the
			// callback only runs after the write completed.
			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (callBack != null) {
			callBack.intentStart(path);
		}
	}

	/**
	 * 相册返回的 Uri 对应的文件路径
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		// Content Uris are resolved through the content resolver; a missing cursor or an empty
		// result yields null.
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
