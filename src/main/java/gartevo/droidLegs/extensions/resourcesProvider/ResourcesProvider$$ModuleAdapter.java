/*
 * Describes ResourcesProvider as a Dagger module and contributes its one binding, Resources under
 * an unqualified key. getBindings wraps the module instance it is given in
 * GetResourcesProvidesAdapter, whose get forwards to that instance's getResources, so the
 * Resources come from whatever Application was injected into that same instance.
 */
package gartevo.droidLegs.extensions.resourcesProvider;

import android.content.res.Resources;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ResourcesProvider}.
 */
public final class ResourcesProvider$$ModuleAdapter extends ModuleAdapter<ResourcesProvider> {
  /**
   * The members/ prefix names members injection of ResourcesProvider itself rather than a
   * provision of it.
   */
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ResourcesProvider$$ModuleAdapter() {
    // complete is false because Application is not provided here and must come from another
    // module; library is true so an unused Resources binding is not reported as an error.
    super(ResourcesProvider.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public ResourcesProvider newModule() {
    return new ResourcesProvider();
  }

  @Override public void getBindings(BindingsGroup map, ResourcesProvider module) {
    map.contributeProvidesBinding("android.content.res.Resources", new GetResourcesProvidesAdapter(module));
  }

  /**
   * {@code @Provides android.content.res.Resources gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider.getResources()}
   */
  public static final class GetResourcesProvidesAdapter extends ProvidesBinding<Resources> implements Provider<Resources> {
    private final ResourcesProvider module;

    public GetResourcesProvidesAdapter(ResourcesProvider module) {
      // Not a singleton, so every get() calls getResources() again.
      super("android.content.res.Resources", NOT_SINGLETON, "gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider", "getResources");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      return module.getResources();
    }
  }
}
