/*
 * Shows a short message in the app's own toast layout instead of the default one. Each overload
 * inflates my_toast, puts the text into its toast_text view, and places the toast at the bottom
 * center, raised by the float_dup_display_height dimension. The two differ only in whether the
 * text comes from a string resource id or a literal string.
 */
package cn.hi321.browser.utils;

import cn.hi321.browser.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class MyToast {

	public static void makeText(Context context, int resId, int duration) {

		Toast toast = new Toast(context);
		LayoutInflater inflate = LayoutInflater.from(context);
		// With a null parent, the layout parameters declared on the layout's root are not applied.
		View layout = inflate.inflate(R.layout.my_toast, null);

		TextView toast_TextView = (TextView) layout
				.findViewById(R.id.toast_text);

		// resId must name a string resource; setText(int) throws Resources.NotFoundException
		// otherwise.
		toast_TextView.setText(resId);

		toast.setView(layout);
		toast.setDuration(duration);
		// With BOTTOM gravity, the y offset lifts the toast up from the screen's bottom edge by
		// that many pixels.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, context.getResources()
				.getDimensionPixelSize(R.dimen.float_dup_display_height));

		toast.show();

	}

	public static void makeText(Context context, String text, int duration) {

		Toast toast = new Toast(context);
		LayoutInflater inflate = LayoutInflater.from(context);
		View layout = inflate.inflate(R.layout.my_toast, null);

		TextView toast_TextView = (TextView) layout
				.findViewById(R.id.toast_text);

		toast_TextView.setText(text);

		toast.setView(layout);
		toast.setDuration(duration);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, context.getResources()
				.getDimensionPixelSize(R.dimen.float_dup_display_height));

		toast.show();

	}

}
