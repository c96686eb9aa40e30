/*
 * Holds layout constants read from integer resources: init sets SMARTPHONE, TABLET and the current
 * layout for callers to compare, and all stay 0 before init.
 */
package pl.beldaro.common.utils;

import android.content.res.Resources;

import pl.beldaro.common.R;

public class LayoutTypeUtil {
    public static int SMARTPHONE;
    public static int TABLET;
    
    private static int _layout;
    
    public static void init(Resources res) {
        SMARTPHONE = res.getInteger(R.integer.Layout_smartphone);
        TABLET = res.getInteger(R.integer.Layout_tablet);
        _layout = res.getInteger(R.integer.Layout_layout);
    }
    
    public static int getLayout() {
        return _layout;
    }
}
