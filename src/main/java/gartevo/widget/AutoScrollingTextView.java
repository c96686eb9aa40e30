/*
 * Configures a single-line text view whose text scrolls as an endlessly repeating marquee,
 * applying these settings before the base class's own init runs.
 */
package gartevo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class AutoScrollingTextView extends TextView {
    public AutoScrollingTextView(Context context) {
        super(context);
    }

    public AutoScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(AttributeSet attrs) {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit; the setSelected call below matters because the
        // platform only runs a marquee on a selected or focused view.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setLines(1);
        setSelected(true);
        setSingleLine(true);

        super.init(attrs);
    }
}
