/*
 * A LinearLayout subclass with nothing beyond the three standard constructors, for use from code
 * or XML layouts.
 */
package pl.beldaro.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SettingsLink extends LinearLayout {
    public SettingsLink(Context context) {
        super(context);
    }

    public SettingsLink(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsLink(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
