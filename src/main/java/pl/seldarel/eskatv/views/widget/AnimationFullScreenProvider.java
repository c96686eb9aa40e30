/*
 * Produces fullscreen without changing the activity's orientation: it rotates the player's parent
 * view by 90 degrees and scales and shifts it with a 600 ms property animation, and it hides the
 * status bar through the window's fullscreen flag. While an animation runs the orientation field
 * stays CHANGING, so toggleFullscreen ignores taps. A shared animator listener pauses playback at
 * the start; at the end it restarts playback, reads the parent's rotation to pick the final
 * orientation and raises the matching signal.
 */
package pl.seldarel.eskatv.views.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;

import gartevo.utils.ActivityResolver;

public class AnimationFullScreenProvider extends FullScreenProvider {
    protected Orientation orientation = Orientation.PORTRAIT;

    public AnimationFullScreenProvider(Context ctx) {
        super(ctx);
    }

    @Override
    public Orientation getOrientation()
    {
        return orientation;
    }

    protected void goToFullscreen() {

        Activity activity = ActivityResolver.getActivity(context);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Needs a parent that has been measured and a player already set through setPlayer; the
        // sizes come from the last layout pass.
        int width = ((View) player.getParent()).getMeasuredWidth();
        int height = ((View) player.getParent()).getMeasuredHeight();
        float ratio = (float)height/(float)width;


        int[] location = new int[2];
        ((View) player.getParent()).getLocationInWindow(location);

        // Both scales reduce to heightPixels / width, so scaling is uniform: a 1080x608 parent on
        // a 1920-pixel-tall screen scales by about 1.78 in both axes, making its width span the
        // screen height after the turn. The shift uses integer division: with location[1] at 200,
        // (960 - 200) / 2 gives 380.
        animateFullScreen(0, 90, (float) metrics.heightPixels / width, (metrics.heightPixels*ratio) / height, (metrics.heightPixels/2  - location[1])/2);

    }

    private void animateFullScreen(float startRotation, float endRotation, float scaleX, float scaleY,float translationY) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(player.getParent(),
                PropertyValuesHolder.ofFloat("rotation", startRotation, endRotation),
                PropertyValuesHolder.ofFloat("scaleX", scaleX),
                PropertyValuesHolder.ofFloat("scaleY", scaleY),
                PropertyValuesHolder.ofFloat("translationY", translationY));
        anim.setDuration(600);
        // The anticipate interpolator first moves slightly backward before heading to the end
        // values.
        anim.setInterpolator(new AnticipateInterpolator());

        anim.addListener(fullScreenAnimationListener);
        anim.start();
    }

    protected void escapeFullScreen() {

        Activity activity = ActivityResolver.getActivity(context);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Rotation runs explicitly from 90 back to 0, while scale and shift animate from their
        // current values to the identity.
        animateFullScreen(90, 0, 1, 1,  0);
    }


    private Animator.AnimatorListener fullScreenAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            player.pausePlayback();
            orientation = Orientation.CHANGING;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            player.start();
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = ActivityResolver.getActivity(context);
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // a rotated parent means the player now fills the screen sideways
            float rotation =((View) player.getParent()).getRotation();
            if(rotation > 0) {
                orientation = Orientation.LANDSCAPE;
                onFullScreenOn.dispatch();
            }
            else {
                // Listeners of onFullScreenOff run while getOrientation still reports CHANGING,
                // because the field is set after the dispatch.
                onFullScreenOff.dispatch();
                orientation = Orientation.PORTRAIT;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
}
