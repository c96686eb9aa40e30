package gartevo.droidLegs.extensions.applicationProvider;

import android.app.Application;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ApplicationProvider}.
 */
public final class ApplicationProvider$$ModuleAdapter extends ModuleAdapter<ApplicationProvider> {
  private static final String[] INJECTS = new String[] {

  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public ApplicationProvider$$ModuleAdapter() {
    super(ApplicationProvider.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        true /*complete*/,
        true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, ApplicationProvider module) {
    // The key is the type's fully qualified name and has to equal the key injection sites ask for.
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
  }

  /**
   * Factory for the {@link Application} instance
   * contributed by {@link ApplicationProvider}.
   */
  public static final class ProvideApplicationProvidesAdapter
      extends ProvidesBinding<Application>
      implements Provider<Application> {
    private final ApplicationProvider module;

    public ProvideApplicationProvidesAdapter(ApplicationProvider module) {
      // A singleton binding, matching @Singleton; the last two strings name the
      // providing class and method.
      super("android.app.Application", IS_SINGLETON, "gartevo.droidLegs.extensions.applicationProvider.ApplicationProvider", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      // Each call returns the same stored Application.
      return module.provideApplication();
    }
  }

}
