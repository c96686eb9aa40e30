package gartevo.droidLegs.extensions.rootInjectorProvider;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

@Module(
        library = true,
        complete = true
)
/**
 * Module extension that is used to introduce ObjectGraph dagger interface to the injection graph.
 * It makes possible to inject injector directly in classes, so user can create subinjectors if needed.
 */
public class RootInjectorProvider implements Extension{
    /**
     * Null until setInjector is called. The provider returns whatever this holds when the request
     * arrives.
     */
    ObjectGraph _injector;

    /**
     * Call this with the graph before anything requests the "root" ObjectGraph, or provideInjector
     * returns null.
     */
    public void setInjector(ObjectGraph injector)
    {
        _injector = injector;
    }

    @Provides
    @Named("root")
    ObjectGraph provideInjector() {
        return _injector;
    }

    @Override
    public void init() {
    }
}
