/*
 * Registers the GemiusStreamTracker module with the object graph, so that it can be created and
 * both the module and the video tracker injected. It contributes no bindings.
 */
package pl.seldarel.eskatv.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link GemiusStreamTracker}.
 */
public final class GemiusStreamTracker$$ModuleAdapter extends ModuleAdapter<GemiusStreamTracker> {
  /**
   * Each key is "members/" plus a fully qualified class name, matching the module's injects list.
   */
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.boot.GemiusStreamTracker", "members/utils.gemius.GemiusVideoTracker", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public GemiusStreamTracker$$ModuleAdapter() {
    super(GemiusStreamTracker.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public GemiusStreamTracker newModule() {
    return new GemiusStreamTracker();
  }

  @Override
  public void getBindings(BindingsGroup bindings, GemiusStreamTracker module) {
  }
}
