/*
 * Settings entry for a checkbox, holding a label, an optional description and the BooleanSetting
 * it shows and edits, all fixed at construction.
 */
package pl.beldaro.common.model.settings;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import pl.beldaro.common.settings.BooleanSetting;

public class SettingViewCheckbox extends SettingView {

  private final String description;
  private final BooleanSetting setting;

  /**
   * The description may be null; the label and setting are marked non-null.
   */
  public SettingViewCheckbox(@NonNull String label, @Nullable String description, @NonNull BooleanSetting booleanSetting) {
    super(label);

    this.setting = booleanSetting;
    this.description = description;
  }

  public BooleanSetting getSetting() {
    return setting;
  }

  public String getDescription() {
    return description;
  }
}
