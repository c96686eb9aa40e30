/*
 * Dagger members injector for ScreenPagerPresenter; it cannot construct instances and only fills
 * fields on an existing object. attach resolves the lifecycle controller, the view presenter map,
 * the named goToSubscreen signal, ScreenDescriptions and the PathNodeViewPresenter members
 * binding. injectMembers assigns them in that order and then injects the superclass.
 */
package pl.beldaro.common.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;
import gartevo.signals.Signal;

import pl.beldaro.common.model.Screen;
import pl.beldaro.common.model.ScreenDescriptions;

public final class ScreenPagerPresenter$$InjectAdapter extends Binding<ScreenPagerPresenter> implements MembersInjector<ScreenPagerPresenter> {
  private Binding<ViewPresenterLifecycleController> lifecycleController;
  private Binding<ViewPresenterMap> viewPresenterMap;
  private Binding<Signal<Screen>> goToSubscreen;
  private Binding<ScreenDescriptions> screenDescriptions;
  private Binding<PathNodeViewPresenter> supertype;

  public ScreenPagerPresenter$$InjectAdapter() {
    // The null provide key makes this a members-only binding, which matches the missing Provider
    // interface and get method, since ScreenPagerPresenter is abstract.
    super(null, "members/pl.beldaro.common.presenters.ScreenPagerPresenter", NOT_SINGLETON, ScreenPagerPresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    lifecycleController = (Binding<ViewPresenterLifecycleController>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", ScreenPagerPresenter.class, getClass().getClassLoader());
    viewPresenterMap = (Binding<ViewPresenterMap>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", ScreenPagerPresenter.class, getClass().getClassLoader());
    // The key carries the @Named qualifier, so only a Signal<Screen> bound under the name
    // goToSubscreen satisfies it.
    goToSubscreen = (Binding<Signal<Screen>>) linker.requestBinding("@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.beldaro.common.model.Screen>", ScreenPagerPresenter.class, getClass().getClassLoader());
    screenDescriptions = (Binding<ScreenDescriptions>) linker.requestBinding("pl.beldaro.common.model.ScreenDescriptions", ScreenPagerPresenter.class, getClass().getClassLoader());
    // Requests the members binding of the library base presenter so that its own injected fields
    // are filled too.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", ScreenPagerPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(lifecycleController);
    injectMembersBindings.add(viewPresenterMap);
    injectMembersBindings.add(goToSubscreen);
    injectMembersBindings.add(screenDescriptions);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ScreenPagerPresenter object) {
    object.lifecycleController = lifecycleController.get();
    object.viewPresenterMap = viewPresenterMap.get();
    object.goToSubscreen = goToSubscreen.get();
    object.screenDescriptions = screenDescriptions.get();
    // Runs last, so superclass injection follows this class's fields.
    supertype.injectMembers(object);
  }

}
