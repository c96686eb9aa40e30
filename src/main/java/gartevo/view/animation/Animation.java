/*
 * Wraps an existing platform animation so its lifecycle events can be observed through signals as
 * well as a single listener. The source constructor installs one bridging listener on the wrapped
 * animation. Each start, repeat and end callback dispatches the matching signal first and then
 * forwards to the listener stored by setAnimationListener. Every other override forwards straight
 * to the wrapped animation, so timing, fill and transformation state live there rather than in the
 * wrapper.
 */
package gartevo.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import gartevo.signals.Signal;

public class Animation extends android.view.animation.Animation {
    /**
     * Subscribers receive the animation object passed by the platform callback, which is the
     * wrapped animation, not this wrapper.
     */
    public Signal<android.view.animation.Animation> onAnimationEnd = new Signal<>();
    public Signal<android.view.animation.Animation> onAnimationRepeat = new Signal<>();
    public Signal<android.view.animation.Animation> onAnimationStart = new Signal<>();
    /**
     * Assigned only by the source constructor; every delegating method below dereferences it, so
     * they need an instance built from a non-null source.
     */
    private android.view.animation.Animation _animation;

    /**
     * Second receiver of each lifecycle callback, notified after the signal; while null, only the
     * signals fire.
     */
    private android.view.animation.Animation.AnimationListener _listener;

    /**
     * Only logs and leaves the wrapped animation null, so delegating methods cannot be used on an
     * instance built this way.
     */
    public Animation() {
        Log.e("", "Wrong use of gartevo.view.animation.Animation! It's wrapper!");
    }

    /**
     * Inflation from XML likewise only logs; the attributes are ignored and nothing is wrapped.
     */
    public Animation(Context context, AttributeSet attrs) {
        Log.e("", "Wrong use of gartevo.view.animation.Animation! It's wrapper!");
    }

    public Animation(android.view.animation.Animation source) {
        _animation = source;
        // A null source gets no bridging listener, so neither the signals nor a stored listener
        // are ever notified.
        if (_animation != null) {
            // This listener takes the wrapped animation's single listener slot; any later direct
            // setAnimationListener call on the source replaces it and cuts off both the signals
            // and the stored listener.
            _animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {
                    // Signal first, then the optional listener; repeat and end keep the same
                    // order.
                    onAnimationStart.dispatch(animation);
                    if (_listener != null) {
                        _listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {
                    onAnimationRepeat.dispatch(animation);
                    if (_listener != null) {
                        _listener.onAnimationRepeat(animation);
                    }
                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                    onAnimationEnd.dispatch(animation);
                    if (_listener != null) {
                        _listener.onAnimationEnd(animation);
                    }
                }
            });
        }
    }

    public android.view.animation.Animation getAnimation() {
        // Null when the wrapper was built from a null source.
        return _animation;
    }

    /**
     * From here on each override forwards to the wrapped animation; the wrapper's own inherited
     * fields are never written by these methods.
     */
    @Override
    public void cancel() {
        _animation.cancel();
    }

    @Override
    public long computeDurationHint() {
        return _animation.computeDurationHint();
    }

    @Override
    public boolean getDetachWallpaper() {
        return _animation.getDetachWallpaper();
    }

    @Override
    public long getDuration() {
        return _animation.getDuration();
    }

    @Override
    public boolean getFillAfter() {
        return _animation.getFillAfter();
    }

    @Override
    public boolean getFillBefore() {
        return _animation.getFillBefore();
    }

    @Override
    public Interpolator getInterpolator() {
        return _animation.getInterpolator();
    }

    @Override
    public int getRepeatCount() {
        return _animation.getRepeatCount();
    }

    @Override
    public int getRepeatMode() {
        return _animation.getRepeatMode();
    }

    @Override
    public long getStartOffset() {
        return _animation.getStartOffset();
    }

    @Override
    public long getStartTime() {
        return _animation.getStartTime();
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        // The wrapped animation applies its own timing and interpolator to fill outTransformation,
        // and its result tells the caller whether the animation is still running.
        return _animation.getTransformation(currentTime, outTransformation, scale);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        return _animation.getTransformation(currentTime, outTransformation);
    }

    @Override
    public int getZAdjustment() {
        return _animation.getZAdjustment();
    }

    @Override
    public boolean hasEnded() {
        return _animation.hasEnded();
    }

    @Override
    public boolean hasStarted() {
        return _animation.hasStarted();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        _animation.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean isFillEnabled() {
        return _animation.isFillEnabled();
    }

    @Override
    public boolean isInitialized() {
        return _animation.isInitialized();
    }

    @Override
    public void reset() {
        _animation.reset();
    }

    @Override
    public void restrictDuration(long durationMillis) {
        _animation.restrictDuration(durationMillis);
    }

    @Override
    public void scaleCurrentDuration(float scale) {
        _animation.scaleCurrentDuration(scale);
    }

    @Override
    public void setAnimationListener(android.view.animation.Animation.AnimationListener listener) {
        _listener = listener;
    }

    @Override
    public void setDetachWallpaper(boolean detachWallpaper) {
        _animation.setDetachWallpaper(detachWallpaper);
    }

    @Override
    public void setDuration(long durationMillis) {
        _animation.setDuration(durationMillis);
    }

    @Override
    public void setFillAfter(boolean fillAfter) {
        _animation.setFillAfter(fillAfter);
    }

    @Override
    public void setFillBefore(boolean fillBefore) {
        _animation.setFillBefore(fillBefore);
    }

    @Override
    public void setFillEnabled(boolean fillEnabled) {
        _animation.setFillEnabled(fillEnabled);
    }

    @Override
    public void setInterpolator(Context context, int resID) {
        _animation.setInterpolator(context, resID);
    }

    @Override
    public void setInterpolator(Interpolator i) {
        _animation.setInterpolator(i);
    }

    @Override
    public void setRepeatCount(int repeatCount) {
        _animation.setRepeatCount(repeatCount);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        _animation.setRepeatMode(repeatMode);
    }

    @Override
    public void setStartOffset(long startOffset) {
        _animation.setStartOffset(startOffset);
    }

    @Override
    public void setStartTime(long startTimeMillis) {
        _animation.setStartTime(startTimeMillis);
    }

    @Override
    public void setZAdjustment(int zAdjustment) {
        _animation.setZAdjustment(zAdjustment);
    }

    @Override
    public void start() {
        _animation.start();
    }

    @Override
    public void startNow() {
        _animation.startNow();
    }

    @Override
    public boolean willChangeBounds() {
        return _animation.willChangeBounds();
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return _animation.willChangeTransformationMatrix();
    }
}
