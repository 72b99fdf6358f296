/*
 * Tests how the app handles push messages by feeding UMessage objects to PushAgent's receive,
 * click and register, then reading the effects back from three places: the shadowed
 * NotificationManager, the application's recorded broadcasts and the app's SQLite database. push()
 * clears earlier broadcasts and notifications before each delivery, so every assertion sees only
 * the latest message. The quiet-hours test cannot set the clock, so it changes the default time
 * zone to pick the local hour and restores the old zone in a finally block.
 */
package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.info.PushSetInfo;
import hc.android.bdtgapp.utils.CONSTANT;
import hc.android.bdtgapp.utils.SettingHelper;

import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds and delivers one message; bizType always goes into extra, while a null msgid leaves
	 * that key out, as kind "6" does below.
	 */
	private UMessage push(String bizType, String msgid, String text) {
		UMessage msg = new UMessage();
		msg.title = "新消息";
		msg.text = text;
		msg.custom = "打开" + text;
		msg.extra.put("bizType", bizType);
		if (msgid != null)
			msg.extra.put("msgid", msgid);
		// Clearing here makes broadcasts().get(0) and notified() refer to this message alone.
		shadowOf(app).clearBroadcastIntents();
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		PushAgent.getInstance(app).receive(msg);
		// Runs whatever handling the receipt posted to the main looper before the caller asserts
		// on it.
		ShadowLooper.idleMainLooper();
		return msg;
	}

	/**
	 * Reads the notification posted under the id R.string.app_name, checks that it uses the custom
	 * layout, and inflates that layout into a FrameLayout so the text view's content can be read.
	 */
	private String notified() {
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(R.string.app_name);
		assertEquals(R.layout.act_notifiaction_layout, n.contentView.getLayoutId());
		View shown = n.contentView.apply(app, new FrameLayout(app));
		return text(shown, R.id.tv_custom_song_name);
	}

	private List<Intent> broadcasts() {
		return shadowOf(app).getBroadcastIntents();
	}

	/**
	 * Counts the news_center rows with this msgid in db_hc.db, opened read-only; the cursor closes
	 * through try-with-resources and the database in finally.
	 */
	private int stored(String msgid) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("db_hc.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("select count(*) from news_center where new_msgid = ?", new String[]{msgid})) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	@Test
	public void newsIsStoredOnlyWhileLoggedOutAndIsNotifiedAndBroadcast() {
		assertTrue(app instanceof HCApplication);
		push("0", "m1", "项目有新进展");
		// A bizType "0" message is stored while logged out, so exactly one row is expected.
		assertEquals(1, stored("m1"));
		assertEquals("项目有新进展", notified());
		assertEquals(CONSTANT.BF_MSG_NEW, broadcasts().get(0).getAction());

		SettingHelper.setLoginState(app, true);
		push("0", "m2", "登录后的消息");
		// Once logged in, the same kind of message is still notified but no row is stored.
		assertEquals(0, stored("m2"));
		assertEquals("登录后的消息", notified());
	}

	@Test
	public void otherKindsAreNotifiedAndRecommendationsBroadcastTheirContent() {
		// Kinds 1, 3, 4 and 6 are only notified and broadcast; kind 6 carries no msgid.
		for (String[] kind : new String[][]{{"1", "m3"}, {"3", "m4"}, {"4", "m5"}, {"6", null}}) {
			push(kind[0], kind[1], "类型" + kind[0]);
			assertEquals("类型" + kind[0], notified());
			assertEquals(CONSTANT.BF_MSG_NEW, broadcasts().get(0).getAction());
		}
		// A message with only a "recommend" extra and no bizType is expected to broadcast
		// BF_RECOMMEND_NEW, carrying the extra's value.
		UMessage msg = new UMessage();
		msg.extra.put("recommend", "r2");
		shadowOf(app).clearBroadcastIntents();
		PushAgent.getInstance(app).receive(msg);
		ShadowLooper.idleMainLooper();
		assertEquals(CONSTANT.BF_RECOMMEND_NEW, broadcasts().get(0).getAction());
		assertEquals("r2", broadcasts().get(0).getStringExtra("recommend"));
	}

	/** Makes the local hour the one given, by the time zone, as the clock can't be set. */
	private static void localHour(int hour) {
		// Example: at 20:00 UTC, asking for hour 12 gives (12-20)%24 = -8, then (-8+24)%24 = 16;
		// 16 is above 14, so it becomes -8 and the zone is "GMT-08:00".
		int utc = (int) (System.currentTimeMillis() / 3600000 % 24);
		int offset = ((hour - utc) % 24 + 24) % 24;
		// %+03d always writes a sign and two digits, so -8 becomes "-08" and 9 becomes "+09".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
	}

	@Test
	public void pushSettingModuleOneKeepsMessagesQuietFromEightToTwentyTwo() {
		PushSetInfo quiet = new PushSetInfo();
		quiet.module = 1;
		// Stores a PushSetInfo with module 1 under "pushset" in the "hc_setting" preferences, then
		// runs the application's onCreate again after the setting is in place.
		app.getSharedPreferences("hc_setting", Context.MODE_PRIVATE).edit().putString("pushset", quiet.toJSONStr()).commit();
		app.onCreate();
		// The original zone is kept so the finally block can restore it for later tests.
		TimeZone zone = TimeZone.getDefault();
		try {
			localHour(12);
			push("1", "m6", "白天的消息");
			// At local hour 12 the message is expected to produce neither a broadcast nor a
			// notification.
			assertTrue(broadcasts().isEmpty());
			assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
					.getNotification(R.string.app_name));
			localHour(23);
			push("1", "m7", "夜里的消息");
			assertEquals("夜里的消息", notified());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void tappingACustomActionShowsItAndRegisteringIsBroadcast() {
		UMessage msg = new UMessage();
		msg.custom = "查看招募r1";
		// A click on a message with a custom action is expected to show that action's text as a
		// toast.
		PushAgent.getInstance(app).click(msg);
		assertEquals("查看招募r1", ShadowToast.getTextOfLatestToast());
		shadowOf(app).clearBroadcastIntents();
		PushAgent.getInstance(app).register("device-1");
		assertEquals(HCApplication.CALLBACK_RECEIVER_ACTION, broadcasts().get(0).getAction());
	}
}
