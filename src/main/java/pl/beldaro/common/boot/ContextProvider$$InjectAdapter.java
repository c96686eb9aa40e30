/*
 * Binding that creates ContextProvider instances and fills their application field from the
 * graph's unqualified Application binding. attach resolves that binding and must come before get
 * or injectMembers.
 */
package pl.beldaro.common.boot;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation for {@link ContextProvider}.
 */
public final class ContextProvider$$InjectAdapter extends Binding<ContextProvider>
    implements Provider<ContextProvider>, MembersInjector<ContextProvider> {
  private Binding<Application> application;

  public ContextProvider$$InjectAdapter() {
    super("pl.beldaro.common.boot.ContextProvider", "members/pl.beldaro.common.boot.ContextProvider", NOT_SINGLETON, ContextProvider.class);
  }

  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ContextProvider.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed under members bindings because the Application arrives through a field, not through
    // the constructor.
    injectMembersBindings.add(application);
  }

  @Override public ContextProvider get() {
    ContextProvider result = new ContextProvider();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ContextProvider object) {
    // This field is what providecContext returns, so a ContextProvider used before this call hands
    // out null as its Context.
    object.application = application.get();
  }

}
