/*
 * Binding that creates Cache instances and fills their application field from the graph's
 * unqualified Application binding. attach must run before get or injectMembers, since attach sets
 * the binding those two read.
 */
package pl.beldaro.common.boot;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation for {@link Cache}.
 */
public final class Cache$$InjectAdapter extends Binding<Cache>
    implements Provider<Cache>, MembersInjector<Cache> {
  private Binding<Application> application;

  public Cache$$InjectAdapter() {
    super("pl.beldaro.common.boot.Cache", "members/pl.beldaro.common.boot.Cache", NOT_SINGLETON, Cache.class);
  }

  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", Cache.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Application is reported as a members dependency, not a constructor one, because Cache
    // receives it through a field after construction.
    injectMembersBindings.add(application);
  }

  @Override public Cache get() {
    Cache result = new Cache();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(Cache object) {
    object.application = application.get();
  }

}
