/*
 * Settings entry for a section heading, which needs a label.
 */
package pl.beldaro.common.model.settings;

import android.support.annotation.NonNull;

public class SettingViewHeader extends SettingView {
  public SettingViewHeader(@NonNull String label) {
    super(label);
  }

  /**
   * Overridden only to mark the label as never null.
   */
  @NonNull
  @Override
  public String getLabel() {
    return super.getLabel();
  }
}
