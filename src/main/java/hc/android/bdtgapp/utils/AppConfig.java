package hc.android.bdtgapp.utils;

import hc.android.bdtgapp.application.HCApplication;

import java.io.File;

/**
 * 应用程序的配置文件,包含APP路径等
 * 
 */
public class AppConfig
{
	/** PRIVATE SDCARD路径 */
	public static final String SDCARD = SDCardUtil.getSDPath();

	/** APP在DATA目录下的私有路径 */
	public static final String DATA = HCApplication.getAppContext().getFilesDir().getPath();

	/** 默认项目的的私有目录 */
	public static final String DEFAULT_ROOT_FOLDER = HCApplication.getAppContext().getPackageName();

	/** SD卡的私有根目录 */
	public final static String DEFAULT_SAVE_PATH = SDCARD + File.separator + DEFAULT_ROOT_FOLDER + File.separator;

	/** SD卡的私有根目录下的cache路径 */
	public final static String DEFAULT_CACHE_PATH = DEFAULT_SAVE_PATH + "cache" + File.separator;

	/** cache目录下的图片保存路径 */
	public final static String DEFAULT_CACHE_IMAGE_PATH = DEFAULT_SAVE_PATH + "cache" + File.separator + "image"
			+ File.separator;

	/** data目录下的cache图片路径 */
	public final static String DATA_CACHE_IMAGE_PATH = DATA + File.separator + "cache" + File.separator + "image"
			+ File.separator;

	/** 截屏路径 */
	public final static String DEFAULT_SCRESHOOT_PATH = DEFAULT_SAVE_PATH + "screenshoot" + File.separator;

	/** 拍照的路径 */
	public final static String DEFAULT_SAVE_CAMERA_PATH = DEFAULT_SAVE_PATH + "camera" + File.separator;

	/** 图片剪切的路径 */
	public final static String DEFAULT_SAVE_CROP_PATH = DEFAULT_SAVE_PATH + "crop" + File.separator;

	/** 文件保存的路径 */
	public final static String DEFAULT_SAVE_FILE_PATH = DEFAULT_SAVE_PATH + "download" + File.separator;

	/** 声音文件保存的路径 */
	public final static String DEFAULT_SAVE_AUDIO_PATH = DEFAULT_SAVE_PATH + "audio" + File.separator;

	/** 视频文件保存的路径 */
	public final static String DEFAULT_SAVE_VIDEO_PATH = DEFAULT_SAVE_PATH + "video" + File.separator;

	/** 照片文件保存的路径 */
	public final static String DEFAULT_SAVE_PHOTO_PATH = DEFAULT_SAVE_PATH + "photo" + File.separator;

	/** crash文件保存的路径 */
	public final static String DEFAULT_SAVE_CRASH_PATH = DEFAULT_SAVE_PATH + "crash" + File.separator;

	/** map文件保存的路径 */
	public final static String DEFAULT_SAVE_MAP_PATH = DEFAULT_SAVE_PATH + "map" + File.separator;

	/** preference file key - 唯一标识 */
	public static final String PREF_KEY_APP_UNIQUEID = "APP_UNIQUEID";


}
