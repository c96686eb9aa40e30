/*
 * Describes the PathView module to Dagger as an incomplete library module with no includes, and
 * lists which classes it may inject. newModule creates the module instance, and getBindings
 * registers one singleton binding that calls providePathView on that instance.
 */
package pl.beldaro.common.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods of {@link PathView}.
 *
 */
public final class PathView$$ModuleAdapter extends ModuleAdapter<PathView> {
  /**
   * Member-injection keys for the classes in the module's injects attribute. The phone and tablet
   * path views are listed so that the root graph can inject them inside providePathView.
   */
  private static final String[] INJECTS = { "members/pl.beldaro.common.boot.PathView", "members/pl.beldaro.common.path.PathViewPhone", "members/pl.beldaro.common.path.PathViewTablet", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PathView$$ModuleAdapter() {
    super(PathView.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public PathView newModule() {
    return new PathView();
  }

  @Override
  public void getBindings(BindingsGroup bindings, PathView module) {
    // Keyed by the PathView type in the path package, not by this module class with the same
    // simple name.
    bindings.contributeProvidesBinding("pl.beldaro.common.path.PathView", new ProvidePathViewProvidesAdapter(module));
  }

  /**
   * A {@code Binding<PathView>} with no dependencies that invokes {@link PathView#providePathView()}.
   */
  public static final class ProvidePathViewProvidesAdapter extends ProvidesBinding<pl.beldaro.common.path.PathView> implements Provider<pl.beldaro.common.path.PathView> {
    private final PathView module;

    public ProvidePathViewProvidesAdapter(PathView module) {
      // A singleton binding, matching @Singleton on the provider method.
      super("pl.beldaro.common.path.PathView", IS_SINGLETON, "pl.beldaro.common.boot.PathView", "providePathView");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public pl.beldaro.common.path.PathView get() {
      return module.providePathView();
    }
  }
}
