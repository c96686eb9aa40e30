/*
 * Plays a video with MediaPlayer onto this TextureView's surface texture and reports each playback
 * transition through Signals and a ValueObject holding the state. A player can be built only while
 * the surface texture exists: when the texture becomes available with a source already set, or
 * when setDataSource or start runs afterwards. initMediaPlayer wires the listeners and calls
 * start, which in IDLE or STOPPED sets the source and prepares asynchronously. onPrepared then
 * records the video size, which onMeasure uses to keep the aspect ratio, and starts playback
 * unless a pause came first. Stopping, or losing the texture, releases the player and surface, so
 * the next start builds a new player.
 */
package pl.beldaro.common.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

public class TextureViewPlayer extends TextureView
        implements TextureView.SurfaceTextureListener {
    /**
     * Created together with mSurface in initMediaPlayer and released together with it; null means
     * no player resources are held.
     */
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    /**
     * Both stay 0 until the player reports a size, and onMeasure ignores the video's proportions
     * until both are positive.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Outside listener, called before the video size is recorded and before playback starts
     * automatically.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private boolean looping = true;
    private Signal<TextureViewPlayer> onPlaybackStopped = new Signal<TextureViewPlayer>();
    private Signal<TextureViewPlayer> onPlaybackPaused = new Signal<TextureViewPlayer>();
    private Signal<TextureViewPlayer> onPlaybackResumed = new Signal<TextureViewPlayer>();
    private Signal<TextureViewPlayer> onPlaybackError = new Signal<TextureViewPlayer>();
    private Signal<TextureViewPlayer> onPlaybackStarted = new Signal<TextureViewPlayer>();
    private Signal<TextureViewPlayer> onPlaybackEnded = new Signal<TextureViewPlayer>();
    private Signal<TextureViewPlayer> onBufferingStarted = new Signal<TextureViewPlayer>();
    private Signal<TextureViewPlayer> onBufferingEnded = new Signal<TextureViewPlayer>();
    private Signal<TextureViewPlayer> onSeekStarted = new Signal<TextureViewPlayer>();
    private Signal<TextureViewPlayer> onSeekCompleted = new Signal<TextureViewPlayer>();
    private String dataSource;
    /**
     * Starts IDLE. Several methods switch on this value, so every transition must go through it.
     */
    private ValueObject<PlayerState> state = new ValueObject<TextureViewPlayer.PlayerState>
            (PlayerState.IDLE);

    public TextureViewPlayer(Context context) {
        super(context);
    }

    public TextureViewPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureViewPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requests a new layout only when the size differs, so repeated reports of the same size do
     * not trigger measuring again.
     */
    private void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth != mVideoWidth || videoHeight != mVideoHeight) {
            mVideoHeight = videoHeight;
            mVideoWidth = videoWidth;
            requestLayout();
            return;
        }
        mVideoHeight = videoHeight;
        mVideoWidth = videoWidth;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onSurfaceTextureAvailable can only be called once this listener is registered here after
        // inflation.
        setSurfaceTextureListener(this);
    }

    /**
     * Stores the source, releases any current player (which sets STOPPED and fires the stopped
     * signal), then builds a new one. Without a surface texture no player is made yet, and
     * onSurfaceTextureAvailable makes it later. The result is always true.
     */
    public boolean setDataSource(String dataSource) {
        this.dataSource = dataSource;
        if (mMediaPlayer != null) {
            stopPlayback();
        }
        initMediaPlayer();
        return true;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mSurface.release();
            state.setValue(PlayerState.STOPPED);
            onPlaybackStopped.dispatch(TextureViewPlayer.this);
        }
    }

    /**
     * While a player exists this sets PAUSED and fires the paused signal, whatever the state was
     * before.
     */
    public void pausePlayback() {
        if (mMediaPlayer != null) {
            // Pausing is invalid while preparing; onPrepared then keeps the playback paused.
            if (state.getValue() != PlayerState.BUFFERING) {
                mMediaPlayer.pause();
            }
            state.setValue(PlayerState.PAUSED);
            onPlaybackPaused.dispatch(TextureViewPlayer.this);
        }
    }

    /**
     * With no player this only tries to create one, and that calls back into start() when a source
     * is set. IDLE and STOPPED prepare asynchronously once a source is set, and playback begins in
     * onPrepared. PAUSED resumes. BUFFERING, PLAYING and ERROR are ignored.
     */
    public void start() {
        if (mMediaPlayer != null) {
            switch (state.getValue()) {
                case IDLE:
                case STOPPED:
                    // Without a source the player stays in its current state and no signal fires.
                    if (dataSource == null) {
                        break;
                    }
                    // Fires before the source is set, so when setDataSource fails the started
                    // signal precedes the error signal.
                    onPlaybackStarted.dispatch(TextureViewPlayer.this);
                    try {
                        if (dataSource != null) {
                            mMediaPlayer.setDataSource(getContext(), Uri.parse(dataSource));
                        }
                    } catch (IOException e) {
                        state.setValue(PlayerState.ERROR);
                        onPlaybackError.dispatch(TextureViewPlayer.this);
                        e.printStackTrace();
                        break;
                    }
                    // BUFFERING is set before prepareAsync so that a pause during preparation
                    // skips MediaPlayer.pause().
                    state.setValue(PlayerState.BUFFERING);
                    onBufferingStarted.dispatch(TextureViewPlayer.this);
                    mMediaPlayer.prepareAsync();
                    break;
                case PAUSED:
                    state.setValue(PlayerState.PLAYING);
                    onPlaybackResumed.dispatch(TextureViewPlayer.this);
                    mMediaPlayer.start();
                    break;
            }

        } else {
            initMediaPlayer();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Without a source no player is built here; a later setDataSource does it.
        if (dataSource != null) {
            initMediaPlayer();
        }
    }

    /**
     * Keeps the video's aspect ratio within the given specs. For example, a 1920x1080 video with
     * width AT_MOST 800 and height AT_MOST 600 first gets height 600 and width 1920*600/1080 =
     * 1066. Since 1066 exceeds 800, the width becomes 800 and the height 1080*800/1920 = 450.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until the video size is known these defaults are the spec sizes, or 0 for UNSPECIFIED,
        // and they are used as they are.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mVideoHeight > 0 && mVideoWidth > 0) {
            // With both sizes fixed by the parent, the view takes them exactly and the aspect
            // ratio is not enforced.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                // Example: a 1920x1080 video at an exact width of 720 gives 1080*720/1920 = 405,
                // capped by an AT_MOST height.
                height = (mVideoHeight * width) / mVideoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = (mVideoWidth * height) / mVideoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                width = mVideoWidth;
                height = mVideoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = (mVideoWidth * height) / mVideoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = (mVideoHeight * width) / mVideoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    private void initMediaPlayer() {
        try {
            // Without a surface texture nothing is created, and onSurfaceTextureAvailable tries
            // again once a source is set.
            if (getSurfaceTexture() != null) {
                mMediaPlayer = new MediaPlayer();
                mSurface = new Surface(getSurfaceTexture());
                mMediaPlayer.setSurface(mSurface);
                mMediaPlayer.setOnPreparedListener(onPrepared);
                mMediaPlayer.setOnErrorListener(onError);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
                mMediaPlayer.setOnCompletionListener(onCompletionListener);
                // The looping flag is read only here, so changing it affects only players created
                // later.
                mMediaPlayer.setLooping(looping);

                mMediaPlayer.setOnInfoListener(onInfoListener);
                mMediaPlayer.setOnSeekCompleteListener(mp -> onSeekCompleted.dispatch(TextureViewPlayer.this));

                if (dataSource != null) {
                    // start now sees the new player and, in IDLE or STOPPED, sets the source and
                    // begins preparing.
                    start();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only when the next player is created in initMediaPlayer.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Releases the player as stopPlayback does, but sets IDLE and fires no stopped signal. When
     * the texture returns with a source set, a fresh player prepares from IDLE.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mSurface.release();
            state.setValue(PlayerState.IDLE);
        }
        // True lets the view release the surface texture, which nothing else here does.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    /**
     * The first rendered frame fires the resumed signal, so listeners get it both at the start of
     * playback and when a pause ends.
     */
    private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                onPlaybackResumed.dispatch(TextureViewPlayer.this);
            }
            return false;
        }
    };

    private MediaPlayer.OnPreparedListener onPrepared = new MediaPlayer.OnPreparedListener() {
        // Order matters: the outside listener runs first, then the size is recorded, then
        // buffering is reported over, and only then can playback begin.
        public void onPrepared(MediaPlayer mp) {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }

            setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            Log.e(getClass().getSimpleName(), "onPrepared: W: " + mVideoWidth + " H: " +
                    mVideoHeight);

            onBufferingEnded.dispatch(TextureViewPlayer.this);
            // Playback starts automatically once preparation ends, unless it was paused meanwhile.
            // The state becomes PLAYING only after start().
            if (state.getValue() == PlayerState.PAUSED) {
                return;
            }
            mp.start();

            state.setValue(PlayerState.PLAYING);
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener =
            new MediaPlayer.OnVideoSizeChangedListener() {
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    setVideoSize(width, height);
                    Log.e(getClass().getSimpleName(), "onVideoSizeChanged: W: " + mVideoWidth +
                            " H: " + mVideoHeight);
                }
            };

    private MediaPlayer.OnErrorListener onError = new MediaPlayer.OnErrorListener() {
        // Returning true marks the error as handled, which keeps MediaPlayer from also calling the
        // completion listener.
        public boolean onError(MediaPlayer mp, int what, int extra) {
            state.setValue(PlayerState.ERROR);
            onPlaybackError.dispatch(TextureViewPlayer.this);
            return true;
        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onPlaybackEnded.dispatch(TextureViewPlayer.this);
                }
            };

    public Signal<TextureViewPlayer> getOnPlaybackStopped() {
        return onPlaybackStopped;
    }

    public Signal<TextureViewPlayer> getOnPlaybackPaused() {
        return onPlaybackPaused;
    }

    public Signal<TextureViewPlayer> getOnPlaybackResumed() {
        return onPlaybackResumed;
    }

    public Signal<TextureViewPlayer> getOnPlaybackError() {
        return onPlaybackError;
    }

    public Signal<TextureViewPlayer> getOnPlaybackStarted() {
        return onPlaybackStarted;
    }

    public Signal<TextureViewPlayer> getOnPlaybackEnded() {
        return onPlaybackEnded;
    }

    public Signal<TextureViewPlayer> getOnBufferingStarted() {
        return onBufferingStarted;
    }

    public Signal<TextureViewPlayer> getOnBufferingEnded() {
        return onBufferingEnded;
    }

    public Signal<TextureViewPlayer> getOnSeekStarted() {
        return onSeekStarted;
    }

    public Signal<TextureViewPlayer> getOnSeekCompleted() {
        return onSeekCompleted;
    }

    public String getDataSource() {
        return dataSource;
    }

    public ValueObject<PlayerState> getPlayerState() {
        return state;
    }

    /**
     * Reports 0 in every state except PLAYING, paused playback included.
     */
    public int getCurrentPosition() {
        return state.getValue() == PlayerState.PLAYING && mMediaPlayer != null ? mMediaPlayer
                .getCurrentPosition() : 0;
    }

    /**
     * Like getCurrentPosition, this returns 0 unless the state is PLAYING.
     */
    public int getDuration() {
        return state.getValue() == PlayerState.PLAYING && mMediaPlayer != null ? mMediaPlayer
                .getDuration() : 0;
    }

    /**
     * Seeks are ignored in IDLE and ERROR and while there is no player. In other states the
     * seek-started signal fires first, and the seek-completed signal comes from the listener set
     * in initMediaPlayer.
     */
    public void seekTo(int newposition) {
        if (mMediaPlayer != null) {
            switch (state.getValue()) {
                case STOPPED:
                case PAUSED:
                case PLAYING:
                case BUFFERING:
                    onSeekStarted.dispatch(TextureViewPlayer.this);
                    mMediaPlayer.seekTo(newposition);
                    break;
            }
        }
    }

    /**
     * IDLE holds before the first preparation and after the texture is destroyed. BUFFERING covers
     * prepareAsync, STOPPED follows stopPlayback, and ERROR follows a failure either setting the
     * source or from the player.
     */
    public enum PlayerState {
        IDLE,
        BUFFERING,
        PLAYING,
        STOPPED,
        PAUSED,
        ERROR
    }
}
