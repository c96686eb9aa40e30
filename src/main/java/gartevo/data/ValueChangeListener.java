package gartevo.data;

/**
 * Stores a value change listener info
 * 
 * @param <ValueType>
 *            Value type
 */
public abstract class ValueChangeListener<ValueType> implements IValueChangeListener<ValueType> {
	/**
	 * Optional listener parameters
	 */
	public Object[] params;

	/**
	 * Constructs empty ValueChangeListener object
	 */
	public ValueChangeListener() {
	}

	/**
	 * Constructs ValueChangeListener object
	 * 
	 * @param params
	 *            Optional listener method parameters
	 */
	public ValueChangeListener(Object... params) {
		// A call with no arguments selects the no-arg constructor, leaving params null. A passed
		// Object[] is stored as given.
		this.params = params;
	}

	@Override
	public abstract void onChange(ValueType value);
}
