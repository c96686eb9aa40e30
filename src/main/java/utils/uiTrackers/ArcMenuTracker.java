/*
 * Reports quality choices made in an ArcMenu through ViewTracker.dispatch, with one id per
 * quality. It subscribes when a view is attached and unsubscribes on detach.
 */
package utils.uiTrackers;

import gartevo.signals.SignalListener;

import pl.beldaro.common.utils.googleAnalytics.uiTracker.ViewTracker;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.model.Quality;
import pl.seldarel.eskatv.views.ArcMenu;

public class ArcMenuTracker extends ViewTracker<ArcMenu> {

    @Override
    protected void onAttachView(ArcMenu view) {
        view.getOnQualitySelected().add(new SignalListener<Quality>(this) {
            @Override
            public void onSignal(Quality signal) {
                // Each listed quality dispatches its own resource id with null data. A Quality
                // value not listed in the switch dispatches nothing.
                switch (signal){
                    case AUDIO:
                        dispatch(R.id.ViewTracker_fab_audio, null);
                        break;
                    case QUALITY_144p:
                        dispatch(R.id.ViewTracker_fab_144p, null);
                        break;
                    case QUALITY_360p:
                        dispatch(R.id.ViewTracker_fab_360p, null);
                        break;
                    case QUALITY_720p:
                        dispatch(R.id.ViewTracker_fab_720p, null);
                        break;
                }
            }
        });
    }

    /**
     * removeAll(this) drops the listener added in onAttachView, because that listener was
     * registered with this tracker as its owner.
     */
    @Override
    protected void onDetachView(ArcMenu view) {
        view.getOnQualitySelected().removeAll(this);
    }
}
