/*
 * Holds one monitored device, or a city entry when type is TYPE_CITY, and carries it between
 * Android components as a Parcelable. The string constructor decodes the name, applies defaults
 * and reads nested ElementInfo readings. toJSONObj writes a subset of the fields back out.
 * writeToParcel and CREATOR must keep the same field order, and setLocate ties the coordinates to
 * the application's current location.
 */
package hc.android.bdtgapp.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.utils.StrUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevInfo implements Parcelable {

	/**
	 * Values for type, which chooses the getDisplayTitle format.
	 */
	public static final int TYPE_DEVICE = 0;
	public static final int TYPE_CITY = 1;

	public String devcode = "";
	public String devname = "";
	public String devip = "";
	public String devmac = "";
	public String devport = "";
	/**设备状态*/
	public String devstatus = "1";
	/**
	 * Not parceled or written to JSON; it changes only through setLocate.
	 */
	private boolean isLocate = false; // 是否定位
	
	/**
	 * Integer online flag carried through the parcel; it is separate from the boolean isOnline,
	 * which is not parceled.
	 */
	public int isonline;

	public boolean isOnline = false;

	/**
	 * Readings from the elementinfo array, filled by the string constructor; they are neither
	 * parceled nor written by toJSONObj.
	 */
	public ArrayList<ElementInfo> eles = new ArrayList<ElementInfo>();

	/**
	 * The default "10" is overwritten by the string constructor's optString, which gives empty
	 * text when the key is missing.
	 */
	public String devuptime = "10";
	/**房间类型*/
	public int roomtypeid = 0;

	public int type = TYPE_DEVICE;

	public boolean open = false;
	public int showType = 0;
	public String showTitle = "";
	public int groupType = 0;

	public boolean isMenu = false; // 是否属于菜单
	public boolean isCur = false; // 是否当前控件

	public String devlight = "";

	public String getIsstate() {
		return isstate;
	}

	public void setIsstate(String isstate) {
		this.isstate = isstate;
	}

	public String isstate = "";

	public String getNormal() {
		return normal;
	}

	public void setNormal(String normal) {
		this.normal = normal;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	private String normal;

	private String state;

	public String cityName = "";
	public int cityId;
	
	public int LocateState = 0;

	public String bindType;
	
	public String isshow;
	
	public String energyMode;

	/**
	 * Latitude and longitude; setLocate treats 0 as unset.
	 */
	public double devlat, devlon;

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
	 * other shifts every later value.
	 */
	public static final Parcelable.Creator<DevInfo> CREATOR = new Creator<DevInfo>() {

		@Override
		public DevInfo[] newArray(int size) {

			return null;
		}

		@Override
		public DevInfo createFromParcel(Parcel source) {
			DevInfo data = new DevInfo();
			data.devcode = source.readString();
			data.devname = source.readString();
			data.devip = source.readString();
			data.devmac = source.readString();
			data.devport = source.readString();
			data.devstatus = source.readString();
			data.devuptime = source.readString();
			data.roomtypeid = source.readInt();
			data.cityName = source.readString();
			data.cityId = source.readInt();
			data.bindType = source.readString();
			data.normal = source.readString();
			data.state = source.readString();
			data.isonline = source.readInt();
			data.devlat = source.readDouble(); // 纬度
			data.devlon = source.readDouble(); // 经度
			data.isshow = source.readString();
			data.energyMode = source.readString();
			data.LocateState = source.readInt();
			return data;
		}
	};

	public DevInfo() {

	}

	/**
	 * For a device named A in city B this returns "A【B】"; a city entry returns only the city name,
	 * and any other type returns an empty string.
	 */
	public String getDisplayTitle() {
		return type == TYPE_CITY ? cityName : type == TYPE_DEVICE ? devname
				+ "【" + cityName + "】" : "";
	}

	public DevInfo(String jsonString) throws JSONException {
		JSONObject obj = new JSONObject(jsonString);
		devcode = obj.optString("devcode");
		// The name arrives URL-encoded; if decoding fails, devname stays at its empty default.
		try {
			devname = URLDecoder.decode(obj.optString("devname"), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		devip = obj.optString("devip");
		devmac = obj.optString("devmac");
		devport = obj.optString("devport");
		// A missing or empty port falls back to 9999.
		if (StrUtil.isEmpty(devport))
			devport = "9999";

		// devstatus keeps its default "1" when the key is absent or JSON null.
		if (!obj.isNull("devstatus")) {
			devstatus = obj.getString("devstatus");
		}
		// The coordinates stay 0 when absent, which setLocate treats as unset.
		if (!obj.isNull("latitude")) {
			devlat = obj.optDouble("latitude");
		}
		if (!obj.isNull("longitude")) {
			devlon = obj.optDouble("longitude");
		}

		devuptime = obj.optString("devuptime");
		roomtypeid = obj.optInt("roomtypeid");

		if (!obj.isNull("elementinfo")) {
			// elementinfo is reparsed from its string form, and each element becomes one
			// ElementInfo in array order.
			JSONArray array = new JSONArray(obj.getString("elementinfo"));
			int n = array.length();
			for (int i = 0; i < n; i++) {
				ElementInfo info = new ElementInfo(array.getJSONObject(i)
						.toString());
				eles.add(info);
			}
		}

		devlight = obj.optString("devlight");

		// optInt gives 0 when aliascode is missing, which triggers the aliasCode fallback below.
		cityId = obj.optInt("aliascode");
		cityName = obj.optString("regionname");

		energyMode = obj.optString("energyMode");
		bindType = obj.optString("bindType");
		isshow = obj.optString("isshow");
		// 小写字段缺失时再读驼峰命名的字段
		if (cityId == 0) {
			cityId = obj.optInt("aliasCode");
		}

		if (TextUtils.isEmpty(cityName)) {
			cityName = obj.optString("regionName");
		}

		devip = StrUtil.checkStr(devip);
		devname = StrUtil.checkStr(devname);

	}

	/**
	 * Writes the lowercase keys the string constructor reads first. elementinfo, devlight,
	 * energyMode and isshow are not written, so they read back as "". devname is written encoded,
	 * as the string constructor decodes it.
	 */
	public JSONObject toJSONObj() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("devcode", devcode);
			obj.put("devname", StrUtil.URLEncode(devname));
			obj.put("devip", devip);
			obj.put("devmac", devmac);
			obj.put("devport", devport);
			obj.put("devstatus", devstatus);
			obj.put("devuptime", devuptime);
			obj.put("roomtypeid", roomtypeid);
			obj.put("aliascode", cityId);
			obj.put("regionname", cityName);
			obj.put("latitude", devlat);
			obj.put("longitude", devlon);
			obj.put("bindType", bindType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * The field order here defines the parcel layout that CREATOR reads. eles, devlight, isstate,
	 * isLocate, isOnline and display fields such as type and showTitle are not written, so they
	 * come back at their defaults.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(devcode);
		dest.writeString(devname);
		dest.writeString(devip);
		dest.writeString(devmac);
		dest.writeString(devport);
		dest.writeString(devstatus);
		dest.writeString(devuptime);
		dest.writeInt(roomtypeid);
		dest.writeString(cityName);
		dest.writeInt(cityId);
		dest.writeString(bindType);
		dest.writeString(normal);
		dest.writeString(state);
		dest.writeInt(isonline);

		dest.writeDouble(devlat); // 纬度
		dest.writeDouble(devlon); // 经度
		dest.writeString(isshow);
		dest.writeString(energyMode);
		dest.writeInt(LocateState);
	}

	/**
	 * Enabling fills the coordinates from the application location only when devlon or devlat is 0
	 * and both location values are non-null; existing nonzero coordinates are kept. Disabling
	 * resets both to 0.
	 */
	public void setLocate(boolean isLocate) {
		this.isLocate = isLocate;
		if (isLocate) {
			if (devlon == 0 || devlat == 0) {
				if (HCApplication.getInstance().myLoc.lon != null
						&& HCApplication.getInstance().myLoc.lat != null) {
					devlon = HCApplication.getInstance().myLoc.lon;
					devlat = HCApplication.getInstance().myLoc.lat;
				}
			}
		} else {
			devlon = 0;
			devlat = 0;
		}

	}

	public boolean isLocate() {
		return isLocate;
	}
}
