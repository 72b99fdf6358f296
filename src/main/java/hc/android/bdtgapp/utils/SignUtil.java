/*
 * Computes a request signature from parameters and a shared secret.
 */
package hc.android.bdtgapp.utils;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
	/**
	 * 参数按名排序，名值依次相连再接上密钥，取MD5的大写十六进制
	 */
	public static String getSignature(Map<String, String> params, String secret) throws IOException {
		StringBuilder sb = new StringBuilder();
		// TreeMap orders names by String.compareTo, so {b=2, a=1} with secret s hashes "a1b2s".
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			sb.append(e.getKey()).append(e.getValue());
		}
		sb.append(secret);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : md5) {
				// Masking and %02X give two uppercase digits per byte, so -1 becomes FF and the
				// 16-byte digest becomes 32 characters.
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Digest or encoding failures surface as IOException.
			throw new IOException(e);
		}
	}
}
