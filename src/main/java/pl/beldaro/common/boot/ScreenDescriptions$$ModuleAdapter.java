/*
 * Registers the ScreenDescriptions module with Dagger as an incomplete library module with no
 * includes, and contributes one singleton binding for the model ScreenDescriptions type. newModule
 * builds the module, and getBindings wraps it in a provider adapter whose get delegates to
 * provideScreenDescriptions.
 */
package pl.beldaro.common.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods of {@link ScreenDescriptions}.
 *
 */
public final class ScreenDescriptions$$ModuleAdapter extends ModuleAdapter<ScreenDescriptions> {
  /**
   * Only the module class itself is listed for member injection.
   */
  private static final String[] INJECTS = { "members/pl.beldaro.common.boot.ScreenDescriptions", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ScreenDescriptions$$ModuleAdapter() {
    super(ScreenDescriptions.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public ScreenDescriptions newModule() {
    return new ScreenDescriptions();
  }

  @Override
  public void getBindings(BindingsGroup bindings, ScreenDescriptions module) {
    // The key is the model-package type, so the module class and the object it provides share a
    // simple name but not a binding.
    bindings.contributeProvidesBinding("pl.beldaro.common.model.ScreenDescriptions", new ProvideScreenDescriptionsProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ScreenDescriptions>} with no dependencies that invokes {@link ScreenDescriptions#provideScreenDescriptions()}.
   */
  public static final class ProvideScreenDescriptionsProvidesAdapter extends ProvidesBinding<pl.beldaro.common.model.ScreenDescriptions> implements Provider<pl.beldaro.common.model.ScreenDescriptions> {
    /**
     * The module instance whose provider method is invoked; it is fixed at construction.
     */
    private final ScreenDescriptions module;

    public ProvideScreenDescriptionsProvidesAdapter(ScreenDescriptions module) {
      // A singleton binding, so the provider method runs once and its result is
      // reused.
      super("pl.beldaro.common.model.ScreenDescriptions", IS_SINGLETON, "pl.beldaro.common.boot.ScreenDescriptions", "provideScreenDescriptions");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public pl.beldaro.common.model.ScreenDescriptions get() {
      return module.provideScreenDescriptions();
    }
  }
}
