/*
 * Supplies PathView instances for the Dagger object graph and fills their one injected field, the
 * ObjectGraph bound under the name "root". The linker resolves that binding in attach, and get and
 * injectMembers can use it only after that.
 */
package pl.beldaro.common.boot;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link PathView}'s members.
 *
 */
public final class PathView$$InjectAdapter extends Binding<PathView> implements Provider<PathView>, MembersInjector<PathView> {
  private Binding<ObjectGraph> injector;

  public PathView$$InjectAdapter() {
    super("pl.beldaro.common.boot.PathView", "members/pl.beldaro.common.boot.PathView", NOT_SINGLETON, PathView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key string holds the Named qualifier and the type. injectMembers dereferences this
    // field, so attach must have run first.
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", PathView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(injector);
  }

  @Override
  public PathView get() {
    PathView result = new PathView();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PathView object) {
    object.injector = injector.get();
  }

}
