/*
 * Static helpers that show a short or long Toast from text or a string resource id; the private
 * constructor throws, so instantiation always fails.
 */
package hc.android.bdtgapp.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    
    public static void showShort(Context context, CharSequence message) {
        // Concatenating with "" means a null message shows the text "null" instead of throwing.
        Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();
    }

 
    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, ""+message, Toast.LENGTH_LONG).show();
    }
   
    public static void showShort(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

   
    public static void showLong(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
