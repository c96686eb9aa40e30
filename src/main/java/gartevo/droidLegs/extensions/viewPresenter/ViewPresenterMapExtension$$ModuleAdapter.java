/*
 * Lets ViewPresenterMapExtension act as a Dagger 1 module whose only injectable entry point is the
 * members of the extension itself. It has no static injections and includes no other modules.
 * getBindings registers two singleton provides bindings, for ViewPresenterLifecycleController and
 * ViewPresenterMap. Each binding holds the module instance and forwards get to the module's
 * matching @Provides method. As a result, the ViewPresenterMap key resolves to that module object
 * itself.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and its entry points.
 */
public final class ViewPresenterMapExtension$$ModuleAdapter extends ModuleAdapter<ViewPresenterMapExtension> {
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ViewPresenterMapExtension$$ModuleAdapter() {
    // The trailing arguments are overrides = false, complete = false and library = true, matching
    // the @Module annotation on the extension.
    super(ViewPresenterMapExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ViewPresenterMapExtension newModule() {
    // Builds the module with its no-argument constructor.
    return new ViewPresenterMapExtension();
  }

  @Override
  public void getBindings(BindingsGroup map, ViewPresenterMapExtension module) {
    // Both bindings receive the same module instance, so each one's get calls into that object.
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", new ProvideViewPresenterLifecycleControllerProvidesAdapter(module));
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", new ProvideViewMediatorMapProvidesAdapter(module));
  }

  public static final class ProvideViewMediatorMapProvidesAdapter extends ProvidesBinding<ViewPresenterMap> implements Provider<ViewPresenterMap> {
    /**
     * The module instance whose provideViewMediatorMap is called. It is returned as the map
     * itself.
     */
    private final ViewPresenterMapExtension module;

    public ProvideViewMediatorMapProvidesAdapter(ViewPresenterMapExtension module) {
      // A singleton binding, matching @Singleton, so the module method runs once
      // per graph.
      super("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", IS_SINGLETON, "gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", "provideViewMediatorMap");
      this.module = module;
      // Marked as a library binding, so graph validation does not treat it as an error if nothing
      // uses it.
      setLibrary(true);
    }

    @Override
    public ViewPresenterMap get() {
      // Because the binding is a singleton, this call happens at most once per graph.
      return module.provideViewMediatorMap();
    }
  }

  public static final class ProvideViewPresenterLifecycleControllerProvidesAdapter extends ProvidesBinding<ViewPresenterLifecycleController> implements Provider<ViewPresenterLifecycleController> {
    private final ViewPresenterMapExtension module;

    public ProvideViewPresenterLifecycleControllerProvidesAdapter(ViewPresenterMapExtension module) {
      super("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", IS_SINGLETON, "gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", "provideViewPresenterLifecycleController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ViewPresenterLifecycleController get() {
      // Each graph gets one controller, and every presenter managed by the extension shares it.
      return module.provideViewPresenterLifecycleController();
    }
  }
}
