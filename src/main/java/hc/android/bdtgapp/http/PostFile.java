/*
 * Sends a Bitmap as a JPEG together with text fields in one multipart POST, blocking on the
 * calling thread until the reply arrives. All instances share one static DefaultClient whose
 * client executes the request. Each call ends by sending exactly one Message to the handler.
 */
package hc.android.bdtgapp.http;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import hc.android.bdtgapp.info.HbpInfo;
import hc.android.bdtgapp.utils.LOG;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 上传图片：成功发what 8带HbpInfo(type为返回的error_code)，失败发what -8、arg1 0
 */
public class PostFile {
	private static final DefaultClient CLIENT = new DefaultClient();
	private Handler mHandler;

	public PostFile(Handler handler) {
		mHandler = handler;
	}

	public void post(String url, Map<String, String> params, Bitmap bitmap) {
		// The failure message is prepared first and replaced only on a 200 reply, so exceptions
		// and other status codes both send what -8.
		Message msg = mHandler.obtainMessage(-8, 0, 0);
		try {
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			// JPEG at quality 90 out of 100, held in memory before upload.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Each parameter is a UTF-8 text part, so non-ASCII values keep their encoding.
				builder.addTextBody(e.getKey(), e.getValue(), ContentType.create("text/plain", StandardCharsets.UTF_8));
			}
			// The picture always goes as field "file" named pic.jpg.
			builder.addBinaryBody("file", jpeg.toByteArray(), ContentType.create("image/jpeg"), "pic.jpg");
			HttpPost post = new HttpPost(url);
			post.setEntity(builder.build());
			HttpResponse response = CLIENT.getClient().execute(post);
			// The body is read before the status is checked, so it is logged for any status.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			LOG.D("PostFile-->" + body);
			if (response.getStatusLine().getStatusCode() == 200) {
				HbpInfo info = new HbpInfo(body);
				// type carries the server's error_code, 0 when absent, so a 200 reply can still
				// carry a server-side error code.
				info.setType(new JSONObject(body).optInt("error_code"));
				msg = mHandler.obtainMessage(8, info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHandler.sendMessage(msg);
	}
}
