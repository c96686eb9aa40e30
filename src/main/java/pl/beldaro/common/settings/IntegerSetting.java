/*
 * Persists the number as decimal text. Null data restores 0, and text that isn't a whole number
 * makes deserialize throw NumberFormatException.
 */
package pl.beldaro.common.settings;

/**
 * A whole-number setting; 0 until set.
 */
public class IntegerSetting extends Setting<Integer> {

    public IntegerSetting(String name) {
        super(name);
        value = 0;
    }

    @Override
    public String serialize() {
        return String.valueOf(value);
    }

    @Override
    public void deserialize(String data) {
        value = data != null ? Integer.valueOf(data) : 0;
    }
}
