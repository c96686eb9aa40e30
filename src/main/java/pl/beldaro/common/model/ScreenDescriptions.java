/*
 * Builds a tree of ScreenDescription nodes and indexes them by Screen type.
 */
package pl.beldaro.common.model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;

public class ScreenDescriptions {
  private HashMap<Screen, ScreenDescription> screenDescriptions = new HashMap<>();

  public ScreenDescriptions() {}

  /**
   * The parent is looked up among screens already added, so parents must come before their
   * children. An unknown or null parent type makes the screen top-level, and adding a type again
   * replaces its map entry.
   */
  public void addScreen(@NonNull Screen type, @Nullable Screen parentType, @Nullable Screen defaultSubscreenType, @LayoutRes
  int layoutResourceId, @Nullable String name) {
    ScreenDescription parent = screenDescriptions.get(parentType);
    ScreenDescription screen = new ScreenDescription(type, parent, defaultSubscreenType, layoutResourceId, name);

    if (parent != null)
      parent.addSubscreen(screen);

    screenDescriptions.put(type, screen);
  }

  @Nullable
  public ScreenDescription get(@NonNull Screen type) {
    return screenDescriptions.get(type);
  }

  /**
   * Throws IllegalArgumentException from Screen.valueOf for an unregistered name instead of
   * returning null.
   */
  @Nullable
  public ScreenDescription get(@NonNull String type) {
    return screenDescriptions.get(Screen.valueOf(type));
  }
}
