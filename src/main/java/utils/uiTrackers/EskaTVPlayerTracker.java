/*
 * Dispatches play and pause ids for an EskaTvPlayer's inner player, adding the listeners on attach
 * and removing them on detach.
 */
package utils.uiTrackers;

import gartevo.signals.SignalListener;

import pl.beldaro.common.utils.googleAnalytics.uiTracker.ViewTracker;
import pl.beldaro.common.views.TextureViewPlayer;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.views.EskaTvPlayer;

public class EskaTVPlayerTracker extends ViewTracker<EskaTvPlayer> {

    @Override
    protected void onAttachView(EskaTvPlayer view) {
        // Only resumed playback dispatches the play id; the player's initial start signal is not
        // subscribed here, so it dispatches nothing.
        view.getPlayer().getOnPlaybackResumed().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                dispatch(R.id.ViewTracker_player_play, null);
            }
        });
        view.getPlayer().getOnPlaybackPaused().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                dispatch(R.id.ViewTracker_player_pause, null);
            }
        });
    }

    /**
     * Both listeners were registered with this tracker as owner, so these two removeAll calls drop
     * them.
     */
    @Override
    protected void onDetachView(EskaTvPlayer view) {
        view.getPlayer().getOnPlaybackResumed().removeAll(this);
        view.getPlayer().getOnPlaybackPaused().removeAll(this);
    }
}
