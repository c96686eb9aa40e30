/*
 * Registers the GemiusAudience module with the object graph. The graph may create the module and
 * inject the members of both classes listed in INJECTS; the module adds no bindings of its own.
 */
package pl.seldarel.eskatv.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link GemiusAudience}.
 */
public final class GemiusAudience$$ModuleAdapter extends ModuleAdapter<GemiusAudience> {
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.boot.GemiusAudience", "members/pl.beldaro.common.utils.GemiusAudienceTracker", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public GemiusAudience$$ModuleAdapter() {
    // complete=false lets dependencies such as Resources be supplied by other modules.
    super(GemiusAudience.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public GemiusAudience newModule() {
    return new GemiusAudience();
  }

  @Override
  public void getBindings(BindingsGroup bindings, GemiusAudience module) {
  }
}
