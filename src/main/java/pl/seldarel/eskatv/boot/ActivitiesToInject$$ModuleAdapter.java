package pl.seldarel.eskatv.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and the keys they provide and the extensible types they contribute to.
 * This file is <b>generated</b> and contains a map of known classes that can be injected,
 * constructed and have their static members injected. It also contains includes.
 */
public final class ActivitiesToInject$$ModuleAdapter extends ModuleAdapter<ActivitiesToInject> {
  /**
   * The members/ prefix marks Main as field-injected only, not provided by this module.
   */
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.activities.Main", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActivitiesToInject$$ModuleAdapter() {
    // No static injections or includes, no overrides, not complete, and marked as a library.
    super(ActivitiesToInject.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ActivitiesToInject newModule() {
    return new ActivitiesToInject();
  }
}
