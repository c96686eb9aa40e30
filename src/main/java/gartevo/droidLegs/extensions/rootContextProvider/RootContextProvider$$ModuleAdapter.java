/*
 * Describes RootContextProvider as a Dagger module with one binding, a Context under the root
 * name. The key joins the qualifier and the type, so only Context requests qualified with
 * @Named("root") reach it and an unqualified Context request does not. getBindings passes the
 * module instance to ProvideContextProvidesAdapter, whose get calls provideContext on that
 * instance.
 */
package gartevo.droidLegs.extensions.rootContextProvider;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link RootContextProvider}.
 */
public final class RootContextProvider$$ModuleAdapter extends ModuleAdapter<RootContextProvider> {
  /**
   * The module's only injection target is RootContextProvider's own members, so the graph can fill
   * its application field; no static injections or includes are declared.
   */
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public RootContextProvider$$ModuleAdapter() {
    // Incomplete because the Application the module needs is bound elsewhere; library so an unused
    // binding raises no error.
    super(RootContextProvider.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public RootContextProvider newModule() {
    return new RootContextProvider();
  }

  @Override public void getBindings(BindingsGroup map, RootContextProvider module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=root)/android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  /**
   * {@code @Provides @javax.inject.Named(value=root) @javax.inject.Singleton android.content.Context gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider.provideContext()}
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final RootContextProvider module;

    public ProvideContextProvidesAdapter(RootContextProvider module) {
      // A singleton binding, matching @Singleton. provideContext() runs once and
      // its result is reused.
      super("@javax.inject.Named(value=root)/android.content.Context", IS_SINGLETON, "gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }
}
