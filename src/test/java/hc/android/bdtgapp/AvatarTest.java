package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import hc.android.bdtgapp.act.MainGroupAct;
import hc.android.bdtgapp.utils.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest extends AppTest {
	// Drawing needs native graphics, so this runs in a sandbox of its own: the backend stand-in of
	// the other tests is not reachable from here, and the login is stored as the app stores it.
	@Test
	public void loggedInAvatarShowsTheFaceAsACircle() {
		SettingHelper.setSessiontoken(RuntimeEnvironment.getApplication(), "token41");
		SettingHelper.setLoginState(RuntimeEnvironment.getApplication(), true);
		MainGroupAct main = myTab();
		ImageView face = (ImageView) shownTab(main).findViewById(R.id.img_userpic1);
		assertEquals(View.VISIBLE, face.getVisibility());
		Bitmap square = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.RED);
		face.setImageBitmap(square);
		face.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
		face.layout(0, 0, 64, 64);
		Bitmap drawn = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		face.draw(new Canvas(drawn));
		assertEquals(Color.RED, drawn.getPixel(32, 32));
		assertEquals(0, Color.alpha(drawn.getPixel(2, 2)));
	}
}
