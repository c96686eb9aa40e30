/*
 * Dagger binding that builds the Commands module and injects its root ObjectGraph field. attach
 * resolves the qualified key, and injectMembers copies the graph in. get creates a new instance
 * each time, as the binding is NOT_SINGLETON.
 */
package pl.seldarel.eskatv.boot;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that creates {@link Commands} instances.
 */
public final class Commands$$InjectAdapter extends Binding<Commands>
    implements Provider<Commands>, MembersInjector<Commands> {
  private Binding<ObjectGraph> injector;

  public Commands$$InjectAdapter() {
    super("pl.seldarel.eskatv.boot.Commands", "members/pl.seldarel.eskatv.boot.Commands", NOT_SINGLETON, Commands.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The @Named qualifier is part of the key string. Without it the lookup would target the
    // unqualified ObjectGraph binding instead of the root one.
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
    object.injector = injector.get();
  }
}
