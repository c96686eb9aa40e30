/*
 * Registers the Settings module with the object graph and contributes one binding: the
 * SettingsManager, served by provideSettingsManager through the nested provider.
 */
package pl.seldarel.eskatv.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;
import pl.seldarel.eskatv.settings.SettingsManager;

/**
 * A manifest of {@code @Provides} methods for {@link Settings}.
 */
public final class Settings$$ModuleAdapter extends ModuleAdapter<Settings> {
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.boot.Settings", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Settings$$ModuleAdapter() {
    super(Settings.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public Settings newModule() {
    return new Settings();
  }

  @Override
  public void getBindings(BindingsGroup bindings, Settings module) {
    // Keyed by the manager's fully qualified class name, which is how @Inject fields of that type
    // find this provider.
    bindings.contributeProvidesBinding("pl.seldarel.eskatv.settings.SettingsManager", new ProvideSettingsManagerProvidesAdapter(module));
  }

  public static final class ProvideSettingsManagerProvidesAdapter extends ProvidesBinding<SettingsManager> implements Provider<SettingsManager> {
    private final Settings module;

    public ProvideSettingsManagerProvidesAdapter(Settings module) {
      // IS_SINGLETON matches @Singleton on the module method, so the manager is created once and
      // shared. The last two strings name the declaring module and method.
      super("pl.seldarel.eskatv.settings.SettingsManager", IS_SINGLETON, "pl.seldarel.eskatv.boot.Settings", "provideSettingsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SettingsManager get() {
      // The module method reads the module's injected Application, so the module must be injected
      // before the first request.
      return module.provideSettingsManager();
    }
  }
}
