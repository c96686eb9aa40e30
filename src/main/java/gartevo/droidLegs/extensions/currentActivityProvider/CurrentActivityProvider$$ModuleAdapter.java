/*
 * Registers CurrentActivityProvider with Dagger as a module that has one binding, the Activity
 * qualified as @Named("current"), served by calling the module's provideCurrentActivity. newModule
 * builds the instance that getBindings then wraps.
 */
package gartevo.droidLegs.extensions.currentActivityProvider;

import android.app.Activity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A <code>Module</code> adapter.
 */
public final class CurrentActivityProvider$$ModuleAdapter extends ModuleAdapter<CurrentActivityProvider> {
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CurrentActivityProvider$$ModuleAdapter() {
    // The trailing false and true mirror complete = false and library = true on the module
    // annotation, and no includes or static injections are declared.
    super(CurrentActivityProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public CurrentActivityProvider newModule() {
    return new CurrentActivityProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, CurrentActivityProvider module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=current)/android.app.Activity", new ProvideCurrentActivityProvidesAdapter(module));
  }

  /**
   * A <code>provides</code> method binding.
   */
  public static final class ProvideCurrentActivityProvidesAdapter extends ProvidesBinding<Activity> implements Provider<Activity> {
    private final CurrentActivityProvider module;

    public ProvideCurrentActivityProvidesAdapter(CurrentActivityProvider module) {
      // This is not a singleton, so every get() asks the module again and may return a different
      // activity or null.
      super("@javax.inject.Named(value=current)/android.app.Activity", NOT_SINGLETON, "gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider", "provideCurrentActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Activity get() {
      return module.provideCurrentActivity();
    }
  }

}
