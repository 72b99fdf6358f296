/*
 * Builds a signed GET request from a plain URL. When the URL has a query, it is split into decoded
 * name/value pairs and signed with SignUtil. The URL is then rebuilt as the path, a question mark
 * and the current time, followed by every original pair plus timestamp, appkey and sign, each
 * URL-encoded with spaces as %20. URLs without a query are used unchanged.
 */
package hc.android.bdtgapp.http;

import hc.android.bdtgapp.utils.LOG;
import hc.android.bdtgapp.utils.SignUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;

public class HcHttpGet extends HttpGet {
    private static final String TAG = "HcHttpGet";

    String url = "";
    String sign = "";
    static SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Shared by all instances and overwritten by each constructor call, so it holds the time of
     * the most recently built request.
     */
    public static String timestamp = formatter.format(new Date());

    public HcHttpGet(String uri) {
        super();
        timestamp = formatter.format(new Date());
        if (uri.contains("?")) {
            int queryStart = uri.indexOf("?");
            String path = uri.substring(0, queryStart);
            String query = uri.substring(queryStart + 1, uri.length());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            // Pairs are appended later with a leading &, so the rebuilt query starts with the
            // formatted time rather than a name=value pair.
            uri = path + "?" + formatter.format(new Date());
            String[] params = query.split("&");

            Map<String, String> map = new HashMap<String, String>();
            for (String param : params) {
                // Pieces without = are dropped. A repeated name keeps its last value, because
                // map.put overwrites.
                if (param.contains("=")) {
                    int equalsAt = param.indexOf("=");
                    String name = param.substring(0, equalsAt);
                    String value = param.substring(equalsAt + 1, param.length());

                    String[] paramValue = param.split("=");
                    String str = "";
                    // split drops trailing empty strings, so name= gives length 1 and an empty
                    // value. a=b=c keeps b=c as the value, since value is cut at the first =.
                    if (paramValue.length > 1) {
                        str = value.trim();
                        try {
                            str = URLDecoder.decode(str, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    map.put(name, str);
                }
            }
            try {
				// The signature covers only the original pairs; timestamp, appkey and sign are
				// added after it is computed.
				sign = SignUtil.getSignature(map, "YOUR_SIGN_SECRET");
			} catch (IOException e) {
				e.printStackTrace();
			}
            map.put("timestamp", timestamp);
            map.put("appkey", "YOUR_APP_KEY");
            map.put("sign", sign);
            // HashMap order is unspecified, so the appended pairs can come out in any order. For
            // example, path?a=1&b= becomes path?<time> followed by &a=1, &b=, &timestamp, &appkey
            // and &sign in some order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                uri += "&" + entry.getKey() + "=" + HcHttpRequest.URLEncode(entry.getValue()).replace("+", "%20");
            }


        }
        url = uri;
        LOG.D(uri);
        this.setURI(URI.create(uri));
    }

    /**
     * Splits a sample URL into its query pieces and prints the URL unchanged.
     */
    public static void main(String[] args) {
        String uri = "http://api.example/envwheel/searchMember?orgid=201&account=13800000000&key=示例机构&num=10";
        String[] uriBeginParts = uri.split("\\?");
        if (uriBeginParts.length > 1) {
            String[] params = uriBeginParts[1].split("&");
            for (String param : params) {
                param.split("=");
            }
        }
        System.out.println(uri);
    }


}
