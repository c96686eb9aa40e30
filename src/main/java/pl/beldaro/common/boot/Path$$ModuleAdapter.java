/*
 * Registers Path with a Dagger 1 graph as a module that binds five keys: the navigation path and
 * four named signals. getBindings adds one provides binding per key, each holding the module
 * instance newModule created. Each get calls the matching provide method on that instance. All
 * five are IS_SINGLETON, so the graph keeps the first value each returns. The three side-menu
 * signals share the type Signal<Void> and differ only in their @Named prefix.
 */
package pl.beldaro.common.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.signals.Signal;
import javax.inject.Provider;
import pl.beldaro.common.model.Screen;

/**
 * A manifest of {@code @Provides} methods for {@link Path}.
 */
public final class Path$$ModuleAdapter extends ModuleAdapter<Path> {
  private static final String[] INJECTS = { "members/pl.beldaro.common.boot.Path", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Path$$ModuleAdapter() {
    super(Path.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public Path newModule() {
    return new Path();
  }

  @Override
  public void getBindings(BindingsGroup bindings, Path module) {
    // The key is the fully qualified generic type from the droidLegs path package. A request for
    // that Path<PathNode> reaches this binding, not the module class, which is also called Path.
    bindings.contributeProvidesBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", new ProvidePathProvidesAdapter(module));
    // A named key puts the qualifier text before a slash and the type after it, e.g.
    // @Named("goToSubscreen") Signal<Screen> becomes this string.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.beldaro.common.model.Screen>", new ProvideGoToSubscreenProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=openSideMenu)/gartevo.signals.Signal<java.lang.Void>", new ProvideOpenSideMenuProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=closeSideMenu)/gartevo.signals.Signal<java.lang.Void>", new ProvideCloseSideMenuProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=toggleSideMenu)/gartevo.signals.Signal<java.lang.Void>", new ProvideToggleSideMenuProvidesAdapter(module));
  }

  public static final class ProvidePathProvidesAdapter extends ProvidesBinding<gartevo.droidLegs.extensions.path.Path<PathNode>> implements Provider<gartevo.droidLegs.extensions.path.Path<PathNode>> {
    private final Path module;

    public ProvidePathProvidesAdapter(Path module) {
      // IS_SINGLETON keeps one path in the graph. The module also caches it in _path, which covers
      // init's direct call to providePath that does not go through the graph.
      super("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", IS_SINGLETON, "pl.beldaro.common.boot.Path", "providePath");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public gartevo.droidLegs.extensions.path.Path<PathNode> get() {
      return module.providePath();
    }
  }

  public static final class ProvideGoToSubscreenProvidesAdapter extends ProvidesBinding<Signal<Screen>> implements Provider<Signal<Screen>> {
    private final Path module;

    public ProvideGoToSubscreenProvidesAdapter(Path module) {
      // A singleton so that whoever fires goToSubscreen and whoever listens hold the same Signal.
      // Otherwise each injection would get a new Signal from provideGoToSubscreen and listeners
      // would never hear a fire.
      super("@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.beldaro.common.model.Screen>", IS_SINGLETON, "pl.beldaro.common.boot.Path", "provideGoToSubscreen");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Screen> get() {
      return module.provideGoToSubscreen();
    }
  }

  public static final class ProvideOpenSideMenuProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final Path module;

    public ProvideOpenSideMenuProvidesAdapter(Path module) {
      // The open, close and toggle bindings differ only in the name. A wrong name here would hand
      // the injection point a different signal of the same type.
      super("@javax.inject.Named(value=openSideMenu)/gartevo.signals.Signal<java.lang.Void>", IS_SINGLETON, "pl.beldaro.common.boot.Path", "provideOpenSideMenu");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      return module.provideOpenSideMenu();
    }
  }

  public static final class ProvideCloseSideMenuProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final Path module;

    public ProvideCloseSideMenuProvidesAdapter(Path module) {
      super("@javax.inject.Named(value=closeSideMenu)/gartevo.signals.Signal<java.lang.Void>", IS_SINGLETON, "pl.beldaro.common.boot.Path", "provideCloseSideMenu");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      return module.provideCloseSideMenu();
    }
  }

  public static final class ProvideToggleSideMenuProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final Path module;

    public ProvideToggleSideMenuProvidesAdapter(Path module) {
      super("@javax.inject.Named(value=toggleSideMenu)/gartevo.signals.Signal<java.lang.Void>", IS_SINGLETON, "pl.beldaro.common.boot.Path", "provideToggleSideMenu");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      return module.provideToggleSideMenu();
    }
  }
}
