/*
 * A CheckBox whose constructors call setCustomFont outside the layout editor; that method has an
 * empty body here, so the checkbox keeps the platform's default typeface.
 */
package hc.android.bdtgapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxX extends CheckBox 
{
	public CheckBoxX(Context context) 
	{
		super(context);
		if(!isInEditMode()) {
			setCustomFont(context);
		}
	}
	
	public CheckBoxX(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		if(!isInEditMode()) {
			setCustomFont(context);
		}
	}
	
	public CheckBoxX(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		if(!isInEditMode()) {
			setCustomFont(context);
		}
	}  

	public  void setCustomFont(Context ctx) {
	}
}
