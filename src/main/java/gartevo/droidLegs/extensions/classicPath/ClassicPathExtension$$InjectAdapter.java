/*
 * Dagger binding that constructs ClassicPathExtension and sets its injector field from the
 * ObjectGraph bound under @Named("root"); attach must link that binding before get or
 * injectMembers is called.
 */
package gartevo.droidLegs.extensions.classicPath;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ClassicPathExtension$$InjectAdapter extends Binding<ClassicPathExtension> implements Provider<ClassicPathExtension>, MembersInjector<ClassicPathExtension> {
  private Binding<ObjectGraph> injector;

  public ClassicPathExtension$$InjectAdapter() {
    super("gartevo.droidLegs.extensions.classicPath.ClassicPathExtension", "members/gartevo.droidLegs.extensions.classicPath.ClassicPathExtension", NOT_SINGLETON, ClassicPathExtension.class);
  }

  @Override public void attach(Linker linker) {
    // The key joins qualifier and type, so only an ObjectGraph registered with the name root
    // satisfies it.
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", ClassicPathExtension.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(injector);
  }

  /**
   * Being NOT_SINGLETON, each call returns a new extension with the root graph injected.
   */
  @Override public ClassicPathExtension get() {
    ClassicPathExtension result = new ClassicPathExtension();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ClassicPathExtension object) {
    object.injector = injector.get();
  }

}
