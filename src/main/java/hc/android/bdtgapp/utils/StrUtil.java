/*
 * String checks and conversions for form input and server replies.
 */
package hc.android.bdtgapp.utils;

import hc.android.bdtgapp.http.HcHttpRequest;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class StrUtil {
	private static final Pattern FULLNAME = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
	private static final int[] CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CARD_CHECKS = "10X98765432";

	public static boolean isEmpty(String str) {
		// null and whitespace-only strings both count as empty.
		return str == null || str.trim().length() == 0;
	}

	public static String URLEncode(String str) {
		return HcHttpRequest.URLEncode(str);
	}

	/**
	 * null及"null"都当作空串
	 */
	public static String checkStr(String str) {
		return str == null || "null".equals(str) ? "" : str;
	}

	/**
	 * 上传用的日期：去掉分隔符，只留数字
	 */
	public static String getDateStr(String date) {
		// After checkStr, every non-digit is dropped, so "12:34" becomes "1234" and null gives "".
		return checkStr(date).replaceAll("[^0-9]", "");
	}

	/**
	 * 服务器的出错信息可能是包着reason的JSON
	 */
	public static String getErrMsg(String msg) {
		try {
			// Text that is not a JSON object throws and is returned as is; JSON without reason
			// also returns the original text.
			return new JSONObject(msg).optString("reason", msg);
		} catch (Exception e) {
			return msg;
		}
	}

	/**
	 * 中文姓名，2到15个字，少数民族姓名可用·分隔
	 */
	public static boolean validateFullname(String name) {
		// Length counts chars, so each · counts toward the 15.
		return name != null && name.length() >= 2 && name.length() <= 15 && FULLNAME.matcher(name).matches();
	}

	/**
	 * 18位身份证号，末位为校验码
	 */
	public static boolean validateCardNo(String card) {
		// Format first: 17 digits, then a digit, X or x.
		if (card == null || !card.matches("^\\d{17}[0-9Xx]$"))
			return false;
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Weighted digit sum; a sum of 100 gives 100 % 11 = 1, which selects '0' from
			// CARD_CHECKS.
			sum += (card.charAt(i) - '0') * CARD_WEIGHTS[i];
		}
		// toUpperCase lets a lowercase x match X.
		return Character.toUpperCase(card.charAt(17)) == CARD_CHECKS.charAt(sum % 11);
	}
}
