/*
 * Dagger binding that creates PathViewTablet instances and injects them. attach resolves the
 * NavigateBack provider, ScreenDescriptions and the PathView members binding. get constructs and
 * injects a new view. injectMembers assigns both fields and then runs the superclass injection.
 */
package pl.beldaro.common.path;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.common.commands.NavigateBack;
import pl.beldaro.common.model.ScreenDescriptions;

public final class PathViewTablet$$InjectAdapter extends Binding<PathViewTablet> implements Provider<PathViewTablet>, MembersInjector<PathViewTablet> {
  private Binding<Provider<NavigateBack>> navigateBack;
  private Binding<ScreenDescriptions> screenDescriptions;
  private Binding<PathView> supertype;

  public PathViewTablet$$InjectAdapter() {
    // NOT_SINGLETON: every get call builds a new PathViewTablet rather than reusing one.
    super("pl.beldaro.common.path.PathViewTablet", "members/pl.beldaro.common.path.PathViewTablet", NOT_SINGLETON, PathViewTablet.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key asks for a Provider, so the view receives a provider and obtains NavigateBack
    // commands by calling its get later, not a command fixed at injection time.
    navigateBack = (Binding<Provider<NavigateBack>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.common.commands.NavigateBack>", PathViewTablet.class, getClass().getClassLoader());
    screenDescriptions = (Binding<ScreenDescriptions>) linker.requestBinding("pl.beldaro.common.model.ScreenDescriptions", PathViewTablet.class, getClass().getClassLoader());
    supertype = (Binding<PathView>) linker.requestBinding("members/pl.beldaro.common.path.PathView", PathViewTablet.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(navigateBack);
    injectMembersBindings.add(screenDescriptions);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PathViewTablet get() {
    PathViewTablet result = new PathViewTablet();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PathViewTablet object) {
    object.navigateBack = navigateBack.get();
    object.screenDescriptions = screenDescriptions.get();
    // Superclass members are injected after this class's own fields have been assigned.
    supertype.injectMembers(object);
  }

}
