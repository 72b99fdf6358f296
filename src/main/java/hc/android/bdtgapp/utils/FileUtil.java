/*
 * File helpers for an image cache and a voice folder under external storage at .hc/qingcaohe.
 * Cache file names come from the last path segment of a resource URL with the
 * "queryresource?rowkey" marker removed, so isHas and saveMyBitmap map one URL to the same file;
 * ChangeUrlToGet and ChangeUrlToPost add or drop the "=" after that marker.
 */
package hc.android.bdtgapp.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import hc.android.bdtgapp.HcUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	/**
	 * Acts only when the string has no "=" anywhere: "…/queryresource?rowkey42" becomes
	 * "…/queryresource?rowkey=42".
	 */
	public static String ChangeUrlToGet(String str){
		if (!str.contains("="))
		{
			str=str.replace("queryresource?rowkey", "queryresource?rowkey=");
		}
		return str;
	}
	public static String ChangeUrlToPost(String str){
		if (str.contains("="))
		{
			str=str.replace("queryresource?rowkey=", "queryresource?rowkey");
		}
		return str;
	}
    public static String getStrFileLast(String str,String strlast) {
		return str.substring(str.lastIndexOf(strlast),
				str.length()).replace("queryresource?rowkey=", "").replace("queryresource?rowkey", "");
	}
    /**
     * 判断缓存中有没有这个
     * @param Url
     * @return
     */
	public static boolean isHas(String Url)
	{
		String mFileName = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// Checks the same folder saveMyBitmap writes to, without checking whether the card is
		// readable.
		File file = new File(mFileName + "/.hc/qingcaohe/pic");
			File f = new File(file
					+ "/" + getStrFileLast(Url, "/"));
			if (f.exists()) {
				return true;
			} else {
				return false;
			}
	}

	/**
	 * 保存bitmap 到本地
	 * 
	 * @param url
	 * @param mBitmap
	 */
	public static void saveMyBitmap(String url, Bitmap mBitmap) {
		// When the card cannot be read the save is skipped with no signal to the caller.
		if (HcUtil.isSDCardCanRead()) {
			String mFileName = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.hc/qingcaohe/pic";
			File file = new File(mFileName);
			if (!file.exists()) {
				file.mkdirs();
			}

			File f = new File(file
					+ "/" + getStrFileLast(url, "/"));
			try {
				// An existing file is kept and the method returns, so the first bitmap saved for a
				// URL stays cached.
				if (f.exists()) {
					
					return;
				} else {
					
					f.createNewFile();
				}
			
			} catch (IOException e) {
				LOG.D("在保存图片时出错：" + e.toString());
			}
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				LOG.D("在保存图片时出错：" + e.toString());
				return;
			}
			// Always written as JPEG at quality 100, whatever the source bitmap's format.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
				LOG.D("在保存图片时出错：" + e.toString());
			}
		}

	}

	/**
	 * 复制单个文件到voice目录
	 * 
	 * @param oldPath
	 *            String 原文件路径
	 * @param newPath
	 *            String 取其文件名作为复制后的文件名
	 * @return String 结果信息
	 */
	public static String copyFile(String oldPath, String newPath) {
		// Returns "成功" on success, "SDK 不可读" when the card is unreadable, or "备份失败!" when the copy
		// throws; the target is the voice folder plus the last segment of newPath.
		String flag="成功";
		
		if (!HcUtil.isSDCardCanRead())
		{
			flag="SDK 不可读";
		}
		else
		{
			
			File fromFile = null;
			File toFile = null;
			String mFileName = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.hc/qingcaohe/voice";
			try {
				fromFile = new File(oldPath);
			} catch (Exception e) {
			}
			try {
				toFile = new File(mFileName+ "/" + getStrFileLast(newPath,"/"));
			} catch (Exception e) {
			}
			if (!fromFile.exists()) {
			}
			if (!fromFile.isFile()) {
			}
			if (!fromFile.canRead()) {
			}

			if (!toFile.getParentFile().exists()) {
				toFile.getParentFile().mkdirs();
			}
			if (toFile.exists()) {
				toFile.delete();
			}
			toFile.canWrite();
			try {
				FileInputStream fosfrom = new FileInputStream(fromFile);
				FileOutputStream fosto = new FileOutputStream(toFile);

				byte bt[] = new byte[1024];
				int c;
				while ((c = fosfrom.read(bt)) > 0) {
					fosto.write(bt, 0, c);
				}
				fosfrom.close();
				fosto.close();
			} catch (Exception e) {
				e.printStackTrace();
				flag="备份失败!";
			}
			return flag;
		}
		return flag ;
	}

	/**
	 * 复制单个文件
	 * 
	 * @param fosfrom
	 *            InputStream 原文件输入流
	 * @param newPath
	 *            String 复制后路径
	 * @return String 结果信息
	 */
	public static String copyFile(InputStream fosfrom, String newPath) {
		String flag="成功";
			File toFile = null;
			 
			try {
				// Strips the marker from the whole path, not just the file name, and uses the
				// result as the full target path.
				toFile = new File(newPath.replace("queryresource?rowkey=", "").replace("queryresource?rowkey", ""));
			} catch (Exception e) {
			}
			// A null stream returns "没有相应的文件" without touching the file system; after a successful
			// copy the given stream is closed here.
			if (null==fosfrom) {
				flag="没有相应的文件";
			}else{
			if (!toFile.getParentFile().exists()) {
				toFile.getParentFile().mkdirs();
			}
			if (toFile.exists()) {
				toFile.delete();
			}
			toFile.canWrite();
			try {
	
				FileOutputStream fosto = new FileOutputStream(toFile);

				byte bt[] = new byte[1024];
				int c;
				while ((c = fosfrom.read(bt)) > 0) {
					fosto.write(bt, 0, c);
				}
				fosfrom.close();
				fosto.close();
			} catch (Exception e) {
				e.printStackTrace();
				flag="备份失败!";
			}
			}
			return flag;
		}
	
	/**
	 * 创建目录.
	 * 
	 * @param directoryName
	 *            the directory name
	 * @return the file
	 */
	public static File createDirectory(String directoryName) {
		File newFile = new File(directoryName);
		// Returns null only when the path is not an existing directory and mkdirs fails, for
		// example when a plain file already has that name.
		if (!checkDirectoryExists(newFile) && !newFile.mkdirs()) {
			newFile = null;
		}
		return newFile;
	}

	/**
	 * 查看目录是否存在.
	 * 
	 * @param dirFile
	 *            the dir file
	 * @return true, if successful
	 */
	public static boolean checkDirectoryExists(File dirFile) {
		boolean isDirectory = false;
		// isDirectory is already false for a missing path, so the exists check cannot change the
		// result.
		if (dirFile.isDirectory()) {
			isDirectory = dirFile.exists();
		}
		return isDirectory;
	}
	
}
