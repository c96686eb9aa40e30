/*
 * Registers ActivityInjector as a Dagger 1 library module that provides nothing. Its one injection
 * target is ActivityInjector's own members, and it includes no modules. It is neither complete nor
 * an override, and getBindings adds nothing for the instance newModule creates.
 */
package gartevo.droidLegs.extensions.activityInjector;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link ActivityInjector}.
 */
public final class ActivityInjector$$ModuleAdapter extends ModuleAdapter<ActivityInjector> {
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.activityInjector.ActivityInjector", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActivityInjector$$ModuleAdapter() {
    super(ActivityInjector.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public ActivityInjector newModule() {
    return new ActivityInjector();
  }

  @Override
  public void getBindings(BindingsGroup bindings, ActivityInjector module) {
  }
}
