/*
 * Creates ResourcesProvider objects for a Dagger graph and fills their application field. The
 * linker calls attach first to look up the Application binding, getDependencies reports that
 * binding as a members-injection dependency for graph checks, and get or injectMembers then read
 * it, so attach must run before them.
 */
package gartevo.droidLegs.extensions.resourcesProvider;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ResourcesProvider$$InjectAdapter extends Binding<ResourcesProvider> implements Provider<ResourcesProvider>, MembersInjector<ResourcesProvider> {
  private Binding<Application> application;

  public ResourcesProvider$$InjectAdapter() {
    super("gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider", "members/gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider", NOT_SINGLETON, ResourcesProvider.class);
  }

  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ResourcesProvider.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
  }

  /**
   * With NOT_SINGLETON set in the constructor, every call builds and injects a fresh
   * ResourcesProvider.
   */
  @Override public ResourcesProvider get() {
    ResourcesProvider result = new ResourcesProvider();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ResourcesProvider object) {
    object.application = application.get();
  }

}
