/*
 * A LinearLayout subclass that only forwards the three standard view constructors, so it can be
 * built in code or inflated from XML with attributes and a default style.
 */
package pl.beldaro.common.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SettingsCheckbox extends LinearLayout {
    public SettingsCheckbox(Context context) {
        super(context);
    }

    public SettingsCheckbox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsCheckbox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
