/*
 * Describes RootInjectorProvider as a complete library module whose one binding is the ObjectGraph
 * qualified by the root name. Unlike the other extension modules here it lists no injected members
 * and is complete, since its provider needs nothing from the graph. getBindings binds the given
 * module instance, so requests receive whatever ObjectGraph was last stored in it through
 * setInjector, or null if setInjector has not run.
 */
package gartevo.droidLegs.extensions.rootInjectorProvider;

import dagger.ObjectGraph;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link RootInjectorProvider}.
 */
public final class RootInjectorProvider$$ModuleAdapter extends ModuleAdapter<RootInjectorProvider> {
  /**
   * Empty because the module has no members of its own to inject.
   */
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public RootInjectorProvider$$ModuleAdapter() {
    super(RootInjectorProvider.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public RootInjectorProvider newModule() {
    return new RootInjectorProvider();
  }

  @Override public void getBindings(BindingsGroup map, RootInjectorProvider module) {
    // Only a request qualified with @Named("root") matches this key; an unqualified ObjectGraph
    // request does not.
    map.contributeProvidesBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", new ProvideInjectorProvidesAdapter(module));
  }

  /**
   * {@code @Provides @javax.inject.Named(value=root) dagger.ObjectGraph gartevo.droidLegs.extensions.rootInjectorProvider.RootInjectorProvider.provideInjector()}
   */
  public static final class ProvideInjectorProvidesAdapter extends ProvidesBinding<ObjectGraph> implements Provider<ObjectGraph> {
    private final RootInjectorProvider module;

    public ProvideInjectorProvidesAdapter(RootInjectorProvider module) {
      // Not a singleton. Each request calls provideInjector() and sees
      // the current _injector.
      super("@javax.inject.Named(value=root)/dagger.ObjectGraph", NOT_SINGLETON, "gartevo.droidLegs.extensions.rootInjectorProvider.RootInjectorProvider", "provideInjector");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      return module.provideInjector();
    }
  }
}
