/*
 * Describes the Commands module to the object graph: many entry points, no includes, incomplete
 * and library, and two unqualified bindings for command types. getBindings maps NavigateToScreen
 * and NavigateToURL to provider adapters. Each adapter holds the module instance and calls its
 * provide method on every get.
 */
package pl.beldaro.common.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import pl.beldaro.common.commands.NavigateToScreen;
import pl.beldaro.common.commands.NavigateToURL;

/**
 * A manifest of {@code @Provides} methods for Commands.java.
 */
public final class Commands$$ModuleAdapter extends ModuleAdapter<Commands> {
  /**
   * Entry points are Commands itself and the command classes, so that each can be had from the
   * root graph by class.
   */
  private static final String[] INJECTS = {
      "members/pl.beldaro.common.boot.Commands",
      "members/pl.beldaro.common.commands.NavigateToScreenPhone",
      "members/pl.beldaro.common.commands.NavigateBack",
      "members/pl.beldaro.common.commands.NavigateToWebBrowser",
      "members/pl.beldaro.common.commands.NavigateToScreen",
      "members/pl.beldaro.common.commands.NavigateToURL",
      "members/pl.beldaro.common.commands.NavigateUp",
      "members/pl.beldaro.common.commands.Exit",
      "members/pl.beldaro.common.commands.NavigateToEskaGo",
      "members/pl.beldaro.common.commands.NavigateToGooglePlay",
      "members/pl.beldaro.common.commands.SendEmail",
      "members/pl.beldaro.common.commands.ShareUrl",
      "members/pl.beldaro.common.commands.ShowMessageDialog",
      "members/pl.beldaro.common.commands.SideMenuOpen",
      "members/pl.beldaro.common.commands.SideMenuClose",
      "members/pl.beldaro.common.commands.SideMenuToggle",
      "members/pl.beldaro.common.commands.WarmupChrome",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
 };

  private static final Class<?>[] INCLUDES = {
 };

  /**
   * complete is false because the root ObjectGraph that Commands needs comes from another module.
   */
  public Commands$$ModuleAdapter() {
    super(Commands.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /**
   * A freshly created module has a null injector until member injection fills it.
   */
  @Override
  public Commands newModule() {
    return new Commands();
  }

  /**
   * Both keys are bare class names, so any unqualified injection of NavigateToScreen or
   * NavigateToURL resolves through Commands.
   */
  @Override
  public void getBindings(BindingsGroup map, Commands module) {
    map.contributeProvidesBinding(
        "pl.beldaro.common.commands.NavigateToScreen",
        new Commands$$ModuleAdapter.ProvideNavigateToProvidesAdapter(module));
    map.contributeProvidesBinding(
        "pl.beldaro.common.commands.NavigateToURL",
        new Commands$$ModuleAdapter.ProvideNavigateToUrlProvidesAdapter(module));
  }

  /**
   * A {@code javax.inject.Provider} implementation for
   * {@link pl.beldaro.common.boot.Commands#provideNavigateToUrl()}.
   */
  public static final class ProvideNavigateToUrlProvidesAdapter
      extends ProvidesBinding<NavigateToURL> implements Provider<NavigateToURL> {
    /**
     * The Commands instance this adapter forwards to. Its injector must already be set, because
     * provideNavigateToUrl calls get on it.
     */
    private final Commands module;

    public ProvideNavigateToUrlProvidesAdapter(Commands module) {
      // Not a singleton. Every injection calls provideNavigateToUrl again, which asks
      // the root graph anew.
      super("pl.beldaro.common.commands.NavigateToURL", NOT_SINGLETON, "pl.beldaro.common.boot.Commands", "provideNavigateToUrl");
      this.module = module;
      // Marked library so the graph does not report the binding when nothing injects
      // NavigateToURL.
      setLibrary(true);
    }

    @Override
    public NavigateToURL get() {
      // For example, injecting a NavigateToURL field calls this, which returns the root graph's
      // NavigateToWebBrowser instance typed as NavigateToURL.
      return module.provideNavigateToUrl();
    }
  }

  /**
   * A {@code javax.inject.Provider} implementation for
   * {@link pl.beldaro.common.boot.Commands#provideNavigateTo()}.
   */
  public static final class ProvideNavigateToProvidesAdapter
      extends ProvidesBinding<NavigateToScreen> implements Provider<NavigateToScreen> {
    private final Commands module;

    public ProvideNavigateToProvidesAdapter(Commands module) {
      // Not a singleton. Each request calls provideNavigateTo and resolves
      // NavigateToScreenPhone again.
      super("pl.beldaro.common.commands.NavigateToScreen", NOT_SINGLETON, "pl.beldaro.common.boot.Commands", "provideNavigateTo");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NavigateToScreen get() {
      // Returns whatever the root graph yields for NavigateToScreenPhone, so whether repeated
      // requests share an instance depends on how that class is bound.
      return module.provideNavigateTo();
    }
  }
}
