/*
 * Enters fullscreen by asking the activity for landscape orientation and leaves it by asking for
 * portrait, raising the matching signal before each request.
 */
package pl.seldarel.eskatv.views.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import gartevo.utils.ActivityResolver;

public class OrientationFullScreenProvider extends FullScreenProvider {


    public OrientationFullScreenProvider(Context ctx) {
        super(ctx);
    }

    @Override
    public  Orientation getOrientation()
    {
        Activity activity = ActivityResolver.getActivity(context);
        // Reads the requested orientation, not the current one; only an exact
        // SCREEN_ORIENTATION_LANDSCAPE counts, and a missing activity or any other value reports
        // PORTRAIT, so CHANGING is never returned.
        if(activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            return  Orientation.LANDSCAPE;
        }
        return  Orientation.PORTRAIT;
    }

    protected void goToFullscreen() {
        onFullScreenOn.dispatch();
        Activity activity = ActivityResolver.getActivity(context);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }


    protected void escapeFullScreen() {
        onFullScreenOff.dispatch();
        Activity activity = ActivityResolver.getActivity(context);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


}
