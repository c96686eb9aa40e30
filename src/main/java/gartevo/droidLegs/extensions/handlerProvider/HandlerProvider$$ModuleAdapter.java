/*
 * Registers the HandlerProvider module with Dagger's runtime graph. The constructor declares no
 * injects, static injections or includes, and newModule builds a default module. getBindings adds
 * one provides binding under the android.os.Handler key, and that binding's get delegates to the
 * module's providesHandler.
 */
package gartevo.droidLegs.extensions.handlerProvider;

import android.os.Handler;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class HandlerProvider$$ModuleAdapter extends ModuleAdapter<HandlerProvider> {
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  /**
   * The booleans are, in order, overrides (false), complete (true) and library (true), matching
   * the flags on the module's annotation.
   */
  public HandlerProvider$$ModuleAdapter() {
    super(HandlerProvider.class,
        INJECTS,
        STATIC_INJECTIONS,
        false,
        INCLUDES,
        true,
        true);
  }

  @Override public HandlerProvider newModule() {
    return new HandlerProvider();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getBindings(BindingsGroup map, HandlerProvider module) {
    // The key is the fully qualified type name, and the binding keeps this module instance, so
    // every Handler it provides comes from that instance.
    map.contributeProvidesBinding("android.os.Handler", new ProvidesHandlerProvidesAdapter(module));
  }

  /**
   * Provides an implementation of {@code @Provides @Singleton Handler HandlerProvider.providesHandler()}.
   */
  public static final class ProvidesHandlerProvidesAdapter extends ProvidesBinding<Handler>
      implements Provider<Handler> {
    private final HandlerProvider module;

    public ProvidesHandlerProvidesAdapter(HandlerProvider module) {
      // A singleton binding, matching @Singleton; library mode keeps an
      // unused binding from being an error.
      super("android.os.Handler", IS_SINGLETON, "gartevo.droidLegs.extensions.handlerProvider.HandlerProvider", "providesHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Handler get() {
      // Each call reaches the module, which returns the same stored Handler every time.
      return module.providesHandler();
    }
  }
}
