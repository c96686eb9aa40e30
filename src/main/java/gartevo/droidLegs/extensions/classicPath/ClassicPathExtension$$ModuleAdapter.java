/*
 * Describes ClassicPathExtension to Dagger: the classes it may inject, its completeness and
 * library flags, and two unscoped provider bindings for ClassicPath, one under the raw key and one
 * under ClassicPath<PathNode>. Each binding's get calls the matching method on the module
 * instance, which creates and injects a new path.
 */
package gartevo.droidLegs.extensions.classicPath;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ClassicPathExtension}.
 */
public final class ClassicPathExtension$$ModuleAdapter extends ModuleAdapter<ClassicPathExtension> {
  /**
   * Keys with the members/ prefix let these three classes be injected by field through a graph
   * that includes this module.
   */
  private static final String[] INJECTS = new String[] {
    "members/gartevo.droidLegs.extensions.classicPath.ClassicPathExtension",
    "members/gartevo.droidLegs.extensions.classicPath.ClassicPathTraversalExecutor",
    "members/gartevo.droidLegs.extensions.classicPath.ClassicPath",
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  /**
   * complete false lets dependencies such as the root ObjectGraph come from other modules without
   * being checked here; library true lets bindings go unused without error.
   */
  public ClassicPathExtension$$ModuleAdapter() {
    super(ClassicPathExtension.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /**
   * Only constructs the module; its injector field is filled by
   * ClassicPathExtension$$InjectAdapter, and both provide methods rely on it.
   */
  @Override public ClassicPathExtension newModule() {
    return new ClassicPathExtension();
  }

  @Override public void getBindings(BindingsGroup map, ClassicPathExtension module) {
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.classicPath.ClassicPath", new ProvideClassicPathProvidesAdapter(module));
    // Raw and parameterized types are different keys, so both are registered for requests of
    // either form to resolve.
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode>", new ProvideTypedClassicPathProvidesAdapter(module));
  }

  /**
   * Factory for the {@code ClassicPath<PathNode>} instance
   * contributed by {@link ClassicPathExtension}.
   */
  public static final class ProvideTypedClassicPathProvidesAdapter
      extends ProvidesBinding<ClassicPath<PathNode>>
      implements Provider<ClassicPath<PathNode>> {
    private final ClassicPathExtension module;

    public ProvideTypedClassicPathProvidesAdapter(ClassicPathExtension module) {
      // Unscoped: every request builds and injects a fresh ClassicPath.
      super("gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode>", NOT_SINGLETON, "gartevo.droidLegs.extensions.classicPath.ClassicPathExtension", "provideTypedClassicPath");
      this.module = module;
      setLibrary(true);
    }

    @Override public ClassicPath<PathNode> get() {
      return module.provideTypedClassicPath();
    }
  }

  /**
   * Factory for the {@link ClassicPath} instance
   * contributed by {@link ClassicPathExtension}.
   */
  public static final class ProvideClassicPathProvidesAdapter
      extends ProvidesBinding<ClassicPath>
      implements Provider<ClassicPath> {
    private final ClassicPathExtension module;

    public ProvideClassicPathProvidesAdapter(ClassicPathExtension module) {
      super("gartevo.droidLegs.extensions.classicPath.ClassicPath", NOT_SINGLETON, "gartevo.droidLegs.extensions.classicPath.ClassicPathExtension", "provideClassicPath");
      this.module = module;
      setLibrary(true);
    }

    @Override public ClassicPath get() {
      // Delegates to provideClassicPath, which makes and injects a new ClassicPath on each call.
      return module.provideClassicPath();
    }
  }

}
