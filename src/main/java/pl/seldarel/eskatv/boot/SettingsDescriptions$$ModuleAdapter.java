/*
 * Registers the SettingsDescriptions module with the object graph. It lets the graph inject the
 * module and NavigateToEskaGo, and contributes the SettingViews binding through the nested
 * provider.
 */
package pl.seldarel.eskatv.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;
import pl.beldaro.common.model.settings.SettingViews;

/**
 * A manifest of {@code @Provides} methods for {@link SettingsDescriptions}.
 */
public final class SettingsDescriptions$$ModuleAdapter extends ModuleAdapter<SettingsDescriptions> {
  /**
   * NavigateToEskaGo is listed so the graph can create and inject the command handed to the link
   * row.
   */
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.boot.SettingsDescriptions", "members/pl.beldaro.common.commands.NavigateToEskaGo", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SettingsDescriptions$$ModuleAdapter() {
    super(SettingsDescriptions.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public SettingsDescriptions newModule() {
    return new SettingsDescriptions();
  }

  @Override
  public void getBindings(BindingsGroup bindings, SettingsDescriptions module) {
    // Keyed by the fully qualified SettingViews class name, which is the key that @Inject fields
    // of that type are looked up by.
    bindings.contributeProvidesBinding("pl.beldaro.common.model.settings.SettingViews", new ProvideSettingViewsProvidesAdapter(module));
  }

  public static final class ProvideSettingViewsProvidesAdapter extends ProvidesBinding<SettingViews> implements Provider<SettingViews> {
    private final SettingsDescriptions module;

    public ProvideSettingViewsProvidesAdapter(SettingsDescriptions module) {
      // IS_SINGLETON matches @Singleton, so the settings rows are built once and the same list
      // goes to every injection.
      super("pl.beldaro.common.model.settings.SettingViews", IS_SINGLETON, "pl.seldarel.eskatv.boot.SettingsDescriptions", "provideSettingViews");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SettingViews get() {
      return module.provideSettingViews();
    }
  }
}
