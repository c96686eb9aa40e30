/*
 * Registers HttpClient with a Dagger 1 graph as a module that binds OkHttpClient. getBindings adds
 * one provides binding tied to the module instance from newModule, and its get calls
 * provideHttpClient.
 */
package pl.beldaro.common.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * A manifest of {@code @Provides} methods for {@link HttpClient}.
 */
public final class HttpClient$$ModuleAdapter extends ModuleAdapter<HttpClient> {
  private static final String[] INJECTS = { "members/pl.beldaro.common.boot.HttpClient", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public HttpClient$$ModuleAdapter() {
    super(HttpClient.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public HttpClient newModule() {
    return new HttpClient();
  }

  @Override
  public void getBindings(BindingsGroup bindings, HttpClient module) {
    bindings.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideHttpClientProvidesAdapter(module));
  }

  public static final class ProvideHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final HttpClient module;

    public ProvideHttpClientProvidesAdapter(HttpClient module) {
      // IS_SINGLETON makes the graph keep the first client provideHttpClient returns and hand out
      // that same one on later requests. This matches the @Singleton on the module method.
      super("okhttp3.OkHttpClient", IS_SINGLETON, "pl.beldaro.common.boot.HttpClient", "provideHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OkHttpClient get() {
      return module.provideHttpClient();
    }
  }
}
