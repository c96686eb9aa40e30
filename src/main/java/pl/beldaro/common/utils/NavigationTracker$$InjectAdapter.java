/*
 * Dagger 1 binding that builds NavigationTracker through its four-argument constructor. attach
 * must run before get: it asks the Linker for the bindings of the path, view observer, Handler and
 * screen descriptions. getDependencies reports those same four to the graph. get then takes one
 * instance from each and passes them in constructor order.
 */
package pl.beldaro.common.utils;

import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

import pl.beldaro.common.model.ScreenDescriptions;

/**
 * A binding that can be used to inject <code>NavigationTracker</code> instances.
 */
public  final class NavigationTracker$$InjectAdapter extends Binding<NavigationTracker> implements Provider<NavigationTracker> {
  private Binding<Path<PathNode>> path;
  private Binding<ViewHierarchyObserver> viewObserver;
  private Binding<Handler> handler;
  private Binding<ScreenDescriptions> screenDescriptions;

  /**
   * The first key is the one other bindings request to receive a NavigationTracker and the second
   * is the members-injection key. IS_SINGLETON marks the binding so the graph keeps a single
   * instance.
   */
  public NavigationTracker$$InjectAdapter() {
    super("pl.beldaro.common.utils.NavigationTracker", "members/pl.beldaro.common.utils.NavigationTracker", IS_SINGLETON, pl.beldaro.common.utils.NavigationTracker.class);
  }

  @Override public void attach(Linker linker) {
    // Keys are fully qualified type names, with the generic argument written out for Path.
    // NavigationTracker.class is passed as the requester, so an unresolved key is reported against
    // it.
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", NavigationTracker.class, getClass().getClassLoader());
    viewObserver = (Binding<ViewHierarchyObserver>) linker.requestBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", NavigationTracker.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", NavigationTracker.class, getClass().getClassLoader());
    screenDescriptions = (Binding<ScreenDescriptions>) linker.requestBinding("pl.beldaro.common.model.ScreenDescriptions", NavigationTracker.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(path);
    getBindings.add(viewObserver);
    getBindings.add(handler);
    getBindings.add(screenDescriptions);
  }

  @Override public pl.beldaro.common.utils.NavigationTracker get() {
    pl.beldaro.common.utils.NavigationTracker result = new pl.beldaro.common.utils.NavigationTracker(path.get(), viewObserver.get(), handler.get(), screenDescriptions.get());
    return result;
  }

}
