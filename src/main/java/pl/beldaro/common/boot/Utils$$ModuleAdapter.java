/*
 * Describes the Utils module to Dagger as an incomplete library module that contributes no
 * provider bindings. It only declares that Utils and ActionProvider may be member-injected, and
 * newModule builds the module with its no-argument constructor.
 */
package pl.beldaro.common.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods of {@link Utils}.
 *
 */
public final class Utils$$ModuleAdapter extends ModuleAdapter<Utils> {
  private static final String[] INJECTS = { "members/pl.beldaro.common.boot.Utils", "members/pl.beldaro.common.utils.ActionProvider", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Utils$$ModuleAdapter() {
    super(Utils.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public Utils newModule() {
    return new Utils();
  }
}
