/*
 * Starts the channel request on each resume and cancels it on pause, so returning to the splash
 * screen loads the channel afresh.
 */
package pl.seldarel.eskatv.presenters;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.beldaro.common.commands.NavigateToScreen;
import pl.seldarel.eskatv.model.Channel;
import pl.seldarel.eskatv.model.Model;
import pl.seldarel.eskatv.model.Screen;
import pl.seldarel.eskatv.service.ApiService;
import pl.seldarel.eskatv.views.Splash;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the channel off the main thread while the splash shows its progress, keeps it in the model
 * and opens the home screen; when it can't be loaded, opens the connection error screen.
 */
public class SplashPresenter extends PathNodeViewPresenter<Splash, PathNode> {

    @Inject ApiService apiService;
    @Inject Model model;
    @Inject Handler handler;
    @Inject Provider<NavigateToScreen> navigateTo;

    private Subscription subscription;

    @Override
    protected void onResume() {
        super.onResume();
        getView().showPreloader();
        // The subscription is kept so onPause can cancel it; the callbacks run through the
        // injected Handler.
        subscription = apiService.getChannel()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(handler::post))
                .subscribe(new Action1<Channel>() {
                    @Override
                    public void call(Channel channel) {
                        // The channel is stored before navigating, because the home presenter
                        // reads it from the shared model as soon as it resumes.
                        model.channel.setValue(channel);
                        navigateTo.get().init(Screen.HOME).run();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // Any error from the request leads to the error screen, whose retry comes
                        // back here.
                        navigateTo.get().init(Screen.CONNECTION_ERROR).run();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsubscribing keeps a late result from storing the channel or navigating after the
        // screen has paused.
        subscription.unsubscribe();
    }
}
