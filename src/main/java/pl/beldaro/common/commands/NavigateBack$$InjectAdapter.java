/*
 * Supplies NavigateBack commands for Dagger and injects their navigation path and a provider of
 * new NavigateBack instances. It then passes the object to the Command members binding for
 * superclass fields. attach must resolve all three bindings before get or injectMembers runs.
 */
package pl.beldaro.common.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

/**
 * A binding for {@link NavigateBack}'s members.
 *
 */
public final class NavigateBack$$InjectAdapter extends Binding<NavigateBack> implements Provider<NavigateBack>, MembersInjector<NavigateBack> {
  private Binding<Provider<NavigateBack>> cloneProvider;
  private Binding<Path<PathNode>> path;
  private Binding<Command> supertype;

  public NavigateBack$$InjectAdapter() {
    // Not a singleton, so the clone provider yields a new command each
    // time.
    super("pl.beldaro.common.commands.NavigateBack", "members/pl.beldaro.common.commands.NavigateBack", NOT_SINGLETON, NavigateBack.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key includes the generic argument, so only a Path bound for PathNode elements satisfies
    // it.
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", NavigateBack.class, getClass().getClassLoader());
    // Injecting the Provider rather than an instance lets clone ask for a new command when it
    // needs one.
    cloneProvider = (Binding<Provider<NavigateBack>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.common.commands.NavigateBack>", NavigateBack.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.beldaro.common.commands.Command", NavigateBack.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(path);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NavigateBack get() {
    NavigateBack result = new NavigateBack();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigateBack object) {
    object.path = path.get();
    object.cloneProvider = cloneProvider.get();
    // Runs after the subclass fields are set; the members of Command are injected through this
    // binding.
    supertype.injectMembers(object);
  }

}
