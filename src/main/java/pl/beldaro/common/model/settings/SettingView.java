/*
 * Base for entries of a settings list, holding only the label shared by every entry type.
 */
package pl.beldaro.common.model.settings;

public abstract class SettingView {

  private final String label;

  public SettingView(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

}
