// Stand-in for ArcLayout (com.ogaclejapan.arclayout), which no registry serves: a small ViewGroup
// that lays its children out on a quarter circle around its bottom-right corner.
package com.ogaclejapan.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Children that are not GONE are centred on a quarter circle whose centre is the bottom-right
 * corner of the content area (inside the padding), each in the middle of an equal slice of the
 * arc, from left of the corner (the first) to above it (the last); a single child sits at 45
 * degrees. Radius = min(width, height) - half the largest child size.
 */
public class ArcLayout extends ViewGroup {

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = 0;
        int largest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                largest = Math.max(largest, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
                count++;
            }
        }
        // Wrap-content size: a radius at which neighbouring children, one largest size apart
        // (centre to centre), do not overlap, plus half a child beyond the arc.
        double radius = largest;
        if (count > 1) {
            radius = largest / (2 * Math.sin(Math.PI / 4 / (count - 1)));
        }
        int side = (int) Math.ceil(radius + largest / 2.0);
        setMeasuredDimension(
                resolveSize(side + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(side + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        int width = right - getPaddingLeft();
        int height = bottom - getPaddingTop();
        int count = 0;
        int largest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                largest = Math.max(largest, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
                count++;
            }
        }
        double radius = Math.max(0, Math.min(width, height) - largest / 2.0);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child sits in the middle of its equal slice of the arc, so none is cut off.
            double degrees = 90.0 * (index + 0.5) / count;
            double angle = Math.toRadians(degrees);
            int centreX = (int) Math.round(right - radius * Math.cos(angle));
            int centreY = (int) Math.round(bottom - radius * Math.sin(angle));
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            child.layout(centreX - childWidth / 2, centreY - childHeight / 2,
                    centreX - childWidth / 2 + childWidth, centreY - childHeight / 2 + childHeight);
            index++;
        }
    }
}
