package gartevo.droidLegs.extensions.currentActivityProvider;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type injection adapter.
 */
public final class CurrentActivityProvider$$InjectAdapter extends Binding<CurrentActivityProvider> implements Provider<CurrentActivityProvider>, MembersInjector<CurrentActivityProvider> {
  private Binding<Application> application;

  public CurrentActivityProvider$$InjectAdapter() {
    // The provide key and members key name this class, and it is not a singleton, so each
    // get() builds a new instance.
    super("gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider", "members/gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider", NOT_SINGLETON, CurrentActivityProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies (includes).
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key must match the injected field's type, android.app.Application, exactly.
    application = (Binding<Application>)linker.requestBinding("android.app.Application", CurrentActivityProvider.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only a members dependency is listed, since the instance is built with the no-argument
    // constructor.
    injectMembersBindings.add(application);
  }

  /**
   * Returns the binding for the provided key.  By returning the CurrentActivityProvider instance here
   * instead of just as a MembersInjector we ensure that we satisfy dependencies between other
   * bindings (ie. Provider) and MembersInjectors properly.
   */
  @Override
  public CurrentActivityProvider get() {
    CurrentActivityProvider result = new CurrentActivityProvider();
	injectMembers(result);
	return result;    
  }

  /**
   * Injects members onto the provided instance.
   */
  @Override
  public void injectMembers(CurrentActivityProvider object) {
    // Valid only after attach() has linked the binding.
    object.application = application.get();
  }

}
