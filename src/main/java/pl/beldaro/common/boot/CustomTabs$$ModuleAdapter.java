/*
 * Registers CustomTabs with a Dagger 1 graph as a module that binds CustomTabsClient. getBindings
 * adds one provides binding under the client's key. That binding is tied to the module instance
 * newModule created, and each get on it calls that instance's provideCustomTabsClient.
 */
package pl.beldaro.common.boot;

import android.support.customtabs.CustomTabsClient;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link CustomTabs}.
 */
public final class CustomTabs$$ModuleAdapter extends ModuleAdapter<CustomTabs> {
  private static final String[] INJECTS = { "members/pl.beldaro.common.boot.CustomTabs", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CustomTabs$$ModuleAdapter() {
    super(CustomTabs.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public CustomTabs newModule() {
    return new CustomTabs();
  }

  @Override
  public void getBindings(BindingsGroup bindings, CustomTabs module) {
    bindings.contributeProvidesBinding("android.support.customtabs.CustomTabsClient", new ProvideCustomTabsClientProvidesAdapter(module));
  }

  public static final class ProvideCustomTabsClientProvidesAdapter extends ProvidesBinding<CustomTabsClient> implements Provider<CustomTabsClient> {
    private final CustomTabs module;

    public ProvideCustomTabsClientProvidesAdapter(CustomTabs module) {
      // NOT_SINGLETON makes every request call the module again. Each request therefore sees the
      // client as it is now: null at first, then set or cleared by the service connection.
      super("android.support.customtabs.CustomTabsClient", NOT_SINGLETON, "pl.beldaro.common.boot.CustomTabs", "provideCustomTabsClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CustomTabsClient get() {
      return module.provideCustomTabsClient();
    }
  }
}
