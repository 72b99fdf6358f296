package hc.android.bdtgapp.data;

import org.json.JSONException;
import org.json.JSONObject;

public class RetData {

	public int error_code=0;
	public String reason = "";
	protected JSONObject obj;
	/**
	 * A non-null reason can replace error_code.
	 */
	public RetData(String data) throws JSONException {
		super();
		JSONObject obj = new JSONObject(data);
		error_code = obj.optInt("error_code");

		if(!obj.isNull("reason")){
			this.reason = obj.getString("reason");
			// reason may itself be a JSON object carrying the real error code
			try{
				// JSON without error_code sets the code to 0. Plain text fails to parse and keeps
				// the outer code.
				error_code = new JSONObject(reason).optInt("error_code");
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
