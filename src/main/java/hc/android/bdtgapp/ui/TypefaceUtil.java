/*
 * Lazily loads the asset font into a static field under a class lock and returns that one Typeface
 * on every later call, whatever context is passed.
 */
package hc.android.bdtgapp.ui;

import android.content.Context;
import android.graphics.Typeface;

/** 
 * 自定义的读取字体 
 */
public class TypefaceUtil
{  
	private static Typeface typeface = null;

    public static synchronized Typeface getTypeface(Context context)
    {  
        if (typeface == null)  
        {  
        	typeface = Typeface.createFromAsset(context.getAssets(),  
                    "fonts/wryh.TTF");  
        }
        return typeface;
    }  
}
