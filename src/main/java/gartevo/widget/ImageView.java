/*
 * An image view that can show a loading indicator in place of its image until real content is set.
 * A three-state field moves from GONE to GOING_TO_SHOW while a delay runs and then to VISIBLE. The
 * showLoadingIndicator runnable makes the switch, and every image setter calls
 * hideLoadingIndicator first, so setting content cancels or removes the indicator. While the
 * indicator shows, it is centred through computed padding and scale type, and the padding and
 * scale-type getters plus getDrawable report the caller's saved values instead. Attach and detach
 * resume and pause both the pending post and the indicator animation.
 */
package gartevo.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import gartevo.lib.R;

public class ImageView extends android.widget.ImageView {
    protected enum LoadingIndicatorState {
        GOING_TO_SHOW,
        VISIBLE,
        GONE
    }

    /**
     * Only init, showLoadingIndicator, hideLoadingIndicator and the runnable change this; many
     * overrides switch their behaviour on VISIBLE.
     */
    private LoadingIndicatorState _loadingIndicatorState = LoadingIndicatorState.GONE;

    /**
     * Static, so it is created once per process from a throwaway ProgressBar; each view takes its
     * own copy through newDrawable and leaves this instance untouched.
     */
    private static Drawable _defaultDrawable = null;
    /**
     * Drives setImageLevel (found through the "ImageLevel" property name) for indicators that are
     * not Animatable.
     */
    private ObjectAnimator _loadingIndicatorAnimator;
    private Drawable _loadingIndicator = null;
    /**
     * 0 means no resource; the runnable uses it only while _loadingIndicator is null.
     */
    private int _loadingIndicatorResourceId = 0;
    /**
     * Milliseconds to wait before showing. It stays 0 when the view is built without attributes,
     * so such views show the indicator at once.
     */
    private int _loadingIndicatorDelay = 0;
    /**
     * 0 means the indicator drawable's own minimum width is used, and the height field below works
     * the same way.
     */
    private int _loadingIndicatorWidth = 0;
    private int _loadingIndicatorHeight = 0;

    /**
     * Start time of the current wait. The 0 set for the startup indicator makes the elapsed time
     * on attach exceed any delay, so it shows immediately.
     */
    private long _showLoadingIndicatorInvokeTimestamp = 0;

    /**
     * The caller's scale type, restored when the indicator hides; the indicator itself uses
     * CENTER.
     */
    private android.widget.ImageView.ScaleType _scaleType;
    /**
     * The caller's padding, which stays recorded while the indicator's centring padding is
     * applied.
     */
    private Rect _padding;

    protected Runnable showLoadingIndicator = new Runnable() {
        @Override
        public void run() {
            // The state check turns a stale post after hideLoadingIndicator into a no-op; running
            // while VISIBLE reapplies a newly chosen indicator.
            if (_loadingIndicatorState == LoadingIndicatorState.GOING_TO_SHOW
                    || _loadingIndicatorState == LoadingIndicatorState.VISIBLE) {
                _loadingIndicatorState = LoadingIndicatorState.VISIBLE;
                // Stops the animation of whatever drawable is shown before it is replaced.
                stopLoadingIndicatorAnimation();

                // Applying the indicator: a drawable, a resource identifier or an empty image
                if (_loadingIndicator != null) {
                    // Calls go through super because this class's setters would hide the indicator
                    // and record CENTER as the caller's scale type.
                    ImageView.super.setScaleType(android.widget.ImageView.ScaleType.CENTER);
                    ImageView.super.setImageDrawable(_loadingIndicator);
                } else if (_loadingIndicatorResourceId > 0) {
                    ImageView.super.setScaleType(android.widget.ImageView.ScaleType.CENTER);
                    ImageView.super.setImageResource(_loadingIndicatorResourceId);
                } else {
                    ImageView.super.setImageBitmap(null);
                }

                // Updating indicator size and starting the animation
                updateLoadingIndicatorSize();
                startLoadingIndicatorAnimation();
            }
        }
    };

    public ImageView(Context context) {
        super(context);
        init(null);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    protected void init(AttributeSet attrs) {
        // In the layout editor preview none of this runs, so the view behaves as a plain image
        // view there.
        if (!isInEditMode()) {
            Boolean showPreloaderAtStartup = true;

            if (attrs != null) {
                TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.ImageView);

                // Reading the loading indicator attributes
                _loadingIndicatorResourceId = styledAttributes.getResourceId(R.styleable.ImageView_loadingIndicator, 0);
                _loadingIndicatorDelay = styledAttributes.getInt(R.styleable.ImageView_loadingIndicatorDelay, 100);
                // Negative dimensions are clamped to 0, which falls back to the drawable's minimum
                // size.
                _loadingIndicatorWidth = Math.max(styledAttributes.getDimensionPixelOffset(R.styleable.ImageView_loadingIndicatorWidth, 0), 0);
                _loadingIndicatorHeight = Math.max(styledAttributes.getDimensionPixelOffset(R.styleable.ImageView_loadingIndicatorHeight, 0), 0);

                // Whether the loading indicator should be shown by default
                showPreloaderAtStartup = styledAttributes.getInteger(R.styleable.ImageView_loadingIndicatorVisibility, 1) != 2;

                // This must be performed at the end.
                styledAttributes.recycle();
            }

            // Saving the scale type applied for the image
            _scaleType = super.getScaleType();

            // Manually corrects the scale type
            if (_scaleType == android.widget.ImageView.ScaleType.MATRIX) {
                // A view configured with MATRIX gets FIT_CENTER restored after the indicator
                // hides.
                _scaleType = android.widget.ImageView.ScaleType.FIT_CENTER;
            }

            // Saving the original padding of the image
            _padding = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());

            // The shared progress drawable is copied only when no indicator resource was given in
            // attributes.
            if (_loadingIndicatorResourceId == 0) {
                if (_defaultDrawable == null) {
                    ProgressBar testProgress = new ProgressBar(getContext());
                    _defaultDrawable = testProgress.getIndeterminateDrawable();
                }

                if (_defaultDrawable != null) {
                    boolean isDefaultLoadingIndicatorRunning = false;

                    // A running shared drawable is stopped around the copy and restarted
                    // afterwards, so its running state is left as it was.
                    if (_defaultDrawable instanceof Animatable && ((Animatable) _defaultDrawable).isRunning()) {
                        isDefaultLoadingIndicatorRunning = true;
                        ((Animatable) _defaultDrawable).stop();
                    }

                    _loadingIndicator = _defaultDrawable.getConstantState().newDrawable();

                    if (isDefaultLoadingIndicatorRunning) {
                        ((Animatable) _defaultDrawable).start();
                    }
                }
            }

            // Animation (for Drawables that aren't animated yet)
            _loadingIndicatorAnimator = ObjectAnimator.ofInt(this, "ImageLevel", 0, 10000);
            _loadingIndicatorAnimator.setDuration(4000);
            _loadingIndicatorAnimator.setRepeatCount(ValueAnimator.INFINITE);
            _loadingIndicatorAnimator.setInterpolator(new LinearInterpolator());

            // If the loading indicator should be shown at startup, and image is empty
            if (showPreloaderAtStartup &&
                    (getDrawable() == null ||
                    (getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap() == null))) {
                _loadingIndicatorState = LoadingIndicatorState.GOING_TO_SHOW;
                _showLoadingIndicatorInvokeTimestamp = 0L;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // If the indicator state is "going to show", it has to be shown once the delay is over
        if (_loadingIndicatorState == LoadingIndicatorState.GOING_TO_SHOW) {
            // Elapsed time since the wait began, despite the name. Example: delay 100 ms, attached
            // 30 ms after the wait started, so 70 ms are posted below.
            long delay = System.currentTimeMillis() - _showLoadingIndicatorInvokeTimestamp;

            // If the delay is gone, show loading indicator
            if (delay > _loadingIndicatorDelay) {
                showLoadingIndicator.run();
            }

            // If the delay is not over, setup the timer to show indicator when delay is over
            else {
                postDelayed(showLoadingIndicator, _loadingIndicatorDelay - delay);
            }
        }

        // A visible indicator runs again after it was stopped on detach
        else if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE) {
            startLoadingIndicatorAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending show but keeps GOING_TO_SHOW, so the next attach reposts with the
        // remaining time.
        removeCallbacks(showLoadingIndicator);
        // A visible indicator stays VISIBLE but stops animating until the next attach.
        if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE) {
            stopLoadingIndicatorAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLoadingIndicatorSize();
    }

    ///////////////////////////////////////////
    /// Loading indicator management methods //
    ///////////////////////////////////////////

    public void setLoadingIndicator(Drawable drawable) {
        // Clearing the resource id makes the drawable win in the runnable; a null drawable with no
        // resource then shows an empty image.
        _loadingIndicatorResourceId = 0;
        if (_loadingIndicator != drawable) {
            _loadingIndicator = drawable;
            if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE) {
                showLoadingIndicator.run();
            }
        }
    }

    public void setLoadingIndicator(int drawableResourceId) {
        // The runnable checks the drawable before the resource id, so it must be cleared for the
        // resource to take effect; id 0 leaves both empty.
        _loadingIndicator = null;
        if (_loadingIndicatorResourceId != drawableResourceId) {
            _loadingIndicatorResourceId = drawableResourceId;
            if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE) {
                showLoadingIndicator.run();
            }
        }
    }

    public void setLoadingIndicatorDelay(int delay) {
        // Negative values become 0, meaning show at once.
        _loadingIndicatorDelay = delay < 0 ? 0 : delay;
    }

    public int getLoadingIndicatorDelay() {
        return _loadingIndicatorDelay;
    }

    public void showLoadingIndicator() {
        if (_loadingIndicatorState == LoadingIndicatorState.GONE) {
            // Runs while the state is still GONE, so the setter's hideLoadingIndicator only
            // restores padding and does not cancel the state set next.
            setImageBitmap(null);
            _loadingIndicatorState = LoadingIndicatorState.GOING_TO_SHOW;
            if (_loadingIndicatorDelay == 0) {
                // With no delay the indicator appears immediately, attached or not.
                showLoadingIndicator.run();
            } else {
                // Recorded so onAttachedToWindow can compute the remaining wait if the view is not
                // attached yet.
                _showLoadingIndicatorInvokeTimestamp = System.currentTimeMillis();
                if (isViewAttachedToWindow()) {
                    // Posting needs an attached view; a detached view gets its post from
                    // onAttachedToWindow instead.
                    postDelayed(showLoadingIndicator, _loadingIndicatorDelay);
                }
            }
        }
    }

    public void hideLoadingIndicator() {
        // Cancelling the loading indicator if it was not shown yet
        if (_loadingIndicatorState == LoadingIndicatorState.GOING_TO_SHOW) {
            _loadingIndicatorState = LoadingIndicatorState.GONE;
            removeCallbacks(showLoadingIndicator);
        }

        // If the _loadingIndicatorState equals "VISIBLE", then we should erase the loading indicator
        else if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE) {
            _loadingIndicatorState = LoadingIndicatorState.GONE;
            stopLoadingIndicatorAnimation();

            // Resetting the image and restoring the scale type
            super.setImageBitmap(null);
            super.setScaleType(_scaleType);
        }

        // Restoring padding
        if (_padding != null) {
            super.setPadding(_padding.left, _padding.top, _padding.right, _padding.bottom);
        }
    }

    protected void updateLoadingIndicatorSize() {
        // If the preloader is currently shown and image is set
        if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE &&
            super.getDrawable() != null &&
            (!(getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) getDrawable()).getBitmap() != null)) {
            // Centres the indicator by padding. Example: a 201x100 view with a 48x48 indicator
            // gives left round(76.5)=77, right 76, top 26 and bottom 26. An axis where the
            // indicator does not fit gets no padding.
            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;
            int drawableWidth = _loadingIndicatorWidth > 0 ? _loadingIndicatorWidth : super.getDrawable().getMinimumWidth();
            int drawableHeight = _loadingIndicatorHeight > 0 ? _loadingIndicatorHeight : super.getDrawable().getMinimumHeight();

            if (drawableWidth < getWidth()) {
                left = Math.round((getWidth() - drawableWidth) / 2f);
                right = getWidth() - drawableWidth - left;
            }

            if (drawableHeight < getHeight()) {
                top = Math.round((getHeight() - drawableHeight) / 2f);
                bottom = getHeight() - drawableHeight - top;
            }

            // And applying the padding to the view
            super.setPadding(left > 0 ? left : 0, top > 0 ? top : 0, right > 0 ? right : 0, bottom > 0 ? bottom : 0);

            //Applying the image again in order to update the size
            Drawable indicator = super.getDrawable();
            // Clearing to null first makes the platform treat the indicator as a new drawable and
            // recompute its bounds against the new padding.
            super.setImageDrawable(null);
            super.setImageDrawable(indicator);
        }
    }

    protected void startLoadingIndicatorAnimation() {
        Drawable drawable = super.getDrawable();
        // Animatable drawables animate themselves; any other drawable gets the level animator, and
        // no drawable means nothing starts.
        if (drawable != null) {
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            } else {
                _loadingIndicatorAnimator.start();
            }
        }
    }

    protected void stopLoadingIndicatorAnimation() {
        Drawable drawable = super.getDrawable();
        // The level animator is ended whatever kind of drawable is currently shown.
        _loadingIndicatorAnimator.end();
        if (drawable != null && drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    //////////////////////////////////////
    /// ImageView replacement overrides //
    //////////////////////////////////////

    @Override
    public void setImageLevel(int level) {
        // Level updates are dropped only while the indicator is visible and the view is detached;
        // every other call passes through.
        if (_loadingIndicatorState != LoadingIndicatorState.VISIBLE || isViewAttachedToWindow()) {
            super.setImageLevel(level);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Real content replaces the indicator: hiding first restores padding and scale type before
        // the new image is applied.
        hideLoadingIndicator();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        hideLoadingIndicator();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        hideLoadingIndicator();
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        hideLoadingIndicator();
        super.setImageURI(uri);
    }

    @Override
    public Drawable getDrawable() {
        // Reports no image while the indicator shows, so callers never see the indicator drawable.
        return _loadingIndicatorState == LoadingIndicatorState.VISIBLE ? null : super.getDrawable();
    }

    ////////////////////////////////////////////////
    /// Padding overrides for the loading indicator
    ////////////////////////////////////////////////

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Creates the record if init has not set it yet.
        if (_padding == null) {
            _padding = new Rect();
        }

        _padding.left = left;
        _padding.top = top;
        _padding.right = right;
        _padding.bottom = bottom;

        // While the indicator shows, the new padding is only recorded and the centring padding is
        // recomputed; hideLoadingIndicator applies the recorded values.
        if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE) {
            updateLoadingIndicatorSize();
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public int getPaddingStart() {
        // Start and end map to the saved right and left sides according to layout direction,
        // matching the platform's meaning.
        return _loadingIndicatorState == LoadingIndicatorState.VISIBLE
                ? (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? _padding.right : _padding.left)
                : super.getPaddingStart();
    }

    @Override
    public int getPaddingEnd() {
        return _loadingIndicatorState == LoadingIndicatorState.VISIBLE
                ? (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? _padding.left : _padding.right)
                : super.getPaddingEnd();
    }

    @Override
    public int getPaddingLeft() {
        return _loadingIndicatorState == LoadingIndicatorState.VISIBLE ? _padding.left : super.getPaddingLeft();
    }

    @Override
    public int getPaddingRight() {
        return _loadingIndicatorState == LoadingIndicatorState.VISIBLE ? _padding.right : super.getPaddingRight();
    }

    @Override
    public int getPaddingTop() {
        return _loadingIndicatorState == LoadingIndicatorState.VISIBLE ? _padding.top : super.getPaddingTop();
    }

    @Override
    public int getPaddingBottom() {
        return _loadingIndicatorState == LoadingIndicatorState.VISIBLE ? _padding.bottom : super.getPaddingBottom();
    }

    ////////////////////////////////////////////////
    /// Scale type overrides for the loading indicator
    ////////////////////////////////////////////////

    @Override
    public void setScaleType(android.widget.ImageView.ScaleType scaleType) {
        // Always recorded, but applied only when the indicator is not showing; otherwise
        // hideLoadingIndicator applies it.
        _scaleType = scaleType;
        if (_loadingIndicatorState != LoadingIndicatorState.VISIBLE) {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public android.widget.ImageView.ScaleType getScaleType() {
        return _scaleType;
    }

    private boolean isViewAttachedToWindow() {
        // A window token exists only while the view is attached to a window.
        return getWindowToken() != null;
    }
}
