/*
 * Registers the ViewPresenterMap module with the object graph. Its INJECTS lets the graph create
 * and inject the module and the four presenters; it contributes no bindings.
 */
package pl.seldarel.eskatv.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link ViewPresenterMap}.
 */
public final class ViewPresenterMap$$ModuleAdapter extends ModuleAdapter<ViewPresenterMap> {
  /**
   * Three presenters come from this app's package and SettingsPresenter from the common package,
   * matching the module's injects list.
   */
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.boot.ViewPresenterMap", "members/pl.seldarel.eskatv.presenters.SplashPresenter", "members/pl.seldarel.eskatv.presenters.ConnectionErrorPresenter", "members/pl.seldarel.eskatv.presenters.HomePresenter", "members/pl.beldaro.common.presenters.SettingsPresenter", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ViewPresenterMap$$ModuleAdapter() {
    super(ViewPresenterMap.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public ViewPresenterMap newModule() {
    return new ViewPresenterMap();
  }

  @Override
  public void getBindings(BindingsGroup bindings, ViewPresenterMap module) {
  }
}
