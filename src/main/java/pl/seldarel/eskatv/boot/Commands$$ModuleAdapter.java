package pl.seldarel.eskatv.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import pl.beldaro.common.commands.NavigateBack;

/**
 * A manager of modules and the keys they provide and the extensible types they contribute to.
 * This file is <b>generated</b> and contains a map of known classes that can be injected,
 * constructed and have their static members injected. It also contains includes.
 */
public final class Commands$$ModuleAdapter extends ModuleAdapter<Commands> {
  /**
   * Both Commands and this app's NavigateBack are field-injected targets. The latter is the type
   * that injector.get builds.
   */
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.boot.Commands", "members/pl.seldarel.eskatv.commands.NavigateBack", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Commands$$ModuleAdapter() {
    super(Commands.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public Commands newModule() {
    return new Commands();
  }

  @Override public void getBindings(BindingsGroup map, Commands module) {
    // Registered under the common NavigateBack key, so requests for that type, including Main's
    // Provider<NavigateBack>, reach this method.
    map.contributeProvidesBinding("pl.beldaro.common.commands.NavigateBack", new ProvideNavigateBackProvidesAdapter(module));
  }

  /**
   * A {@code dagger.internal.ProvidesBinding} for method {@link Commands#provideNavigateBack()}.
   */
  public static final class ProvideNavigateBackProvidesAdapter extends ProvidesBinding<NavigateBack>
      implements Provider<NavigateBack> {
    private final Commands module;

    public ProvideNavigateBackProvidesAdapter(Commands module) {
      // Not a singleton, so every get calls provideNavigateBack again.
      super("pl.beldaro.common.commands.NavigateBack", NOT_SINGLETON, "pl.seldarel.eskatv.boot.Commands", "provideNavigateBack");
      this.module = module;
      // Library binding: it is not reported when nothing in the graph uses it.
      setLibrary(true);
    }

    @Override public NavigateBack get() {
      return module.provideNavigateBack();
    }
  }
}
