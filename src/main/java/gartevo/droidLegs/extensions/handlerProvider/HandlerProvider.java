/*
 * A Dagger module and Extension that supplies one Handler as a singleton: either one bound to the
 * main thread's Looper, or whatever Handler is passed to the second constructor.
 */
package gartevo.droidLegs.extensions.handlerProvider;

import android.os.Handler;
import android.os.Looper;

import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

@dagger.Module(library = true, complete = true)
public class HandlerProvider implements Extension {

    private Handler _handler;

    public HandlerProvider() {
        _handler = new Handler(Looper.getMainLooper());
    }

    public HandlerProvider(Handler handler) {
        _handler = handler;
    }

    @Singleton
    @Provides
    Handler providesHandler() {
        return _handler;
    }

    @Override
    public void init() {

    }
}
