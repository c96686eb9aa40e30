package gartevo.data;

/**
 * Interface for value object change listener
 *
 * @param <ValueType>
 */
public interface IValueChangeListener<ValueType> {
	/**
	 * Method invoked when value changed
	 * 
	 * @param value
	 *            New value after change
	 */
	public void onChange(ValueType value);
}
