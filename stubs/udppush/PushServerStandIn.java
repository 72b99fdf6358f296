// Stand-in for the UDP push server that hc.android.udp.HcUDPService talks to, which can't be had
// here. On 127.0.0.1 only, in memory: an HTTP path aps/getmsgtoken hands out a message token for
// appid+uuid; a UDP socket records heartbeats (answering each), sends a push datagram on request
// to the client that last sent a heartbeat for that appid, and records the acknowledgements.
package udppush;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PushServerStandIn {
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, SocketAddress> clients = new HashMap<>();
	public final List<String> heartbeats = new ArrayList<>();
	public final List<String> acks = new ArrayList<>();
	public int tokenRequests;
	private final DatagramSocket socket;
	private final HttpServer http;
	private int respid;

	/** Listens for datagrams on udpPort and for token requests on a free HTTP port. */
	public PushServerStandIn(int udpPort) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		socket = new DatagramSocket(new InetSocketAddress(loopback, udpPort));
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		http.createContext("/aps/getmsgtoken", exchange -> {
			Map<String, String> q = new HashMap<>();
			for (String item : exchange.getRequestURI().getRawQuery().split("&"))
				if (item.contains("="))
					q.put(item.substring(0, item.indexOf('=')), URLDecoder.decode(item.substring(item.indexOf('=') + 1), StandardCharsets.UTF_8));
			String token;
			synchronized (this) {
				tokenRequests++;
				token = tokens.computeIfAbsent(q.get("appid") + "/" + q.get("uuid"), k -> UUID.randomUUID().toString());
			}
			byte[] body = ("{\"aps\":{\"status\":0,\"msgtoken\":\"" + token + "\"}}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
		Thread receiver = new Thread(this::receive, "push-stand-in");
		receiver.setDaemon(true);
		receiver.start();
	}

	/** The token URL as HcUDPService wants it: the appid follows. */
	public String tokenUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/aps/getmsgtoken?appid=";
	}

	private void receive() {
		byte[] buf = new byte[1024];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				String data = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
				synchronized (this) {
					if (!tokens.containsValue(field(data, "token")))
						continue;
					if ("0".equals(field(data, "type"))) {
						heartbeats.add(field(data, "token"));
						clients.put(field(data, "appid"), packet.getSocketAddress());
						send("{\"aps\":{\"type\":0}}", packet.getSocketAddress());
					} else if ("1".equals(field(data, "type"))) {
						acks.add(field(data, "respid"));
					}
				}
			} catch (IOException e) {
				if (!socket.isClosed())
					e.printStackTrace();
			}
		}
	}

	/** Pushes an alert to the app's client; answers its respid. */
	public synchronized String push(String appid, String alert) throws IOException {
		String id = String.valueOf(++respid);
		send("{\"aps\":{\"type\":1,\"respid\":\"" + id + "\",\"appid\":\"" + appid + "\",\"alert\":" + JSONObject.quote(alert) + "}}",
				clients.get(appid));
		return id;
	}

	/** Whether the app has sent a heartbeat. */
	public synchronized boolean knows(String appid) {
		return clients.containsKey(appid);
	}

	/** Where the app's heartbeats come from. */
	public synchronized SocketAddress client(String appid) {
		return clients.get(appid);
	}

	private void send(String data, SocketAddress to) throws IOException {
		byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
		socket.send(new DatagramPacket(bytes, bytes.length, to));
	}

	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	public void stop() {
		socket.close();
		http.stop(0);
	}
}
