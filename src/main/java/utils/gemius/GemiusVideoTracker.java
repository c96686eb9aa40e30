/*
 * Reports playback of the app's video player to the Gemius stream SDK. A ViewHierarchyObserver
 * signals when an EskaTvPlayer view is added to or removed from the view hierarchy. On add, the
 * tracker builds a new SDK Player and program and subscribes to that view's playback signals; on
 * remove, it unsubscribes them. Each playback signal becomes a program event, and a change to the
 * quality setting starts a new program. init must supply the config before any player view is
 * added, because building the SDK player and program reads it.
 */
package utils.gemius;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.gemius.sdk.stream.EventProgramData;
import com.gemius.sdk.stream.Player;
import com.gemius.sdk.stream.PlayerData;
import com.gemius.sdk.stream.ProgramData;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;
import gartevo.signals.SignalListener;

import pl.beldaro.common.settings.Setting;
import pl.beldaro.common.views.TextureViewPlayer;
import pl.seldarel.eskatv.model.Quality;
import pl.seldarel.eskatv.settings.SettingsManager;
import pl.seldarel.eskatv.views.EskaTvPlayer;

/**
 * Klasa do zliczania tego, co dzieje się z playerem video (Gemius Stream).
 */
@Singleton
public class GemiusVideoTracker {

    /**
     * config is set by init; gemiusPlayer is replaced with a new SDK player every time a player
     * view is added.
     */
    GemiusConfig config;
    Player gemiusPlayer;
    private static final String PLAYER_ID = "videoPlayer";
    /**
     * The program last sent to the SDK. It is null after a stop, which makes the next event
     * register a new program first.
     */
    private ProgramData programData;
    SettingsManager settingsManager;

    @Inject
    public GemiusVideoTracker(ViewHierarchyObserver viewHierarchyObserver,
                              SettingsManager settingsManager){
        viewHierarchyObserver.addViewHierarchyChangeListener(new ViewHierarchyObserver.OnViewHierarchyChangeListener() {
            @Override
            public void onViewAdded(Activity activity, ViewGroup parent, View view) {
                GemiusVideoTracker.this.onViewAdded(activity, view);
            }

            @Override
            public void onViewRemoved(Activity activity, ViewGroup parent, View view) {
                GemiusVideoTracker.this.onViewRemoved(activity, view);
            }
        });

        this.settingsManager = settingsManager;
        // Starts a new program on every quality change, so later events report the new quality.
        // This path calls gemiusPlayer, which is assigned only after a player view has been added.
        settingsManager.qualitySetting.onChanged.add(new SignalListener<Setting<Quality>>(this) {
            @Override
            public void onSignal(Setting<Quality> signal) {
                createNewGemiusProgram();
            }
        });
    }

    /**
     * Set by the injector after the constructor returns, so it is first read when
     * createNewGemiusPlayer runs.
     */
    @Inject
    Application application;

    /**
     * Order matters: the SDK player must exist before createNewGemiusProgram calls newProgram on
     * it.
     */
    private void onViewAdded(Activity activity, View view){
        if(view instanceof EskaTvPlayer){
            gemiusPlayer = createNewGemiusPlayer();
            createNewGemiusProgram();
            createListeners(((EskaTvPlayer) view).getPlayer());
        }

    }

    /**
     * Only drops the signal listeners. gemiusPlayer and programData keep their values until the
     * next view is added.
     */
    private void onViewRemoved(Activity activity, View view){
        if(view instanceof EskaTvPlayer){
            removeListeners(((EskaTvPlayer) view).getPlayer());
        }

    }

    public void init(GemiusConfig config){
        this.config = config;
    }

    private Player createNewGemiusPlayer(){
        Player player = new Player(
                PLAYER_ID,
                config.getGemiusHitCollector(),
                config.getGemiusScript(),
                new PlayerData());
        player.setContext(application);

        return player;
    }

    /**
     * Builds program metadata from the config and the current quality setting. It keeps the
     * metadata in programData, which later events check, and registers it under the configured
     * program id.
     */
    private void createNewGemiusProgram(){
        ProgramData programData = new ProgramData();
        programData.setTypology(config.getGemiusTypology());
        programData.setDuration(-1);
        programData.setName(config.getGemiusName());
        programData.setQuality(settingsManager.qualitySetting.getValue().toString());
        programData.addCustomParameter("APLIKACJA", config.getAppId());
        programData.addCustomParameter("KAF", config.getGemiusKaf());
        programData.addCustomParameter("BRN", config.getGemiusBrand());
        programData.setProgramType(ProgramData.ProgramType.VIDEO);

        this.programData = programData;

        gemiusPlayer.newProgram(config.getGemiusProgramId(), programData);
    }

    /**
     * Every listener is registered with this tracker as its owner, which is what lets
     * removeListeners drop them with removeAll(this). Signals map to events as follows: buffering
     * start sends BUFFER; buffering end, playback start and playback resume send PLAY; pause sends
     * PAUSE; stop sends STOP.
     */
    private void createListeners(TextureViewPlayer player) {
        player.getOnBufferingStarted().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                sendProgramEvent(signal, Player.EventType.BUFFER);
            }
        });

        player.getOnBufferingEnded().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                sendProgramEvent(signal, Player.EventType.PLAY);
            }
        });

        player.getOnPlaybackStarted().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                sendProgramEvent(signal, Player.EventType.PLAY);
            }
        });

        player.getOnPlaybackResumed().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                sendProgramEvent(signal, Player.EventType.PLAY);
            }
        });

        player.getOnPlaybackPaused().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                sendProgramEvent(signal, Player.EventType.PAUSE);
            }
        });

        player.getOnPlaybackStopped().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                sendProgramEvent(signal, Player.EventType.STOP);
                // Cleared after the STOP is sent. A later PLAY, for example on restart, therefore
                // first registers a fresh program through sendProgramEvent.
                programData = null;
            }
        });
    }

    /**
     * Reports the event at the player's current position under the configured program id. If
     * programData is null, a new program is registered first.
     */
    private void sendProgramEvent(TextureViewPlayer player, Player.EventType eventType){
        Log.e(getClass().getSimpleName(), eventType.name());
        if(programData == null){
            createNewGemiusProgram();
        }
        gemiusPlayer.programEvent(config.getGemiusProgramId(), player.getCurrentPosition(), eventType, getEventProgramData());
    }

    /**
     * Each event gets a new EventProgramData with the same fixed values: part 1, autoplay off.
     */
    private EventProgramData getEventProgramData(){
        EventProgramData eventProgramData= new EventProgramData();
        eventProgramData.setPartID(1);
        eventProgramData.setAutoPlay(false);
        return eventProgramData;
    }

    /**
     * Must cover the same six signals as createListeners; any signal missed here would keep
     * calling this tracker after the view is gone.
     */
    private void removeListeners(TextureViewPlayer player) {
        player.getOnBufferingStarted().removeAll(this);
        player.getOnBufferingEnded().removeAll(this);
        player.getOnPlaybackStarted().removeAll(this);
        player.getOnPlaybackResumed().removeAll(this);
        player.getOnPlaybackPaused().removeAll(this);
        player.getOnPlaybackStopped().removeAll(this);
    }
}
