package pl.seldarel.eskatv.views;

import android.content.Context;
import android.util.AttributeSet;

import pl.beldaro.common.views.ContentPreloader;

/**
 * The connection error screen's view: a message and a try-again button.
 */
public class ConnectionError extends ContentPreloader {

    public ConnectionError(Context context) {
        super(context);
    }

    public ConnectionError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectionError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
