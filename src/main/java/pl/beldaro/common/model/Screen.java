/*
 * Named screen constants kept in one static registry keyed by type string, so instances work as
 * extensible enum values that valueOf finds by name. Equality and hash come from the type string
 * alone.
 */
package pl.beldaro.common.model;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

public class Screen implements Serializable {

  private static final long serialVersionUID = 8525782253194154002L;
  protected static HashMap<String, Screen> screens = new HashMap<>();
  public static final Screen WEB_VIEW = new Screen("WEB_VIEW");
  public String type;

  public Screen(@NonNull String type) {
    this.type = type;
    // The constructor throws rather than replace a registered type, so a later instance cannot
    // shadow an earlier one in valueOf.
    if (screens.get(type) != null)
      throw new IllegalArgumentException(" Enum const with given name already exists.");
    screens.put(type, this);
  }

  public static Screen valueOf(String name) {
    Screen type = screens.get(name);
    if (type == null)
      throw new IllegalArgumentException(" No enum const class " + name);
    return type;
  }

  @Override
  public int hashCode() {
    return type.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    boolean equals = false;
    if (obj != null) {
      if (obj == this) {
        equals = true;
      } else if (obj instanceof Screen) {
        Screen other = (Screen) obj;
        equals = type.equals(other.type);
      }
    }
    return equals;
  }
}
