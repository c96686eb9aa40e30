/*
 * Dagger binding that builds PathViewPhone instances and fills their injected fields. attach
 * resolves the ScreenDescriptions binding and the PathView members binding. get constructs a new
 * view and injects it. injectMembers sets screenDescriptions and then hands over to the
 * superclass's members injection.
 */
package pl.beldaro.common.path;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.common.model.ScreenDescriptions;

public final class PathViewPhone$$InjectAdapter extends Binding<PathViewPhone> implements Provider<PathViewPhone>, MembersInjector<PathViewPhone> {
  private Binding<ScreenDescriptions> screenDescriptions;
  private Binding<PathView> supertype;

  public PathViewPhone$$InjectAdapter() {
    // The first key is the provide key and the second the members key; NOT_SINGLETON means each
    // get call returns a new instance.
    super("pl.beldaro.common.path.PathViewPhone", "members/pl.beldaro.common.path.PathViewPhone", NOT_SINGLETON, PathViewPhone.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    screenDescriptions = (Binding<ScreenDescriptions>) linker.requestBinding("pl.beldaro.common.model.ScreenDescriptions", PathViewPhone.class, getClass().getClassLoader());
    // Requests the superclass's members injector so that fields declared on PathView are injected
    // as well.
    supertype = (Binding<PathView>) linker.requestBinding("members/pl.beldaro.common.path.PathView", PathViewPhone.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(screenDescriptions);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PathViewPhone get() {
    PathViewPhone result = new PathViewPhone();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PathViewPhone object) {
    object.screenDescriptions = screenDescriptions.get();
    supertype.injectMembers(object);
  }

}
