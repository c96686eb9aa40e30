package pl.beldaro.common.settings;

import gartevo.signals.Signal;

/**
 * One user setting, stored under its name. A setting built without a name is stored under its
 * class's simple name.
 */
public abstract class Setting<T> {

    protected T value;

    public Signal<Setting<T>> onChanged = new Signal<>();

    private final String name;

    public Setting() {
        name = getClass().getSimpleName();
    }

    public Setting(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    /**
     * Dispatches onChanged when the value differs from the current one.
     */
    public void setValue(T value) {
        if (this.value == null ? value == null : this.value.equals(value))
            return;
        this.value = value;
        onChanged.dispatch(this);
    }

    public abstract String serialize();

    /**
     * Null data (nothing stored yet) gives the setting's default.
     */
    public abstract void deserialize(String data);
}
