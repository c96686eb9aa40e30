package gartevo.droidLegs;

import dagger.internal.ModuleAdapter;

/**
 * The manifest of {@link GraphProbe}: it provides nothing and lets the graph inject it.
 */
public final class GraphProbe$$ModuleAdapter extends ModuleAdapter<GraphProbe> {
  private static final String[] INJECTS = { "members/gartevo.droidLegs.GraphProbe" };

  public GraphProbe$$ModuleAdapter() {
    super(GraphProbe.class, INJECTS, new Class<?>[0], false /*overrides*/, new Class<?>[0], false /*complete*/, true /*library*/);
  }
}
