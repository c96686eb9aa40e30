/*
 * Dispatches fullscreen-on and fullscreen-off ids when a MediaControls view enters or leaves
 * fullscreen, subscribing on attach and unsubscribing on detach.
 */
package utils.uiTrackers;

import gartevo.signals.SignalListener;

import pl.beldaro.common.utils.googleAnalytics.uiTracker.ViewTracker;
import pl.beldaro.common.views.TextureViewPlayer;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.views.widget.MediaControls;

public class MediaControlsTracker extends ViewTracker<MediaControls> {

    @Override
    protected void onAttachView(MediaControls view) {
        // The signal carries the player, but the dispatch ignores it and passes null data.
        view.getOnFullScreenEnter().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                dispatch(R.id.ViewTracker_player_fullscreenOn, null);
            }
        });
        view.getOnFullScreenExit().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                dispatch(R.id.ViewTracker_player_fullscreenOff, null);
            }
        });
    }

    /**
     * Order of removal does not matter: each removeAll(this) drops only the listeners this tracker
     * added to that signal.
     */
    @Override
    protected void onDetachView(MediaControls view) {
        view.getOnFullScreenExit().removeAll(this);
        view.getOnFullScreenEnter().removeAll(this);
    }
}
