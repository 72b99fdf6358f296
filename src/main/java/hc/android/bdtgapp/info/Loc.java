/*
 * Location fix with address and city text; lat and lon stay null until known.
 */
package hc.android.bdtgapp.info;

import java.io.Serializable;

/**
 * 定位信息
 * 
 */
public class Loc implements Serializable {
	public Double lat = null;
	public Double lon = null;
	public String address = "";
	public String cityName = "";
}
