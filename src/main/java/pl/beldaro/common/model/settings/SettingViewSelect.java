/*
 * Settings entry for a choice list. It holds the options as key/display-string entries, the
 * underlying setting, and an observable text for the chosen option. The text is recomputed on
 * construction, whenever the options object or the setting reports a change, and after
 * setSettingValue, so bound views follow it.
 */
package pl.beldaro.common.model.settings;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Map;

import gartevo.data.ValueObject;
import gartevo.signals.SignalListener;

import pl.beldaro.common.settings.Setting;

public class SettingViewSelect<KeyType, ValueType extends Map.Entry<KeyType, String>>  extends SettingView {

  private final ValueObject<List<ValueType>> options;
  private final String defaultValue;
  private final Setting<KeyType> setting;
  private final ObservableField<String> settingkey = new ObservableField<>();

  public SettingViewSelect(@NonNull String label, @NonNull ValueObject<List<ValueType>> options, @NonNull String defaultValue, @NonNull Setting<KeyType> setting) {
    super(label);

    this.options = options;
    this.defaultValue = defaultValue;
    this.setting = setting;

    updateSettingKey();
    options.addListener(value -> updateSettingKey());
    setting.onChanged.add(new SignalListener<Setting<KeyType>>() {
      @Override
      public void onSignal(Setting<KeyType> signal) {
        updateSettingKey();
      }
    });
  }

  public SettingViewSelect(@NonNull String label, @NonNull List<ValueType> options, @NonNull String defaultValue, @NonNull Setting<KeyType> setting) {
    this(label, new ValueObject<>(options), defaultValue, setting);
  }

  /**
   * Uses defaultValue when the setting's key has no matching option.
   */
  private void updateSettingKey() {
    String value = getKeyValue(setting.getValue());
    settingkey.set(value != null ? value : defaultValue);
  }

  /**
   * Scans the options in order, comparing keys with equals. Example: with options (1,"Low") and
   * (2,"High"), key 2 gives "High", while key 3, a null key or null options give null.
   */
  @Nullable
  private String getKeyValue(@Nullable KeyType key) {
    if (key != null && options.getValue() != null) {
      for (ValueType pair : options.getValue()) {
        if (pair.getKey().equals(key))
          return pair.getValue();
      }
    }
    return null;
  }

  @NonNull
  @Override
  public String getLabel() {
    return super.getLabel();
  }

  @Nullable
  public List<ValueType> getOptions() {
    return options.getValue();
  }

  @NonNull
  public String getDefaultValue() {
    return defaultValue;
  }

  /**
   * Stores the key in the setting, then refreshes the displayed text at once.
   */
  public void setSettingValue(KeyType value) {
    setting.setValue(value);
    updateSettingKey();
  }

  /**
   * The observable text that the binding registers on to update its description view.
   */
  public ObservableField<String> getSettingkey() {
    return settingkey;
  }
}
