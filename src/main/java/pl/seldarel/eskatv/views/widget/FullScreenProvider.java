/*
 * Base for fullscreen strategies: it holds the context, the player and the on/off signals, and
 * toggleFullscreen picks the transition from what the subclass reports through getOrientation.
 */
package pl.seldarel.eskatv.views.widget;

import android.content.Context;

import gartevo.signals.Signal;

import pl.beldaro.common.views.TextureViewPlayer;

public abstract class FullScreenProvider {
    protected Context context;


    public enum Orientation{
        CHANGING,
        LANDSCAPE,
        PORTRAIT
    }

    protected Signal<Void> onFullScreenOn = new Signal<>();
    protected Signal<Void> onFullScreenOff = new Signal<>();
    /**
     * Set through setPlayer, which MediaControls calls when it is given this provider; subclasses
     * can read it only after that.
     */
    protected TextureViewPlayer player;

    public FullScreenProvider(Context ctx)
    {
        this.context = ctx;
    }

    public Signal<Void> getOnFullScreenOn()
    {
        return onFullScreenOn;
    }


    public Signal<Void> getOnFullScreenOff()
    {
        return onFullScreenOff;
    }

    public void setPlayer(TextureViewPlayer player)
    {
        this.player = player;
    }

    public abstract  Orientation getOrientation();


    public void toggleFullscreen()
    {
        // CHANGING has no case, so toggling mid-transition does nothing.
        switch (getOrientation())
        {
            case LANDSCAPE:
                escapeFullScreen();
                break;
            case PORTRAIT:
                goToFullscreen();
                break;
        }

    }

    protected abstract void goToFullscreen();

    protected abstract void escapeFullScreen();


}
