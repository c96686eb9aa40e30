/*
 * Registers CurrentConfigurationProvider with Dagger as a module with one binding, the
 * Configuration qualified as @Named("current"), which each request gets by calling the module's
 * provideCurrentConfiguration. newModule creates the module instance, and getBindings wraps it in
 * the nested adapter.
 */
package gartevo.droidLegs.extensions.currentConfigurationProvider;

import android.content.res.Configuration;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A <code>Module</code> adapter.
 */
public final class CurrentConfigurationProvider$$ModuleAdapter extends ModuleAdapter<CurrentConfigurationProvider> {
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CurrentConfigurationProvider$$ModuleAdapter() {
    // The final false and true match complete = false and library = true in the module annotation;
    // no includes or static injections are listed.
    super(CurrentConfigurationProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public CurrentConfigurationProvider newModule() {
    return new CurrentConfigurationProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, CurrentConfigurationProvider module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=current)/android.content.res.Configuration", new ProvideCurrentConfigurationProvidesAdapter(module));
  }

  /**
   * A <code>provides</code> method binding.
   */
  public static final class ProvideCurrentConfigurationProvidesAdapter extends ProvidesBinding<Configuration> implements Provider<Configuration> {
    private final CurrentConfigurationProvider module;

    public ProvideCurrentConfigurationProvidesAdapter(CurrentConfigurationProvider module) {
      // Not a singleton, so every get() reads the configuration again from the current activity,
      // and the result can be null.
      super("@javax.inject.Named(value=current)/android.content.res.Configuration", NOT_SINGLETON, "gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider", "provideCurrentConfiguration");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Configuration get() {
      return module.provideCurrentConfiguration();
    }
  }

}
