/*
 * Deletes the app's cache files through one shared helper: the internal cache always, the external
 * cache only when storage is mounted.
 */
package telderex.exapplication;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本程序的缓存文件。
 */
public class AppDataCleanManager {

	//清除内部缓存 /data/data/包名/cache
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	//清除外部缓存，只在外部存储已挂载时
	public static void cleanExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.isDirectory()) {
			// Only direct children are removed; File.delete fails on a non-empty subdirectory, so
			// anything nested stays.
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}
}
