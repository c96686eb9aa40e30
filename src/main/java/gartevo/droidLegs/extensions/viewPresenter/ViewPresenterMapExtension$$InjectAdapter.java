/*
 * Supplies Dagger 1 with a non-singleton way to build ViewPresenterMapExtension and fill its four
 * injected fields. The linker first calls attach, which looks up one dependency binding per field
 * by its key string. getDependencies then reports those bindings so the graph can check and link
 * them. get builds the object with its no-argument constructor and calls injectMembers, which
 * copies each dependency's current value into the matching package-visible field. attach must run
 * before get or injectMembers, because the binding fields stay null until it does.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import android.app.Application;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

/**
 * A binding of {@link ViewPresenterMapExtension}'s members.
 */
public final class ViewPresenterMapExtension$$InjectAdapter extends Binding<ViewPresenterMapExtension> implements Provider<ViewPresenterMapExtension>, MembersInjector<ViewPresenterMapExtension> {
  /**
   * Each field holds the binding that attach resolves for one injected field of the extension, not
   * the value itself.
   */
  private Binding<ViewHierarchyObserver> viewObserver;
  private Binding<ObjectGraph> rootInjector;
  private Binding<Application> application;
  private Binding<ViewPresenterLifecycleController> presenterLifecycleController;

  public ViewPresenterMapExtension$$InjectAdapter() {
    // Provider key is the class name, members key adds "members/", and the binding is
    // not a singleton.
    super("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", "members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", NOT_SINGLETON, ViewPresenterMapExtension.class);
  }

  @Override
  public void attach(Linker linker) {
    viewObserver = (Binding<ViewHierarchyObserver>)linker.requestBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", ViewPresenterMapExtension.class, getClass().getClassLoader());
    // The key carries the @Named("root") qualifier, so it only matches an ObjectGraph bound under
    // that name, not a plain ObjectGraph binding.
    rootInjector = (Binding<ObjectGraph>)linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", ViewPresenterMapExtension.class, getClass().getClassLoader());
    application = (Binding<Application>)linker.requestBinding("android.app.Application", ViewPresenterMapExtension.class, getClass().getClassLoader());
    presenterLifecycleController = (Binding<ViewPresenterLifecycleController>)linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", ViewPresenterMapExtension.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set and none into getBindings, because construction
    // takes no arguments and every dependency is needed only when fields are filled.
    injectMembersBindings.add(viewObserver);
    injectMembersBindings.add(rootInjector);
    injectMembersBindings.add(application);
    injectMembersBindings.add(presenterLifecycleController);
  }

  @Override
  public ViewPresenterMapExtension get() {
    // Constructing and then injecting means the field values are not present inside the
    // constructor.
    ViewPresenterMapExtension result = new ViewPresenterMapExtension();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ViewPresenterMapExtension object) {
    // Values are taken from the dependency bindings at the moment of injection.
    object.viewObserver = viewObserver.get();
    object.rootInjector = rootInjector.get();
    object.application = application.get();
    object.presenterLifecycleController = presenterLifecycleController.get();
  }

}
