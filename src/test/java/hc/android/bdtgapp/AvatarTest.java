/*
 * Checks that a picture from a platform login appears on the My tab clipped to a circle. A second
 * account uploads a red square to the backend, and its address is given to the login as the
 * platform picture. The test then binds a phone through the platform button, waits for the avatar
 * to load the red bitmap, and draws the view at 64 by 64 to check its centre and a corner.
 */
package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import hc.android.bdtgapp.act.MainGroupAct;

import java.io.ByteArrayOutputStream;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends AppTest {

	/** A red square put on the backend as another account's upload; answers its address. */
	private static String redPictureOnTheBackend() throws Exception {
		// The upload needs a logged-in account, so one is registered here and its token taken from
		// a direct login.
		register("13800000041", "3");
		String token = backend("app/login?mobile=13800000041&password=secret1").getJSONObject("result").getString("token");
		Bitmap square = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		square.compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpPost post = new HttpPost(BACKEND + "my/uploadHeadPic");
		post.setEntity(MultipartEntityBuilder.create().addTextBody("token", token)
				.addBinaryBody("file", png.toByteArray(), ContentType.create("image/png"), "face.png").build());
		String reply = EntityUtils.toString(CLIENT.getClient().execute(post).getEntity(), "UTF-8");
		return new JSONObject(reply).getJSONObject("result").getString("url");
	}

	@Test
	public void qqLoginShowsThePlatformPictureAsACircle() throws Exception {
		// The property hands the platform login its picture address; it is cleared once the bind
		// is done.
		System.setProperty("umeng.signin.icon", redPictureOnTheBackend());
		MainGroupAct main = boundThroughPlatform(R.id.btn_qq, "13800000042");
		System.clearProperty("umeng.signin.icon");
		ImageView face = (ImageView) shownTab(main).findViewById(R.id.img_userpic1);
		assertEquals(View.VISIBLE, face.getVisibility());
		// The picture loads asynchronously, so the wait ends only once the view holds a bitmap
		// whose first pixel is red.
		waitFor(() -> face.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) face.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED);
		// The view has no parent to size it, so it is measured and laid out at 64 by 64 by hand
		// before drawing.
		face.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
		face.layout(0, 0, 64, 64);
		Bitmap drawn = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		face.draw(new Canvas(drawn));
		assertEquals(Color.RED, drawn.getPixel(32, 32));
		// The point (2, 2) lies about 42 pixels from the centre (32, 32), beyond the 32-pixel
		// radius, so a circular clip leaves it fully transparent.
		assertEquals(0, Color.alpha(drawn.getPixel(2, 2)));
	}
}
