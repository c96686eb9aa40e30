/*
 * Registers IntentSupport with a Dagger 1 graph as a library module that binds nothing. Its one
 * injection target is IntentSupport's own members, it includes no modules, and getBindings adds
 * nothing for the instance newModule creates.
 */
package pl.beldaro.common.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link IntentSupport}.
 */
public final class IntentSupport$$ModuleAdapter extends ModuleAdapter<IntentSupport> {
  private static final String[] INJECTS = { "members/pl.beldaro.common.boot.IntentSupport", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public IntentSupport$$ModuleAdapter() {
    super(IntentSupport.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public IntentSupport newModule() {
    return new IntentSupport();
  }

  @Override
  public void getBindings(BindingsGroup bindings, IntentSupport module) {
  }
}
