package pl.seldarel.eskatv.views;

import android.content.Context;
import android.util.AttributeSet;

import pl.beldaro.common.views.ContentPreloader;

/**
 * The splash screen's view, which shows the progress while the channel loads.
 */
public class Splash extends ContentPreloader {

    public Splash(Context context) {
        super(context);
    }

    public Splash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Splash(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
