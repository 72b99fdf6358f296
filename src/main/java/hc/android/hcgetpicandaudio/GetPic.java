/*
 * Starts the gallery or the camera to get a picture and decodes the result. The host Activity has
 * to pass its onActivityResult arguments to GetBitMap, which picks the source by request code and
 * returns null for anything it cannot handle.
 */
package hc.android.hcgetpicandaudio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * 从相册或相机取一张图片，结果在onActivityResult中由GetBitMap取出
 */
public class GetPic {
	/**
	 * These codes tell the two sources apart in GetBitMap, so the host must not reuse them.
	 */
	public static final int REQUEST_XC = 5001;
	public static final int REQUEST_XJ = 5002;
	private Activity mActivity;

	public GetPic(Activity activity) {
		mActivity = activity;
	}

	public void GetPicFormXC() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Any image MIME type may be picked.
		intent.setType("image/*");
		mActivity.startActivityForResult(intent, REQUEST_XC);
	}

	public void GetPicFormXJ() {
		// No output URI is supplied, so the camera returns only a small thumbnail in the "data"
		// extra.
		mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_XJ);
	}

	/**
	 * 相册返回图片的Uri，相机返回data中的缩略图；取消或不是本类的请求时为null
	 */
	public Bitmap GetBitMap(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or missing reply gives null.
		if (resultCode != Activity.RESULT_OK || data == null)
			return null;
		try {
			if (requestCode == REQUEST_XC && data.getData() != null) {
				InputStream is = mActivity.getContentResolver().openInputStream(data.getData());
				try {
					// decodeStream returns null for content it cannot decode.
					return BitmapFactory.decodeStream(is);
				} finally {
					// The stream is closed even if decoding throws.
					is.close();
				}
			} else if (requestCode == REQUEST_XJ && data.getExtras() != null) {
				return (Bitmap) data.getExtras().get("data");
			}
		} catch (Exception e) {
			// Errors are printed and the method falls through to null.
			e.printStackTrace();
		}
		return null;
	}
}
