/*
 * Tests version checking and self-update: the version line on the My tab, AutoUpdateService run
 * from the intent that the update row starts, and the About page. Tests change the latest version
 * the backend reports by setting the system property backend.version; judging by the assertions,
 * the backend reports 1.0.1 when the property is unset, against the app's own 1.0.0. The property
 * is cleared after each test, so later tests see that default again.
 */
package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.webkit.WebView;

import com.sq.cpt.autoupdate.utils.FileUtil;

import hc.android.bdtgapp.act.AboutActivity;
import hc.android.bdtgapp.act.MainGroupAct;
import hc.android.bdtgapp.service.AutoUpdateService;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void latestVersionBack() {
		// Clearing the property returns the backend to its default latest version for the next
		// test.
		System.clearProperty("backend.version");
	}

	@Test
	public void versionLineComparesWithTheLatestVersion() {
		MainGroupAct main = myTab();
		// The line fills in only when the version reply arrives, so the test waits before checking
		// the exact format, which includes a tab character.
		waitFor(() -> text(shownTab(main), R.id.tv_version).contains("最新版本:1.0.1"));
		assertEquals("当前版本:v1.0.0\t最新版本:1.0.1", text(shownTab(main), R.id.tv_version));

		System.setProperty("backend.version", "1.0.0");
		// A new main screen is built so that it asks again and sees the changed version.
		MainGroupAct same = myTab();
		waitFor(() -> text(shownTab(same), R.id.tv_version).length() > 0);
		assertEquals("当前版本:v1.0.0\t无需更新", text(shownTab(same), R.id.tv_version));
	}

	/**
	 * Clicking my_bbll records a start of AutoUpdateService with a vcheck URL on BACKEND; the
	 * intent is returned because Robolectric records started services without running them.
	 */
	private Intent updateAsked() {
		MainGroupAct main = myTab();
		shownTab(main).findViewById(R.id.my_bbll).performClick();
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(AutoUpdateService.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("url").startsWith(BACKEND + "app/vcheck?"));
		return intent;
	}

	@Test
	public void updateDownloadsTheArchiveAndRefusesOneNotSignedAsTheApp() {
		Intent intent = updateAsked();
		// Runs the service directly with flags 0 and startId 1.
		Robolectric.buildService(AutoUpdateService.class, intent).create().startCommand(0, 1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String msg = text(dialog.getWindow().getDecorView(), R.id.tvMsg);
		// The message is passed as the assertion's message, so a mismatch shows the actual text.
		assertTrue(msg, msg.startsWith("版本号：1.0.1\n\n更新内容：\n修复已知问题"));
		assertTrue(dialog.findViewById(R.id.btnCancel).getGlobalVisibleRect(new Rect()));
		// OK starts the download, which is followed only through the notification.
		dialog.findViewById(R.id.btnOK).performClick();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The wait ends once the notification is no longer ongoing and shows the failure text,
		// meaning the download finished and the archive was refused.
		waitFor(() -> shadowOf(nm).getNotification(R.string.app_name) != null
				&& (shadowOf(nm).getNotification(R.string.app_name).flags & Notification.FLAG_ONGOING_EVENT) == 0
				&& "下载安装包出现问题，请稍后重试".equals(text(shadowOf(nm).getNotification(R.string.app_name))));
		assertEquals("bdtgapp-1.0.1.apk下载中...", shadowOf(nm).getNotification(R.string.app_name).extras
				.getString(Notification.EXTRA_TITLE));
		// No archive file is left behind and no activity is started to install it.
		assertFalse(new File(FileUtil.getFilePath(app, "bdtgapp-1.0.1.apk")).exists());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private static String text(Notification n) {
		// String.valueOf turns a missing text into "null" instead of failing with a
		// NullPointerException.
		return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void updateSaysWhenTheAppIsTheLatest() {
		// With both versions equal, the service is expected only to toast that the app is the
		// latest.
		System.setProperty("backend.version", "1.0.0");
		Robolectric.buildService(AutoUpdateService.class, updateAsked()).create().startCommand(0, 1);
		waitFor(() -> "当前已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aboutPageGetsTheAppVersion() {
		AboutActivity about = openedFromMyTab(R.id.my_aboutll, AboutActivity.class);
		WebView web = (WebView) about.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/html/aboutUs.html", shadowOf(web).getLastLoadedUrl());
		// After the load finishes, the last loaded URL is the javascript call that passes the
		// version to the page.
		assertEquals("javascript:setVersion('1.0.0')", pageLoaded(web));
	}
}
