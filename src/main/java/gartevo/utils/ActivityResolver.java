/*
 * Walks a Context's chain of ContextWrapper base contexts and returns the first Activity found, or
 * null when the chain ends in a non-wrapper context or the input is null.
 */
package gartevo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityResolver {
    public static Activity getActivity(Context context) {
        Context c = context;
        Activity activity = null;
        while (c != null) {
            if (c instanceof Activity) {
                activity = (Activity) c;
                c = null;
            } else if (c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            } else {
                c = null;
            }
        }
        return activity;
    }
}
