/*
 * Shows a message in an Android toast, with either the short or the long display duration.
 */
package jp.melbevex.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void dispShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void dispLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

}
