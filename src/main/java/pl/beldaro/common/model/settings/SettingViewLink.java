/*
 * Settings entry with a label, an optional description and an action of any type, which is stored
 * and returned unchanged.
 */
package pl.beldaro.common.model.settings;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SettingViewLink extends SettingView {

  private final String description;
  private final Object action;

  public SettingViewLink(@NonNull String label, @Nullable String description, @Nullable Object action) {
    super(label);

    this.action = action;
    this.description = description;
  }

  /**
   * The two-argument form leaves the description null.
   */
  public SettingViewLink(@NonNull String label, @Nullable Object action) {
    super(label);

    this.action = action;
    this.description = null;
  }

  @NonNull
  @Override
  public String getLabel() {
    return super.getLabel();
  }

  @Nullable
  public String getDescription() {
    return description;
  }

  public Object getAction() {
    return action;
  }

}
