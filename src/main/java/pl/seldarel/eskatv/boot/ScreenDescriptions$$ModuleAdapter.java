/*
 * Registers the ScreenDescriptions module with the object graph, so the module itself can be
 * created and injected. complete=false lets its common descriptions field be supplied by another
 * module.
 */
package pl.seldarel.eskatv.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link ScreenDescriptions}.
 */
public final class ScreenDescriptions$$ModuleAdapter extends ModuleAdapter<ScreenDescriptions> {
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.boot.ScreenDescriptions", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ScreenDescriptions$$ModuleAdapter() {
    super(ScreenDescriptions.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public ScreenDescriptions newModule() {
    return new ScreenDescriptions();
  }

  @Override
  public void getBindings(BindingsGroup bindings, ScreenDescriptions module) {
  }
}
