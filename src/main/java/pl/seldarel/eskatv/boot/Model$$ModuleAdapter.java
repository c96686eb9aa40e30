/*
 * Registers the Model module and its single binding. The graph looks up the data model type by
 * name and gets the instance from provideModel through the nested provider.
 */
package pl.seldarel.eskatv.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link Model}.
 */
public final class Model$$ModuleAdapter extends ModuleAdapter<Model> {
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.boot.Model", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Model$$ModuleAdapter() {
    super(Model.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public Model newModule() {
    return new Model();
  }

  @Override
  public void getBindings(BindingsGroup bindings, Model module) {
    // The key is the fully qualified name of the data model class, which is the key that an
    // @Inject field of that type is resolved by.
    bindings.contributeProvidesBinding("pl.seldarel.eskatv.model.Model", new ProvideModelProvidesAdapter(module));
  }

  /**
   * Types are written in full because the module class and the data model share the simple name
   * Model.
   */
  public static final class ProvideModelProvidesAdapter extends ProvidesBinding<pl.seldarel.eskatv.model.Model> implements Provider<pl.seldarel.eskatv.model.Model> {
    private final Model module;

    public ProvideModelProvidesAdapter(Model module) {
      super("pl.seldarel.eskatv.model.Model", IS_SINGLETON, "pl.seldarel.eskatv.boot.Model", "provideModel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public pl.seldarel.eskatv.model.Model get() {
      return module.provideModel();
    }
  }
}
