/*
 * After every layout pass, equalises the children's size across the layout's axis: height for a
 * horizontal layout, width for a vertical one. Visible children are measured unconstrained and the
 * largest cross-axis size is kept. When it differs from the stored value, a posted runnable writes
 * it into every child's layout params and into the layout's own minimum size. The resulting
 * relayout measures the same maximum again, so no further post follows and the cycle ends.
 */
package gartevo.view.viewGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AligningLinearLayout extends LinearLayout {
    /**
     * -1 can never equal a measured maximum, which is at least 0, so the first layout always posts
     * an alignment.
     */
    private int _minChildHeight = -1;
    private int _minChildWidth = -1;

    /**
     * Runs after the current layout pass instead of changing layout params during onLayout; it
     * also resizes GONE children, which the measuring loop skips.
     */
    private Runnable alignChildren = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);

                if (getOrientation() == HORIZONTAL) {
                    child.getLayoutParams().height = _minChildHeight;
                } else {
                    child.getLayoutParams().width = _minChildWidth;
                }
            }

            if (getOrientation() == HORIZONTAL) {
                setMinimumHeight(_minChildHeight);
            } else {
                setMinimumWidth(_minChildWidth);
            }
        }
    };

    public AligningLinearLayout(Context context) {
        super(context);
    }

    public AligningLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int minSize = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            // Unconstrained (UNSPECIFIED) measurement gives each child's own preferred size, not
            // the size the layout assigned it.
            child.measure(MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));

            int size;
            if (getOrientation() == HORIZONTAL) {
                size = MeasureSpec.getSize(child.getMeasuredHeight());
            } else {
                size = MeasureSpec.getSize(child.getMeasuredWidth());
            }

            if (size > minSize) {
                minSize = size;
            }
        }

        if (getOrientation() == HORIZONTAL) {
            // Example: horizontal children measuring 40, 64 and 52 high give 64; 64 differs from
            // -1, so every child becomes 64 high and the layout's minimum height 64.
            if (minSize != _minChildHeight) {
                _minChildHeight = minSize;
                post(alignChildren);
            }
        } else {
            if (minSize != _minChildWidth) {
                _minChildWidth = minSize;
                post(alignChildren);
            }
        }
    }
}
