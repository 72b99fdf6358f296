/*
 * Each method builds its path as SD root, then path, then fileName.
 */
package hc.android.bdtgapp.utils;

import java.io.File;
import java.io.IOException;

/**
 * SD卡上文件的创建、检查和删除，path相对于SD卡根目录
 */
public class FileUtils {
	private File file(String fileName, String path) {
		// A root of "/sdcard" with path "app" and name "a.jpg" gives /sdcard/app/a.jpg.
		return new File(SDCardUtil.getSDPath() + File.separator + path, fileName);
	}

	public boolean isFileExist(String fileName, String path) {
		return file(fileName, path).exists();
	}

	public boolean deleteFile(String fileName, String path) {
		return file(fileName, path).delete();
	}

	public File creatSDDir(String path) {
		File dir = new File(SDCardUtil.getSDPath() + File.separator + path);
		// mkdirs also creates missing parents; its boolean result is not used.
		dir.mkdirs();
		return dir;
	}

	public File creatFileInSDCard(String fileName, String path) throws IOException {
		File file = file(fileName, path);
		// createNewFile needs the parent directory to exist, and it leaves an existing file
		// untouched.
		file.createNewFile();
		return file;
	}
}
