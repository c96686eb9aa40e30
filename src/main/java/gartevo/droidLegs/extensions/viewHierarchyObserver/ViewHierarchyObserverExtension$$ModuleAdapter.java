/*
 * Describes ViewHierarchyObserverExtension as a Dagger module that binds the ViewHierarchyObserver
 * interface. getBindings wraps the module instance in ProvideViewObserverProvidesAdapter, whose
 * get calls provideViewObserver on it, so code that injects ViewHierarchyObserver registers
 * listeners on that very module instance. The module also lists members injection of itself, which
 * fills the application field its init uses.
 */
package gartevo.droidLegs.extensions.viewHierarchyObserver;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ViewHierarchyObserverExtension}.
 */
public final class ViewHierarchyObserverExtension$$ModuleAdapter extends ModuleAdapter<ViewHierarchyObserverExtension> {
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ViewHierarchyObserverExtension$$ModuleAdapter() {
    // complete is false because the Application the module needs is not provided here; library is
    // true so an unused binding raises no error.
    super(ViewHierarchyObserverExtension.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public ViewHierarchyObserverExtension newModule() {
    return new ViewHierarchyObserverExtension();
  }

  @Override public void getBindings(BindingsGroup map, ViewHierarchyObserverExtension module) {
    // The key is the bare interface name with no qualifier, so a plain ViewHierarchyObserver
    // request resolves here.
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", new ProvideViewObserverProvidesAdapter(module));
  }

  /**
   * {@code @Provides gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension.provideViewObserver()}
   */
  public static final class ProvideViewObserverProvidesAdapter extends ProvidesBinding<ViewHierarchyObserver> implements Provider<ViewHierarchyObserver> {
    private final ViewHierarchyObserverExtension module;

    public ProvideViewObserverProvidesAdapter(ViewHierarchyObserverExtension module) {
      // Not a singleton, but provideViewObserver returns the module itself, so every
      // request yields the same instance.
      super("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", NOT_SINGLETON, "gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension", "provideViewObserver");
      this.module = module;
      setLibrary(true);
    }

    @Override public ViewHierarchyObserver get() {
      return module.provideViewObserver();
    }
  }
}
