/*
 * Describes one node of a screen tree: its Screen type, layout, display name, popup flag, parent
 * node and which child opens by default. Children are kept in a list and found by a linear scan
 * that compares types with Screen.equals, so matching goes by type string.
 */
package pl.beldaro.common.model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ScreenDescription {

  public Screen type;
  public int layoutResourceId;
  public String name;
  public ScreenDescription parentScreen;
  public Screen defaultSubscreen;
  public List<ScreenDescription> subscreens = new ArrayList<>();
  public boolean showAsPopup;

  public ScreenDescription(boolean showAsPopup, @NonNull Screen type, @Nullable ScreenDescription parentScreen, @Nullable
  Screen defaultSubscreen, @LayoutRes int layoutResourceId, @Nullable String name) {

    this.showAsPopup = showAsPopup;
    this.type = type;
    this.parentScreen = parentScreen;
    this.defaultSubscreen = defaultSubscreen;
    this.layoutResourceId = layoutResourceId;
    this.name = name;
  }

  /**
   * Shortcut that creates a screen not shown as a popup.
   */
  public ScreenDescription(@NonNull Screen type, @Nullable ScreenDescription parentScreen, @Nullable Screen
      defaultSubscreen, @LayoutRes int layoutResourceId, @Nullable String name) {

    this(false, type, parentScreen, defaultSubscreen, layoutResourceId, name);
  }

  /**
   * Returns null when no default is set, since Screen.equals(null) is false for every child. It
   * also returns null when no child has that type.
   */
  @Nullable
  public ScreenDescription getDefaultSubscreen() {
    return getSubscreen(defaultSubscreen);
  }

  @Nullable
  public ScreenDescription getSubscreen(@NonNull Screen type) {
    if (subscreens != null) {
      for (ScreenDescription subscreen : subscreens) {
        if (subscreen.type.equals(type))
          return subscreen;
      }
    }
    return null;
  }

  /**
   * Recreates the list if the public field was set to null. Duplicate children are not checked.
   */
  public void addSubscreen(@NonNull ScreenDescription screenDescription) {
    if (subscreens == null)
      subscreens = new ArrayList<>();
    subscreens.add(screenDescription);
  }

  public boolean isSubscreen() {
    return (parentScreen != null);
  }

  /**
   * Returns the live list, so a caller's changes alter this node's children.
   */
  @Nullable
  public List<ScreenDescription> getAllSubscreens() {
    return subscreens;
  }

  public int getSubscreensCount() {
    return subscreens != null ? subscreens.size() : 0;
  }
}
