package gartevo.droidLegs.extensions.currentConfigurationProvider;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type injection adapter.
 */
public final class CurrentConfigurationProvider$$InjectAdapter extends Binding<CurrentConfigurationProvider> implements Provider<CurrentConfigurationProvider>, MembersInjector<CurrentConfigurationProvider> {
  private Binding<Provider<Activity>> currentActivityProvider;

  public CurrentConfigurationProvider$$InjectAdapter() {
    // Not a singleton, so each get() creates a fresh instance with its own injected provider.
    super("gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider", "members/gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider", NOT_SINGLETON, CurrentConfigurationProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies (includes).
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Requests Provider<Activity> under the "current" qualifier, so the field gets a provider that
    // defers to the activity binding on every get().
    currentActivityProvider = (Binding<Provider<Activity>>)linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", CurrentConfigurationProvider.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // A members dependency only. There is no constructor injection.
    injectMembersBindings.add(currentActivityProvider);
  }

  /**
   * Returns the binding for the provided key.  By returning the CurrentConfigurationProvider instance here
   * instead of just as a MembersInjector we ensure that we satisfy dependencies between other
   * bindings (ie. Provider) and MembersInjectors properly.
   */
  @Override
  public CurrentConfigurationProvider get() {
    CurrentConfigurationProvider result = new CurrentConfigurationProvider();
	injectMembers(result);
	return result;
  }

  /**
   * Injects members onto the provided instance.
   */
  @Override
  public void injectMembers(CurrentConfigurationProvider object) {
    // Injects the provider object itself, not an activity, so nothing is resolved until
    // provideCurrentConfiguration runs.
    object.currentActivityProvider = currentActivityProvider.get();
  }

}
