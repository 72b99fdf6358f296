package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;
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
import hc.android.bdtgapp.utils.CONSTANT;
import hc.android.bdtgapp.utils.SettingHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private UMessage push(String bizType, String msgid, String text) {
		UMessage msg = new UMessage();
		msg.title = "新消息";
		msg.text = text;
		msg.custom = "打开" + text;
		msg.extra.put("bizType", bizType);
		if (msgid != null)
			msg.extra.put("msgid", msgid);
		shadowOf(app).clearBroadcastIntents();
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		PushAgent.getInstance(app).receive(msg);
		ShadowLooper.idleMainLooper();
		return msg;
	}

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

	private int stored(String msgid) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("db_hc.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("select count(*) from news_center where new_msgid like ?", new String[]{"%" + msgid + "%"})) {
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
		assertEquals(1, stored("m1"));
		assertEquals("项目有新进展", notified());
		assertEquals(CONSTANT.BF_MSG_NEW, broadcasts().get(0).getAction());

		SettingHelper.setLoginState(app, true);
		push("0", "m2", "登录后的消息");
		assertEquals(0, stored("m2"));
		assertEquals("登录后的消息", notified());
	}

	@Test
	public void otherKindsAreNotifiedAndRecommendationsBroadcastTheirContent() {
		for (String[] kind : new String[][]{{"1", "m3"}, {"3", "m4"}, {"4", "m5"}, {"6", null}}) {
			push(kind[0], kind[1], "类型" + kind[0]);
			assertEquals("类型" + kind[0], notified());
			assertEquals(CONSTANT.BF_MSG_NEW, broadcasts().get(0).getAction());
		}
		UMessage msg = new UMessage();
		msg.extra.put("recommend", "r2");
		shadowOf(app).clearBroadcastIntents();
		PushAgent.getInstance(app).receive(msg);
		ShadowLooper.idleMainLooper();
		assertEquals(CONSTANT.BF_RECOMMEND_NEW, broadcasts().get(0).getAction());
		assertEquals("r2", broadcasts().get(0).getStringExtra("recommend"));
	}

	@Test
	public void tappingACustomActionShowsItAndRegisteringIsBroadcast() {
		UMessage msg = new UMessage();
		msg.custom = "查看招募r1";
		PushAgent.getInstance(app).click(msg);
		assertEquals("查看招募r1", ShadowToast.getTextOfLatestToast());
		shadowOf(app).clearBroadcastIntents();
		PushAgent.getInstance(app).register("device-1");
		assertEquals(HCApplication.CALLBACK_RECEIVER_ACTION, broadcasts().get(0).getAction());
	}
}
