/*
 * Root view of the activity that, once its XML children are inflated, looks up two child groups by
 * id and hands them out: one for screens and one for overlays stacked above them.
 */
package pl.seldarel.eskatv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import pl.seldarel.eskatv.R;

/**
 * Root of the activity: screens go into the container, pop-ups into the overlay container above it.
 */
public class Main extends FrameLayout {

    private ViewGroup container;
    private ViewGroup overlayContainer;

    public Main(Context context) {
        super(context);
    }

    public Main(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Main(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run here rather than in a constructor because the children exist only after
        // inflation; before onFinishInflate both getters return null.
        container = (ViewGroup) findViewById(R.id.container);
        overlayContainer = (ViewGroup) findViewById(R.id.overlayContainer);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ViewGroup getOverlayContainer() {
        return overlayContainer;
    }
}
