package hc.android.udp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import udppush.PushServerStandIn;

/**
 * Example of the push-client library: ExampleApp, an HcUDPApplication, runs HcUDPService against
 * the push server stand-in, which then pushes an alert; the app prints the broadcasts it receives.
 * Run it with the README's command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UdpExample.ExampleApp.class)
public class UdpExample {
	static final String APP_ID = "201";
	static PushServerStandIn server;

	public static class ExampleApp extends HcUDPApplication {
		final List<String> alerts = new ArrayList<>();

		@Override
		public void onCreate() {
			super.onCreate();
			registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String alert = intent.getStringExtra(HcUDPService.INTENT_EXTRAS);
					System.out.println("received push: " + alert);
					alerts.add(alert);
				}
			}, new IntentFilter(getPackageName() + HcUDPService.ACTION + APP_ID));
		}

		@Override
		public String getAppId() {
			return APP_ID;
		}

		@Override
		public Notification getNotification() {
			return new Notification.Builder(this).setContentTitle("推送服务运行中")
					.setSmallIcon(android.R.drawable.stat_notify_chat).build();
		}
	}

	/** The push server stand-in, started once, and the service pointed at it. */
	static PushServerStandIn server() throws Exception {
		if (server == null) {
			server = new PushServerStandIn(8888);
			System.setProperty("hc.udp.token.url", server.tokenUrl());
			System.setProperty("hc.udp.host", "127.0.0.1");
		}
		return server;
	}

	/** The host's part: it runs the service the app asked for. */
	static ServiceController<HcUDPService> runService() {
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		return Robolectric.buildService(HcUDPService.class, asked).create().startCommand(0, 1);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	@Test
	public void run() throws Exception {
		server();
		ExampleApp app = (ExampleApp) RuntimeEnvironment.getApplication();
		runService();
		waitFor(() -> server.knows(APP_ID));
		System.out.println("push server: heartbeat from app " + APP_ID + ", pushing an alert");
		server.push(APP_ID, "hello from the push server");
		waitFor(() -> !app.alerts.isEmpty());
	}
}
