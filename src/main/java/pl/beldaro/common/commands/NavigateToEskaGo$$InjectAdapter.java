/*
 * Supplies NavigateToEskaGo commands for Dagger and injects four fields: a provider of new
 * instances for cloning, a provider of NavigateToGooglePlay commands, the Resources and the
 * Context. The Command members binding then fills the superclass fields. attach resolves each key,
 * getDependencies reports all of them as member-injection dependencies, and get builds a new
 * command for each request.
 */
package pl.beldaro.common.commands;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link NavigateToEskaGo}'s members.
 *
 */
public final class NavigateToEskaGo$$InjectAdapter extends Binding<NavigateToEskaGo> implements Provider<NavigateToEskaGo>, MembersInjector<NavigateToEskaGo> {
  private Binding<Provider<NavigateToEskaGo>> cloneProvider;
  private Binding<Context> context;
  private Binding<Provider<NavigateToGooglePlay>> goToGooglePlayProvider;
  private Binding<Resources> resources;
  private Binding<Command> supertype;

  public NavigateToEskaGo$$InjectAdapter() {
    // NOT_SINGLETON, so each request builds a separate command.
    super("pl.beldaro.common.commands.NavigateToEskaGo", "members/pl.beldaro.common.commands.NavigateToEskaGo", NOT_SINGLETON, NavigateToEskaGo.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<NavigateToEskaGo>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.common.commands.NavigateToEskaGo>", NavigateToEskaGo.class, getClass().getClassLoader());
    // A Provider, so each fallback launch gets a fresh NavigateToGooglePlay command instead of one
    // shared instance.
    goToGooglePlayProvider = (Binding<Provider<NavigateToGooglePlay>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.common.commands.NavigateToGooglePlay>", NavigateToEskaGo.class, getClass().getClassLoader());
    // Plain keys with no qualifier, so whatever Resources and Context the graph binds are used.
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", NavigateToEskaGo.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", NavigateToEskaGo.class, getClass().getClassLoader());
    // Requests the members binding of Command, so superclass members are injected after this
    // class's own fields.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.beldaro.common.commands.Command", NavigateToEskaGo.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(goToGooglePlayProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NavigateToEskaGo get() {
    NavigateToEskaGo result = new NavigateToEskaGo();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigateToEskaGo object) {
    object.cloneProvider = cloneProvider.get();
    object.goToGooglePlayProvider = goToGooglePlayProvider.get();
    object.resources = resources.get();
    object.context = context.get();
    supertype.injectMembers(object);
  }

}
