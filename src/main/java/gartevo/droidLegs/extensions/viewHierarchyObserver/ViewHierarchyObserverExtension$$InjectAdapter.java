/*
 * Creates ViewHierarchyObserverExtension objects for a Dagger graph, setting only their
 * application field. attach resolves the Application binding through the linker, getDependencies
 * lists it as a members dependency so the graph validates it, and get and injectMembers then read
 * it, so attach has to run first.
 */
package gartevo.droidLegs.extensions.viewHierarchyObserver;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ViewHierarchyObserverExtension$$InjectAdapter extends Binding<ViewHierarchyObserverExtension> implements Provider<ViewHierarchyObserverExtension>, MembersInjector<ViewHierarchyObserverExtension> {
  private Binding<Application> application;

  public ViewHierarchyObserverExtension$$InjectAdapter() {
    super("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension", "members/gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension", NOT_SINGLETON, ViewHierarchyObserverExtension.class);
  }

  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ViewHierarchyObserverExtension.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
  }

  /**
   * Each call builds a new extension with its own empty listener list, so listeners added to one
   * instance are not seen by another.
   */
  @Override public ViewHierarchyObserverExtension get() {
    ViewHierarchyObserverExtension result = new ViewHierarchyObserverExtension();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ViewHierarchyObserverExtension object) {
    object.application = application.get();
  }

}
