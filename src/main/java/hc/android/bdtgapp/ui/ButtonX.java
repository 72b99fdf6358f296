/*
 * A Button that, in each constructor outside the layout editor's preview, replaces its typeface
 * with the one TypefaceUtil loads and caches, so every such button shares one asset font instance.
 */
package hc.android.bdtgapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonX extends Button 
{
	
	
	
	public ButtonX(Context context) 
	{
		super(context);
		if(!isInEditMode()) {
			setCustomFont(context);
		}
	}
	
	public ButtonX(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		if(!isInEditMode()) {
			setCustomFont(context);
		}
	}
	
	public ButtonX(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		if(!isInEditMode()) {
			setCustomFont(context);
		}
	}  

	public  void setCustomFont(Context ctx) {
		this.setTypeface(TypefaceUtil.getTypeface(ctx));
	}
}
