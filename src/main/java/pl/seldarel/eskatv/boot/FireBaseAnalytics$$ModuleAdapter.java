package pl.seldarel.eskatv.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and the keys they provide and the extensible types they contribute to.
 * This file is <b>generated</b> and contains a map of known classes that can be injected,
 * constructed and have their static members injected. It also contains includes.
 */
public final class FireBaseAnalytics$$ModuleAdapter extends ModuleAdapter<FireBaseAnalytics> {
  /**
   * Three members-injection targets: this module, plus FireBaseAnalyticsUtils and UITracker from
   * the common package.
   */
  private static final String[] INJECTS = { "members/pl.seldarel.eskatv.boot.FireBaseAnalytics", "members/pl.beldaro.common.utils.firebase.FireBaseAnalyticsUtils", "members/pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public FireBaseAnalytics$$ModuleAdapter() {
    super(FireBaseAnalytics.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public FireBaseAnalytics newModule() {
    return new FireBaseAnalytics();
  }
}
