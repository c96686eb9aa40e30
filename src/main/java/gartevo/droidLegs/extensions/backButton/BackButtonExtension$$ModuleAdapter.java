package gartevo.droidLegs.extensions.backButton;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link BackButtonExtension}.
 */
public final class BackButtonExtension$$ModuleAdapter extends ModuleAdapter<BackButtonExtension> {
  private static final String[] INJECTS = new String[] {

  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public BackButtonExtension$$ModuleAdapter() {
    super(BackButtonExtension.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        true /*complete*/,
        true /*library*/);
  }

  /**
   * Built with the no-argument constructor, so the extension needs no outside state.
   */
  @Override public BackButtonExtension newModule() {
    return new BackButtonExtension();
  }

  @Override public void getBindings(BindingsGroup map, BackButtonExtension module) {
    // Binds the BackButton interface, not BackButtonExtension, so consumers must inject by the
    // interface type.
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.backButton.BackButton", new ProvidesBackButtonProvidesAdapter(module));
  }

  /**
   * Factory for the {@link BackButton} instance
   * contributed by {@link BackButtonExtension}.
   */
  public static final class ProvidesBackButtonProvidesAdapter
      extends ProvidesBinding<BackButton>
      implements Provider<BackButton> {
    private final BackButtonExtension module;

    public ProvidesBackButtonProvidesAdapter(BackButtonExtension module) {
      // A singleton binding to match @Singleton; the method returns the module
      // itself anyway.
      super("gartevo.droidLegs.extensions.backButton.BackButton", IS_SINGLETON, "gartevo.droidLegs.extensions.backButton.BackButtonExtension", "providesBackButton");
      this.module = module;
      setLibrary(true);
    }

    @Override public BackButton get() {
      // Always the module instance, so listeners registered through any injected BackButton share
      // one registry.
      return module.providesBackButton();
    }
  }

}
