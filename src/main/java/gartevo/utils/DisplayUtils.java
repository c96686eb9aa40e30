package gartevo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

	/**
	 * The screen's physical density as a scale of 160 dpi, read from its horizontal dpi rather than
	 * from the density bucket the system rounds it to.
	 */
	public static float getRealDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;
	}
}
