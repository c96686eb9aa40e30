package pl.seldarel.eskatv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The settings screen's list of rows, which its presenter fills.
 */
public class Settings extends LinearLayout {

    public Settings(Context context) {
        super(context);
    }

    public Settings(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Settings(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
