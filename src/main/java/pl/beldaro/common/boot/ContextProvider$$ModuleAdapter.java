/*
 * Describes the ContextProvider module to the graph: one entry point, incomplete and library, and
 * a single binding. That binding answers unqualified Context requests by calling providecContext
 * on the module instance.
 */
package pl.beldaro.common.boot;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ContextProvider.java.
 */
public final class ContextProvider$$ModuleAdapter extends ModuleAdapter<ContextProvider> {
  private static final String[] INJECTS = { "members/pl.beldaro.common.boot.ContextProvider", };

  private static final Class<?>[] STATIC_INJECTIONS = {
 };

  private static final Class<?>[] INCLUDES = {
 };

  /**
   * complete is false because Application, which ContextProvider reads, is bound by another
   * module.
   */
  public ContextProvider$$ModuleAdapter() {
    super(ContextProvider.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  @Override
  public ContextProvider newModule() {
    return new ContextProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, ContextProvider module) {
    // The key is the bare type, so only an unqualified Context request lands here.
    map.contributeProvidesBinding(
        "android.content.Context",
        new ContextProvider$$ModuleAdapter.ProvidecContextProvidesAdapter(module));
  }

  /**
   * A {@code javax.inject.Provider} implementation for
   * {@link pl.beldaro.common.boot.ContextProvider#providecContext()}.
   */
  public static final class ProvidecContextProvidesAdapter
      extends ProvidesBinding<Context> implements Provider<Context> {
    private final ContextProvider module;

    public ProvidecContextProvidesAdapter(ContextProvider module) {
      // Not a singleton. Each call still returns the same Application instance.
      super("android.content.Context", NOT_SINGLETON, "pl.beldaro.common.boot.ContextProvider", "providecContext");
      this.module = module;
      // Marked library so an unused Context binding is not reported.
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Returns the module's injected Application.
      return module.providecContext();
    }
  }
}
