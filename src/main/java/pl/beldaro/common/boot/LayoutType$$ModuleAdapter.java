/*
 * Registers LayoutType as a Dagger 1 library module with no bindings of its own. The graph gets
 * its instance from newModule and injects its members, which are listed as its one injection
 * target.
 */
package pl.beldaro.common.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link LayoutType}.
 */
public final class LayoutType$$ModuleAdapter extends ModuleAdapter<LayoutType> {
  private static final String[] INJECTS = { "members/pl.beldaro.common.boot.LayoutType", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LayoutType$$ModuleAdapter() {
    super(LayoutType.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public LayoutType newModule() {
    return new LayoutType();
  }

  @Override
  public void getBindings(BindingsGroup bindings, LayoutType module) {
  }
}
