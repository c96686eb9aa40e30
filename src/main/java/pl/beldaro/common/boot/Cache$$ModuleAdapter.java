/*
 * Describes the Cache module to the object graph: its single entry point, that it is incomplete
 * and a library module, and its two provider bindings. getBindings registers both under @Named
 * keys, and each provider adapter forwards get to the matching Cache method on the module instance
 * it was built with.
 */
package pl.beldaro.common.boot;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for Cache.java.
 */
public final class Cache$$ModuleAdapter extends ModuleAdapter<Cache> {
  /**
   * This entry point lets the graph inject members into a Cache, which is how its application
   * field gets set.
   */
  private static final String[] INJECTS = { "members/pl.beldaro.common.boot.Cache", };

  private static final Class<?>[] STATIC_INJECTIONS = {
 };

  private static final Class<?>[] INCLUDES = {
 };

  /**
   * complete is false because the Application that Cache needs is bound by another module.
   */
  public Cache$$ModuleAdapter() {
    super(Cache.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  @Override
  public Cache newModule() {
    return new Cache();
  }

  @Override
  public void getBindings(BindingsGroup map, Cache module) {
    // Each key joins the qualifier and the type. A request for @Named("files") DiscCacheAware
    // matches the first string and @Named("images") DiscCacheAware the second, while an
    // unqualified DiscCacheAware matches neither.
    map.contributeProvidesBinding(
        "@javax.inject.Named(value=files)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware",
        new Cache$$ModuleAdapter.ProvideFilesCacheProvidesAdapter(module));
    map.contributeProvidesBinding(
        "@javax.inject.Named(value=images)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware",
        new Cache$$ModuleAdapter.ProvideImagesCacheProvidesAdapter(module));
  }

  /**
   * A {@code javax.inject.Provider} implementation for
   * {@link pl.beldaro.common.boot.Cache#provideImagesCache()}.
   */
  public static final class ProvideImagesCacheProvidesAdapter
      extends ProvidesBinding<DiscCacheAware> implements Provider<DiscCacheAware> {
    private final Cache module;

    public ProvideImagesCacheProvidesAdapter(Cache module) {
      // A singleton binding, matching @Singleton on provideImagesCache.
      super("@javax.inject.Named(value=images)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", IS_SINGLETON, "pl.beldaro.common.boot.Cache", "provideImagesCache");
      this.module = module;
      // Marks the binding as library, so the graph does not report it as unused when nothing
      // injects it.
      setLibrary(true);
    }

    @Override
    public DiscCacheAware get() {
      return module.provideImagesCache();
    }
  }

  /**
   * A {@code javax.inject.Provider} implementation for
   * {@link pl.beldaro.common.boot.Cache#provideFilesCache()}.
   */
  public static final class ProvideFilesCacheProvidesAdapter
      extends ProvidesBinding<DiscCacheAware> implements Provider<DiscCacheAware> {
    private final Cache module;

    public ProvideFilesCacheProvidesAdapter(Cache module) {
      // A singleton binding, matching @Singleton on provideFilesCache.
      super("@javax.inject.Named(value=files)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", IS_SINGLETON, "pl.beldaro.common.boot.Cache", "provideFilesCache");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DiscCacheAware get() {
      // The module method reads its own application field, which is set through the Cache entry
      // point.
      return module.provideFilesCache();
    }
  }
}
