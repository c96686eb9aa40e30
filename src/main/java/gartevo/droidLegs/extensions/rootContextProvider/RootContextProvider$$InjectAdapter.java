/*
 * Creates RootContextProvider objects and injects their application field for a Dagger graph.
 * attach resolves the Application binding through the linker, getDependencies lists it as a
 * members dependency, and get builds a new instance and passes it to injectMembers; both rely on
 * attach having run.
 */
package gartevo.droidLegs.extensions.rootContextProvider;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RootContextProvider$$InjectAdapter extends Binding<RootContextProvider> implements Provider<RootContextProvider>, MembersInjector<RootContextProvider> {
  private Binding<Application> application;

  public RootContextProvider$$InjectAdapter() {
    super("gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider", "members/gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider", NOT_SINGLETON, RootContextProvider.class);
  }

  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RootContextProvider.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
  }

  @Override public RootContextProvider get() {
    RootContextProvider result = new RootContextProvider();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns on every call, so re-injecting an existing instance replaces its Application with
   * whatever the binding now returns.
   */
  @Override public void injectMembers(RootContextProvider object) {
    object.application = application.get();
  }

}
