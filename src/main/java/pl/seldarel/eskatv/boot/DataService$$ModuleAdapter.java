package pl.seldarel.eskatv.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import pl.seldarel.eskatv.service.ApiService;

/**
 * A manager of modules and the keys they provide and the extensible types they contribute to.
 * This file is <b>generated</b> and contains a map of known classes that can be injected,
 * constructed and have their static members injected. It also contains includes.
 */
public final class DataService$$ModuleAdapter extends ModuleAdapter<DataService> {
  /**
   * ApiService has no members/ prefix because it is a provided key, not a field-injected type.
   */
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.boot.DataService", "pl.seldarel.eskatv.service.ApiService", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DataService$$ModuleAdapter() {
    super(DataService.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public DataService newModule() {
    return new DataService();
  }

  @Override public void getBindings(BindingsGroup map, DataService module) {
    map.contributeProvidesBinding("pl.seldarel.eskatv.service.ApiService", new ProvideApiServiceProvidesAdapter(module));
  }

  /**
   * A {@code dagger.internal.ProvidesBinding} for method {@link DataService#provideApiService()}.
   */
  public static final class ProvideApiServiceProvidesAdapter extends ProvidesBinding<ApiService>
      implements Provider<ApiService> {
    private final DataService module;

    public ProvideApiServiceProvidesAdapter(DataService module) {
      // A singleton, matching @Singleton, so provideApiService runs only once per graph.
      super("pl.seldarel.eskatv.service.ApiService", IS_SINGLETON, "pl.seldarel.eskatv.boot.DataService", "provideApiService");
      this.module = module;
      // Library binding: it is not reported when nothing in the graph uses it.
      setLibrary(true);
    }

    @Override public ApiService get() {
      return module.provideApiService();
    }
  }
}
