/*
 * A TextView that applies the shared TypefaceUtil font in each constructor outside edit mode and
 * always reports itself focused, which lets a marquee ellipsize setting scroll long text without
 * the view holding real focus.
 */
package hc.android.bdtgapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewX extends TextView 
{
	
	public TextViewX(Context context) 
	{
		super(context);
		if(!isInEditMode()) {
			setCustomFont(context);
		}
	}
	
	public TextViewX(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		if(!isInEditMode()) {
			setCustomFont(context);
		}
	}
	
	public TextViewX(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		if(!isInEditMode()) {
			setCustomFont(context);
		}
	}  

	public  void setCustomFont(Context ctx) {
		this.setTypeface(TypefaceUtil.getTypeface(ctx));
	}

	/**
	 * 文字过长自动变为跑马灯模式需要调用
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
