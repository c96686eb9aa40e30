/*
 * Dagger binding for ClassicPath that links to the ClassicPathTraversalExecutor binding and to
 * Path's members binding, then builds a ClassicPath with its no-argument constructor and fills its
 * fields. attach must run before get or injectMembers, since both dereference the bindings it
 * stores.
 */
package gartevo.droidLegs.extensions.classicPath;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.path.Path;

public final class ClassicPath$$InjectAdapter extends Binding<ClassicPath> implements Provider<ClassicPath>, MembersInjector<ClassicPath> {
  private Binding<ClassicPathTraversalExecutor> _traversalExecutor;
  private Binding<Path> supertype;

  public ClassicPath$$InjectAdapter() {
    super("gartevo.droidLegs.extensions.classicPath.ClassicPath<PathNodeType>", "members/gartevo.droidLegs.extensions.classicPath.ClassicPath", NOT_SINGLETON, ClassicPath.class);
  }

  @Override public void attach(Linker linker) {
    _traversalExecutor = (Binding<ClassicPathTraversalExecutor>) linker.requestBinding("gartevo.droidLegs.extensions.classicPath.ClassicPathTraversalExecutor", ClassicPath.class, getClass().getClassLoader());
    // Requests Path's members binding so that fields declared on the superclass are injected as
    // well.
    supertype = (Binding<Path>) linker.requestBinding("members/gartevo.droidLegs.extensions.path.Path", ClassicPath.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members-injection set because construction itself needs no dependencies.
    injectMembersBindings.add(_traversalExecutor);
    injectMembersBindings.add(supertype);
  }

  @Override public ClassicPath get() {
    ClassicPath result = new ClassicPath();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ClassicPath object) {
    // The subclass's own field is set first, then the Path binding fills the inherited fields.
    object._traversalExecutor = _traversalExecutor.get();
    supertype.injectMembers(object);
  }

}
