/*
 * Lays out the home screen around a background TextureViewPlayer, the main EskaTvPlayer and a
 * MediaControls overlay, and ties the controls to the main player once inflation finishes. Getters
 * expose the three views to outside code.
 */
package pl.seldarel.eskatv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import pl.beldaro.common.views.TextureViewPlayer;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.views.widget.MediaControls;
import pl.seldarel.eskatv.views.widget.OrientationFullScreenProvider;

public class Home extends RelativeLayout {

    private TextureViewPlayer backgroundPlayer;
    private EskaTvPlayer mainPlayer;
    private MediaControls mediaControls;

    public Home(Context context) {
        super(context);
    }

    public Home(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Home(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        backgroundPlayer = (TextureViewPlayer) findViewById(R.id.background);
        mainPlayer = (EskaTvPlayer) findViewById(R.id.eskaTVPlayer);
        mediaControls = (MediaControls) findViewById(R.id.mediaControls);
        // setPlayer must come first: setFullScreenProvider hands the controls' current player to
        // the provider, so swapping these two lines would give the provider null.
        mediaControls.setPlayer(mainPlayer.getPlayer());
        // This provider goes fullscreen by turning the activity to landscape rather than animating
        // the view.
        mediaControls.setFullScreenProvider(new OrientationFullScreenProvider(getContext()));
    }

    public TextureViewPlayer getBackgroundPlayer() {
        return backgroundPlayer;
    }

    public MediaControls getMediaControls() {
        return mediaControls;
    }

    public EskaTvPlayer getMainPlayer() {
        return mainPlayer;
    }



}
