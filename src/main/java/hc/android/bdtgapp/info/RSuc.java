/*
 * Plain result holder with public fields; only data1 has a default, the empty string.
 */
package hc.android.bdtgapp.info;

public class RSuc {
	public int error_code;
	public String reason;
	public int reqCode;
	public String data1 = "";
	public String base;
	public int data2;
}
