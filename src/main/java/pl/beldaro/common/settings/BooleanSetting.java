/*
 * Persists the flag as "true" or "false". Reading it back yields true only for "true" in any
 * letter case, and false for any other text or null.
 */
package pl.beldaro.common.settings;

/**
 * A true/false setting; false until set.
 */
public class BooleanSetting extends Setting<Boolean> {

    public BooleanSetting(String name) {
        super(name);
        value = false;
    }

    @Override
    public String serialize() {
        return String.valueOf(value);
    }

    @Override
    public void deserialize(String data) {
        value = Boolean.parseBoolean(data);
    }
}
