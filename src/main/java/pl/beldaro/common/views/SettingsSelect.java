/*
 * A plain LinearLayout subclass; its three constructors only pass the context, attributes and
 * default style on.
 */
package pl.beldaro.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SettingsSelect extends LinearLayout {
    public SettingsSelect(Context context) {
        super(context);
    }

    public SettingsSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsSelect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
