/*
 * Wraps a TextureViewPlayer with a play button, a placeholder image, a progress bar and an audio
 * image placeholder, switching their visibility as playback moves between states. onFinishInflate
 * finds the children and subscribes to the player's stop, pause, resume and error signals, so it
 * must run before any other method touches the views. Play clicks and player errors are re-raised
 * as this view's own signals for outside code to act on. Across a state save and restore the
 * current data source and the audio placeholder's visibility are kept, and restoring loads that
 * source again.
 */
package pl.seldarel.eskatv.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.common.views.TextureViewPlayer;
import pl.seldarel.eskatv.R;

public class EskaTvPlayer extends RelativeLayout {

    Signal<Void> onPlayClicked = new Signal<>();
    Signal<EskaTvPlayer> onPlayerError= new Signal<>();
    private View playButton;
    private ImageView placeHolder;
    private TextureViewPlayer player;
    private ProgressBar progressBar;
    private ImageView imagePlaceholder;

    public EskaTvPlayer(Context context) {
        super(context);

    }

    public EskaTvPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EskaTvPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playButton = findViewById(R.id.playButton);
        placeHolder = (ImageView) findViewById(R.id.placeholder);
        player = (TextureViewPlayer) findViewById(R.id.videoView);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        imagePlaceholder = (ImageView) findViewById(R.id.imagePlaceholder);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClicked.dispatch();
            }
        });

        // Playback starts here once the media is prepared; the play button is left as showLoader
        // set it, hidden.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                placeHolder.setVisibility(GONE);
                progressBar.setVisibility(GONE);
            }
        });

        // Arguments run play button, placeholder, progress: a stop or an error shows the play
        // button over the placeholder and hides the loader, while pause and resume hide all three.
        player.getOnPlaybackStopped().add(getListener(VISIBLE, VISIBLE,GONE));
        player.getOnPlaybackPaused().add(getListener(GONE,GONE,GONE));
        player.getOnPlaybackResumed().add(getListener(GONE,GONE,GONE));
        player.getOnPlaybackError().add(getListener(VISIBLE,VISIBLE,GONE));
        // Errors also reach onPlayerError subscribers, carrying this view rather than the inner
        // player.
        player.getOnPlaybackError().add(new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                onPlayerError.dispatch(EskaTvPlayer.this);
            }
        });

    }


    /**
     * Builds a listener that sets the three views to fixed visibilities, so each player signal
     * maps to one preset.
     */
    private SignalListener<TextureViewPlayer> getListener(final int playButtonVisibility, final int placeholderVisibility,final int progressVisibility)
    {
        return new SignalListener<TextureViewPlayer>(this) {
            @Override
            public void onSignal(TextureViewPlayer signal) {
                playButton.setVisibility(playButtonVisibility);
                placeHolder.setVisibility(placeholderVisibility);
                progressBar.setVisibility(progressVisibility);
            }
        };
    }

    public Signal<Void> getOnPlayClicked()
    {
        return onPlayClicked;
    }

    public Signal<EskaTvPlayer> getOnPlayerError()
    {
        return onPlayerError;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A SavedState is written only when the player has a source; otherwise the plain parent
        // state goes out, and restore then just calls the parent.
        if(player != null && player.getDataSource() != null) {
            SavedState ss = new SavedState(superState);
            ss.dataSource = player.getDataSource();
            ss.audioPlaceholderVisibility = imagePlaceholder.getVisibility();
            return ss;
        }
        return superState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Reloading goes through setDataSource, so the loader shows and playback resumes once
        // onPrepared fires.
        if(ss.dataSource != null && player != null) {
            setDataSource(ss.dataSource);
        }
        imagePlaceholder.setVisibility(ss.audioPlaceholderVisibility);

    }

    /**
     * Leaves the view ready for a fresh tap, with the play button shown and the loader and
     * placeholder hidden, before the inner player stops.
     */
    public void stopPlayback() {
        placeHolder.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        player.stopPlayback();
    }


    /**
     * Used while a source loads; onPrepared hides the progress bar again, but the play button
     * stays hidden until a stop or error.
     */
    public void showLoader() {
        progressBar.setVisibility(VISIBLE);
        playButton.setVisibility(GONE);
    }

    /**
     * Stops the playing stream first, as its stopped state shows the play button and hides the
     * loader; the loader then stays visible until onPrepared hides it.
     */
    public void setDataSource(String dataSource) {
        player.stopPlayback();
        showLoader();
        player.setDataSource(dataSource);
    }

    public TextureViewPlayer getPlayer() {
        return player;
    }

    public void showAudioImagePlaceholder(boolean visible)
    {
        imagePlaceholder.setVisibility(visible ? VISIBLE: GONE);
    }

    /**
     * Extends the parent view state with the data source and the audio placeholder visibility,
     * which default to null and GONE.
     */
    static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        String dataSource = null;
        int audioPlaceholderVisibility = View.GONE;

        /**
         * Reads in the same order writeToParcel writes, string then int; changing one order
         * without the other would misread the parcel.
         */
        private SavedState(Parcel in) {
            super(in);
            dataSource = in.readString();
            audioPlaceholderVisibility = in.readInt();

        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(dataSource);
            out.writeInt(audioPlaceholderVisibility);

        }
    }
}
