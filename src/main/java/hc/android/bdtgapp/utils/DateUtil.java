/*
 * Converts between Date and text with a new SimpleDateFormat per call, using "yyyy-MM-dd HH:mm" by
 * default, and renders a past time as a relative Chinese label.
 */
package hc.android.bdtgapp.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * 将字符串转位日期类型
	 * 
	 * @param sdate
	 * @return
	 */
	public static Date strToDate(String sdate,String format) {
		// Starting from the current time means a string that fails to parse yields now instead of
		// null.
		Date d = new Date();
		DateFormat formater = new SimpleDateFormat(format);
		try {
			d = formater.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	// format:"yyyy-MM-dd HH:mm"
	/**
	 * 日期转化为指定格式的字符串
	 * @param date Date类型日期
	 * @return 字符串
	 */
	public static String DateToStr(Date date) { 
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
	    String str = format.format(date); 
	    return str; 
	} 
	/**
	 * 将字符串转位日期类型
	 * "yyyy-MM-dd HH:mm"
	 * @param sdate
	 * @return
	 */
	public static Date strToDate(String sdate) {
		return strToDate(sdate,"yyyy-MM-dd HH:mm");
	}


	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getNowDateString()
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}
	
	public static String getDateSub(String getTime) {
		Date mCurrenDate = new Date();
		// Input must match "yyyy年MM月dd日 HH:mm"; unparsable text becomes now and so reads as "刚刚".
		Date mOtherDate = strToDate(getTime,"yyyy年MM月dd日 HH:mm");
		
		long diff = mCurrenDate.getTime() - mOtherDate.getTime();
		// Whole-unit truncation picks the largest unit: a 90-minute gap gives 0 days, then 1 hour,
		// so "1小时前"; a future time gives a negative diff and falls through to "刚刚".
		long days = diff / (1000 * 60 * 60 * 24);
		String sub_str="";
		if (days>0) {
			sub_str=days+"天前";
		} else {
			days=diff / (1000 * 60 * 60);
			if (days>0) {
				sub_str=days+"小时前";
			} else {
				days=diff / (1000 * 60);
				if (days>0) {
					sub_str=days+"分钟前";
				} else {
					sub_str="刚刚";
				}
			}
		}	
		return sub_str;
	}
}
