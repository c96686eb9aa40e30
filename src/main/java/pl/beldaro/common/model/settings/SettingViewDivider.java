/*
 * Settings entry for a separator with no label, so getLabel returns null.
 */
package pl.beldaro.common.model.settings;

public class SettingViewDivider extends SettingView {
  
  public SettingViewDivider() {
    super(null);
  }
}
