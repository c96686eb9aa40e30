/*
 * Draws a control bar with play/pause and fullscreen buttons over a TextureViewPlayer. The
 * play/pause icon follows the player's state through a value-change listener, and the bar hides
 * itself CONTROLS_TIMEOUT milliseconds after it is shown, using one Handler and one Runnable so
 * that only a single hide is pending. The overlay also copies the player's size whenever the
 * player's layout changes. Fullscreen taps go to a FullScreenProvider, whose on/off signals swap
 * the fullscreen icon and are re-raised as this view's enter and exit signals. onFinishInflate
 * must run before setPlayer, and setPlayer before setFullScreenProvider, since each uses the
 * views, the handler or the current player set up by the one before.
 */
package pl.seldarel.eskatv.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gartevo.data.IValueChangeListener;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.common.views.TextureViewPlayer;
import pl.seldarel.eskatv.R;

public class MediaControls extends RelativeLayout{

    /**
     * Milliseconds the bar stays up after the last showControls call.
     */
    private static final int CONTROLS_TIMEOUT = 3000;
    private TextureViewPlayer player;
    private View bar;
    private ImageView playPauseButton;
    private ImageView fullScreenButton;
    private FullScreenProvider fullScreenProvider;

    private Handler handler;
    private Signal<TextureViewPlayer> onFullScreenEnter = new Signal<>();
    private Signal<TextureViewPlayer> onFullScreenExit = new Signal<>();
    /**
     * Defaults used when the layout sets no icon attributes, and always under the single-argument
     * constructor, which skips init.
     */
    private int  playIcon = R.drawable.play_small;
    private int  pauseIcon = R.drawable.pause_small;
    private int  fullScreenInIcon = R.drawable.fullscreen;
    private int  fullScreenOutIcon = R.drawable.fullscreen_exit;


    public MediaControls(Context context) {
        super(context);
    }

    public MediaControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);

    }

    public MediaControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads the icons the layout sets; an icon it leaves out keeps its default drawable.
     */
    private void init(AttributeSet attrs)
    {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MediaControls);
        pauseIcon = a.getResourceId(R.styleable.MediaControls_pauseIcon, R.drawable.pause_small);
        playIcon = a.getResourceId(R.styleable.MediaControls_playIcon, R.drawable.play_small);
        fullScreenInIcon = a.getResourceId(R.styleable.MediaControls_fullScreenInIcon, R.drawable.fullscreen);
        fullScreenOutIcon = a.getResourceId(R.styleable.MediaControls_fullScreenOutIcon, R.drawable.fullscreen_exit);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        playPauseButton = (ImageView) findViewById(R.id.playPause);
        // Starts with the default play drawable; the icons chosen in the layout take over once a
        // player is attached and onPlayerStateChanged runs.
        playPauseButton.setImageResource(R.drawable.play_small);
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(player != null) {
                    // Playing or buffering stops the stream rather than pausing it, and every
                    // other state starts it.
                    switch (player.getPlayerState().getValue()) {
                        case PAUSED:
                        case ERROR:
                        case STOPPED:
                        case IDLE:
                            player.start();
                            break;
                        case BUFFERING:
                            player.stopPlayback();
                            break;
                        case PLAYING:
                            player.stopPlayback();
                            break;
                    }
                }
            }
        });
        bar = findViewById(R.id.bar);
        fullScreenButton = (ImageView) findViewById(R.id.fullScreen);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setFullScreenProvider to have been called first; the bar is hidden
                // before the transition begins.
                hideControls();
                fullScreenProvider.toggleFullscreen();
            }
        });

        // Created here, so showControls and hideControls can run only after inflation.
        handler = new Handler();

    }

    public void setFullScreenProvider(FullScreenProvider fullScreenProvider) {
        this.fullScreenProvider = fullScreenProvider;
        // Passes whatever player is attached now, which is null if setPlayer has not run yet.
        this.fullScreenProvider.setPlayer(player);
        this.fullScreenProvider.getOnFullScreenOff().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void signal) {
                fullScreenButton.setImageResource(fullScreenInIcon);
                onFullScreenExit.dispatch();

            }
        });
        this.fullScreenProvider.getOnFullScreenOn().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void signal) {
                fullScreenButton.setImageResource(fullScreenOutIcon);
                onFullScreenEnter.dispatch();
            }
        });


        // Sets the starting icon from the provider's current orientation, since the listeners
        // above fire only on later changes.
        fullScreenButton.setImageResource(fullScreenProvider.getOrientation() == FullScreenProvider.Orientation.LANDSCAPE  ? fullScreenOutIcon : fullScreenInIcon);
    }

    /**
     * Null detaches from the current player. A new player is subscribed to state changes in place
     * of the previous one, and the same player passed again skips subscribing but still repeats the
     * touch and layout wiring.
     */
    public void setPlayer(TextureViewPlayer player)
    {
        if(player != null && player != this.player)
        {
            if (this.player != null) {
                // This view was given as the owner when the listener below was added, so removing
                // by owner drops only this view's subscription.
                this.player.getPlayerState().removeAllListeners(this);
            }
            this.player = player;
            player.getPlayerState().addListener(new IValueChangeListener<TextureViewPlayer.PlayerState>() {
                @Override
                public void onChange(TextureViewPlayer.PlayerState playerState) {
                    onPlayerStateChanged(playerState);
                }
            }, this);
            // Syncs the icon and bar with the state the player already has, since the listener
            // reports only later changes.
            onPlayerStateChanged(player.getPlayerState().getValue());

        }
        else if (player == null)
        {
           if (this.player != null) {
               this.player.getPlayerState().removeAllListeners(this);
           }
           this.player = null;
           return;
        }

        player.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                  switch (event.getAction())
                  {
                      case MotionEvent.ACTION_UP:
                          break;
                  }
                // Returning false leaves the touch unconsumed, so it keeps propagating.
                return false;
            }
        });
        // Copies the player's width and height settings, which may be exact pixels or layout
        // constants, so the overlay matches the player.
        if(player.getLayoutParams() != null && getLayoutParams() != null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = player.getLayoutParams().width;
            params.height = player.getLayoutParams().height;
            hideControls();
        }

        player.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {

                // Only a real bounds change resizes: left 0, right 1080, top 0, bottom 608 sets
                // the overlay to 1080 by 608 and hides the bar.
                if(left != oldLeft || right != oldRight || bottom != oldBottom || top != oldTop)
                {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = right-left;
                    params.height = bottom-top;
                    hideControls();
                }

            }
        });

    }



    /**
     * Any change into a state other than IDLE, including PLAYING, brings the bar up for
     * CONTROLS_TIMEOUT, while IDLE hides it.
     */
    private void onPlayerStateChanged(TextureViewPlayer.PlayerState playerState)
    {
        switch (playerState) {
            case BUFFERING:
            case PLAYING:
                playPauseButton.setImageResource(pauseIcon);
                break;
            case PAUSED:
            case ERROR:
            case STOPPED:
            case IDLE:
            default:
                playPauseButton.setImageResource(playIcon);
                break;
        }
        if(playerState == TextureViewPlayer.PlayerState.IDLE)
        {
            hideControls();
        }
        else
        {
            showControls();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction())
        {
            // Only the press toggles, so a tap flips the bar once; returning the parent's result
            // leaves consumption to RelativeLayout.
            case MotionEvent.ACTION_DOWN:
                toggleControls();
                break;
        }
        return super.onTouchEvent(event);

    }

    /**
     * A hidden bar is shown only when a player is attached and not IDLE, so tapping over an idle
     * or missing player does nothing.
     */
    private void toggleControls()
    {
        if(bar.getVisibility() == VISIBLE)
        {
            hideControls();
        }
        else
        {        if(player != null && player.getPlayerState().getValue() != TextureViewPlayer.PlayerState.IDLE) {
            showControls();
        }}
    }

    private void showControls()
    {
        bar.setVisibility(VISIBLE);
        // Removing the pending hide first restarts the timer: shown at 0 ms and again at 2000 ms,
        // the bar hides at 5000 ms, not 3000.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, CONTROLS_TIMEOUT);
    }

    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    private void hideControls() {

        // Drops any pending timed hide, since the bar is already going away.
        handler.removeCallbacks(hideControlsRunnable);
        bar.setVisibility(GONE);
    }


    public Signal<TextureViewPlayer> getOnFullScreenEnter()
    {
        return onFullScreenEnter;
    }

    public Signal<TextureViewPlayer> getOnFullScreenExit()
    {
        return onFullScreenExit;
    }

}
