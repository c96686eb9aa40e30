/*
 * Binding that creates Commands instances and sets their injector field from the ObjectGraph bound
 * under @Named("root"). attach has to run first, since get and injectMembers read the binding it
 * resolves.
 */
package pl.beldaro.common.boot;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation for {@link Commands}.
 */
public final class Commands$$InjectAdapter extends Binding<Commands>
    implements Provider<Commands>, MembersInjector<Commands> {
  private Binding<ObjectGraph> injector;

  public Commands$$InjectAdapter() {
    super("pl.beldaro.common.boot.Commands", "members/pl.beldaro.common.boot.Commands", NOT_SINGLETON, Commands.class);
  }

  @Override public void attach(Linker linker) {
    // The key includes the qualifier, so an ObjectGraph bound without @Named("root") does not
    // satisfy this request.
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", Commands.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(injector);
  }

  @Override public Commands get() {
    Commands result = new Commands();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(Commands object) {
    // Stores the graph in the field that provideNavigateTo and provideNavigateToUrl later look
    // commands up from.
    object.injector = injector.get();
  }

}
