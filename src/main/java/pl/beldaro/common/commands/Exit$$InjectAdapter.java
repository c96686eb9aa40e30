/*
 * Creates Exit commands for Dagger and injects their fields: a provider of new Exit instances,
 * used for cloning, and the application lifecycle. After those fields are set, it hands the object
 * to the Command members binding, so any injected members of the superclass are filled too.
 */
package pl.beldaro.common.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

/**
 * A binding for {@link Exit}'s members.
 *
 */
public final class Exit$$InjectAdapter extends Binding<Exit> implements Provider<Exit>, MembersInjector<Exit> {
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Provider<Exit>> cloneProvider;
  private Binding<Command> supertype;

  public Exit$$InjectAdapter() {
    super("pl.beldaro.common.commands.Exit", "members/pl.beldaro.common.commands.Exit", NOT_SINGLETON, Exit.class);
  }

  @Override
  public void attach(Linker linker) {
    // This is a Provider binding rather than an Exit binding, so each call to get on the injected
    // provider yields a fresh Exit.
    cloneProvider = (Binding<Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.common.commands.Exit>", Exit.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", Exit.class, getClass().getClassLoader());
    // Requests the members binding of Command, so that superclass injection goes through it.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.beldaro.common.commands.Command", Exit.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public Exit get() {
    // NOT_SINGLETON, so every request builds and injects a new Exit.
    Exit result = new Exit();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Exit object) {
    object.cloneProvider = cloneProvider.get();
    object.applicationLifecycle = applicationLifecycle.get();
    supertype.injectMembers(object);
  }

}
