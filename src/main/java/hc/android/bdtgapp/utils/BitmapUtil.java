/*
 * Configures the shared ImageLoader and builds its display options.
 */
package hc.android.bdtgapp.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class BitmapUtil {
	public static void initImageLoader(File cacheDir, Context context) {
		// UnlimitedDiskCache puts no size cap on images kept under cacheDir.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(cacheDir)).build();
		// Configures the process-wide ImageLoader instance, which is used by every later load.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * The three resources show while loading, for an empty URI and on failure; results are cached
	 * in memory and on disk.
	 */
	public static DisplayImageOptions getOptions(int loadingRes, int emptyRes, int failRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes).showImageOnFail(failRes)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
}
