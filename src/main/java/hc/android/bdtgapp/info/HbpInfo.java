/*
 * Holds a name and URL pair parsed from the result object of a JSON response. The two strings pass
 * through a Parcel in the order name, then url.
 */
package hc.android.bdtgapp.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class HbpInfo implements Parcelable{

	public String name;
	public String url;
   /**
    * Set only through setType; it is neither read from JSON nor parceled.
    */
   public int type;
	   
	
	public static final Parcelable.Creator<HbpInfo> CREATOR = new Creator<HbpInfo>() {
	
		@Override
		public HbpInfo[] newArray(int size) {
	
			return null;
		}
	
		@Override
		public HbpInfo createFromParcel(Parcel source) {
			HbpInfo data = new HbpInfo();
			data.name = source.readString();
			data.url = source.readString();
			return data;
		}
	};

	public HbpInfo(String result) throws Exception {
		JSONObject jo = new JSONObject(result);
		
		// A key that is left out or JSON null keeps its field null.
		if (!jo.isNull("result")) {
			JSONObject obj = new JSONObject(jo.getString("result"));
		
			if (!obj.isNull("name")) {
                name = obj.getString("name");
			}
			
			if (!obj.isNull("url")) {
				url = obj.getString("url");
			}			
		}
	}


    public HbpInfo() {
		
	}

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(url);
		
	}

    public void setType(int type) {
        this.type = type;
    }


	
}
