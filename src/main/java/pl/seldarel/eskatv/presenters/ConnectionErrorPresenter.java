/*
 * Presenter for the connection error screen. On attach it shows the message and listens for the
 * retry button; on detach it drops that listener.
 */
package pl.seldarel.eskatv.presenters;

import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.beldaro.common.commands.NavigateToScreen;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.model.Screen;
import pl.seldarel.eskatv.views.ConnectionError;

/**
 * Says that the channel could not be loaded; trying again goes back to the splash screen, which
 * loads it again.
 */
public class ConnectionErrorPresenter extends PathNodeViewPresenter<ConnectionError, PathNode> {

    @Inject Resources resources;
    /**
     * A command is requested from the provider on each click rather than one instance being kept.
     */
    @Inject Provider<NavigateToScreen> navigateTo;

    @Override
    protected void onAttachView(ConnectionError view) {
        super.onAttachView(view);
        view.showMessage(resources.getString(R.string.ConnectionError_message), true);
        // The listener is registered with this presenter as its owner, which is what
        // removeAll(this) matches on detach.
        view.getOnTryAgainClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                navigateTo.get().init(Screen.SPLASH_SCREEN).run();
            }
        });
    }

    @Override
    protected void onDetachView(ConnectionError view) {
        super.onDetachView(view);
        // Drops the retry listener, so a detached view can no longer navigate through this
        // presenter.
        view.getOnTryAgainClicked().removeAll(this);
    }
}
