package hc.android.udp;

import static hc.android.udp.UdpExample.APP_ID;
import static hc.android.udp.UdpExample.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import udppush.PushServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = UdpExample.ExampleApp.class)
public class UdpTest {

	@Test
	public void serviceFetchesItsTokenOnceBeatsAcknowledgesPushesAndIgnoresStrangers() throws Exception {
		PushServerStandIn server = UdpExample.server();
		UdpExample.ExampleApp app = (UdpExample.ExampleApp) RuntimeEnvironment.getApplication();
		UdpExample.runService();
		waitFor(() -> server.knows(APP_ID));
		String token = HcUDPUtil.getToken(app, APP_ID);
		assertFalse(token.isEmpty());
		assertEquals(token, server.heartbeats.get(0));

		byte[] stranger = ("{\"aps\":{\"type\":1,\"respid\":\"99\",\"appid\":\"" + APP_ID + "\",\"alert\":\"伪造\"}}")
				.getBytes(StandardCharsets.UTF_8);
		try (DatagramSocket other = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 0))) {
			other.send(new DatagramPacket(stranger, stranger.length, server.client(APP_ID)));
		}
		String respid = server.push(APP_ID, "钢筋\"HRB400\"已到场");
		waitFor(() -> server.acks.contains(respid) && !app.alerts.isEmpty());
		assertEquals("钢筋\"HRB400\"已到场", app.alerts.get(0));
		assertFalse(server.acks.contains("99"));
		assertEquals(1, app.alerts.size());

		int beats = server.heartbeats.size();
		Robolectric.buildService(HcUDPService.class).create().startCommand(0, 1);
		waitFor(() -> server.heartbeats.size() > beats);
		assertEquals(1, server.tokenRequests);
		assertTrue(server.heartbeats.get(beats).equals(token));
	}
}
