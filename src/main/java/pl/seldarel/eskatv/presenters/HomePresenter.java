/*
 * Wires the home screen's arc menu, player signals and quality setting on attach, and removes the
 * same listeners on detach. Playback goes through play, which cancels any pending request, asks
 * the API for a secure address of the current quality's stream and hands it to the player.
 * onResume calls play only when the player isn't already on that stream, and onPause cancels the
 * request.
 */
package pl.seldarel.eskatv.presenters;

import android.content.res.Resources;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.beldaro.common.commands.NavigateToScreen;
import pl.beldaro.common.settings.Setting;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.commands.ShowMessageDialog;
import pl.seldarel.eskatv.model.Model;
import pl.seldarel.eskatv.model.Quality;
import pl.seldarel.eskatv.model.Screen;
import pl.seldarel.eskatv.service.ApiService;
import pl.seldarel.eskatv.settings.SettingsManager;
import pl.seldarel.eskatv.views.ArcMenu;
import pl.seldarel.eskatv.views.EskaTvPlayer;
import pl.seldarel.eskatv.views.Home;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Plays the channel in the chosen quality: asks the API for a secure address of the channel's
 * stream and gives it to the player. A new quality, or the player's play button, starts it again.
 */
public class HomePresenter extends PathNodeViewPresenter<Home, PathNode> {

    @Inject ApiService apiService;
    @Inject Model model;
    @Inject SettingsManager settingsManager;
    @Inject Handler handler;
    @Inject Resources resources;
    @Inject Provider<ShowMessageDialog> showMessageDialog;
    @Inject Provider<NavigateToScreen> navigateTo;

    /**
     * The latest request; play and onPause unsubscribe it, so only the newest result reaches the
     * player.
     */
    private Subscription subscription;

    @Override
    protected void onAttachView(Home view) {
        super.onAttachView(view);
        ArcMenu arcMenu = (ArcMenu) view.findViewById(R.id.arcMenu);
        // The menu's quality buttons write straight into this setting, which in turn fires the
        // onChanged listener added below.
        arcMenu.setSetting(settingsManager.qualitySetting);
        arcMenu.getOnSettingsSelected().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                navigateTo.get().init(Screen.SETTINGS).run();
            }
        });
        view.getMainPlayer().getOnPlayClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                play();
            }
        });
        view.getMainPlayer().getOnPlayerError().add(new SignalListener<EskaTvPlayer>(this) {
            @Override
            public void onSignal(EskaTvPlayer signal) {
                showMessageDialog.get().init(resources.getString(R.string.Player_error)).run();
            }
        });
        // setValue dispatches only when the quality actually changes, so picking the current
        // quality again doesn't restart playback. For example, going from 360p to 720p fires play,
        // but choosing 360p while on 360p does not.
        settingsManager.qualitySetting.onChanged.add(new SignalListener<Setting<Quality>>(this) {
            @Override
            public void onSignal(Setting<Quality> signal) {
                play();
            }
        });
    }

    @Override
    protected void onDetachView(Home view) {
        super.onDetachView(view);
        ((ArcMenu) view.findViewById(R.id.arcMenu)).getOnSettingsSelected().removeAll(this);
        view.getMainPlayer().getOnPlayClicked().removeAll(this);
        view.getMainPlayer().getOnPlayerError().removeAll(this);
        // The setting belongs to the singleton SettingsManager and outlives the view, so its
        // listener must be removed here or it would keep calling play.
        settingsManager.qualitySetting.onChanged.removeAll(this);
    }

    /**
     * A player that already has the stream of the chosen quality (restored after a rotation, or on
     * coming back to this screen) keeps it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String dataSource = getView().getMainPlayer().getPlayer().getDataSource();
        // Requires the channel to be in the model already. A null source, or one not starting with
        // the stream address for the current quality, needs a new stream. For example, after a
        // switch from 360p to 720p, the old 360p source fails the prefix test and play runs.
        if (dataSource == null || !dataSource.startsWith(getStreamUri()))
            play();
    }

    private String getStreamUri() {
        return model.channel.getValue().getStreamUri(settingsManager.qualitySetting.getValue());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a pending request, so its result isn't delivered to the player while the screen is
        // paused.
        if (subscription != null)
            subscription.unsubscribe();
    }

    private void play() {
        final EskaTvPlayer player = getView().getMainPlayer();
        player.showAudioImagePlaceholder(settingsManager.qualitySetting.getValue() == Quality.AUDIO);
        player.showLoader();
        // Cancels the older request first, so a late answer for a previous quality can't replace
        // the newer stream.
        if (subscription != null)
            subscription.unsubscribe();
        // The request runs on the io scheduler and its callbacks are posted through the injected
        // Handler, so the callbacks that touch the player run on that handler's thread.
        subscription = apiService.getSecureUrl(getStreamUri())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(handler::post))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String secureUrl) {
                        player.setDataSource(secureUrl);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        player.stopPlayback();
                        showMessageDialog.get().init(resources.getString(R.string.Player_error)).run();
                    }
                });
    }
}
