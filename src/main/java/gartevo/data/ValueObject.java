package gartevo.data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Observable value
 * 
 * @param <ValueType>
 *            Value type
 */
public class ValueObject<ValueType> {
	/**
	 * Stored value
	 */
	private ValueType _value;
	/**
	 * Timestamp when updated
	 */
	private Long _recentChangeTimestamp;
	/**
	 * Timestamp when the set method is called
	 */
	private Long _recentSetTimestamp;
	private Object _owner = null;
	public ArrayList<ListenerInfo> listenersInfo;

	/**
	 * Value change listener wrapper
	 */
	private class ListenerInfo {
		/**
		 * Host of the listener
		 */
		Object host;
		/**
		 * Listener for the value
		 */
		IValueChangeListener<ValueType> listener;
	}

	/**
	 * Constructs an empty value object with initial null value
	 */
	public ValueObject() {
		// A timestamp of -1 means the value has never been set or changed.
		_recentChangeTimestamp = (long) -1;
		_recentSetTimestamp = (long) -1;
	}

	/**
	 * Constructs a value object with initial value
	 * 
	 * @param initialValue
	 *            First value
	 */
	public ValueObject(ValueType initialValue) {
		_value = initialValue;
		_recentChangeTimestamp = System.currentTimeMillis();
		_recentSetTimestamp = System.currentTimeMillis();
	}

	/**
	 * Constructs a value object with initial value and specified initial owner
	 * 
	 * @param initialValue
	 *            First value
	 * @param owner
	 *            Object defined as initial owner, pass null means no owner
	 */
	public ValueObject(ValueType initialValue, Object owner) {
		// _owner is assigned only in this constructor. A null owner leaves the value open to every
		// setter.
		_owner = owner;
		_value = initialValue;
		_recentChangeTimestamp = System.currentTimeMillis();
		_recentSetTimestamp = System.currentTimeMillis();
	}

	/**
	 * @return Time in milliseconds recently the set method is called
	 */
	public synchronized long recentSetTimestamp() {
		return _recentSetTimestamp;
	}

	/**
	 * @return Time in milliseconds recently the value is updated
	 */
	public synchronized long recentChangeTimestamp() {
		return _recentChangeTimestamp;
	}

	/**
	 * @return Stored value
	 */
	public synchronized ValueType getValue() {
		return _value;
	}

	/**
	 * Set value without owner and raise the change event only if the value differs from the current value
	 * 
	 * @param value
	 *            Value to set
	 */
	public synchronized void setValue(ValueType value) {
		setValue(value, null, false);
	}

	/**
	 * Set value without owner and choose if always raise the change event (no check on equality on set without owner)
	 * 
	 * @param value
	 *            Value to set
	 * @param forceNotification
	 *            True to always dispatch a value change events, false to berform equality check with the current value
	 *            and raise notification only if assigned value is different
	 */
	public synchronized void setValue(ValueType value, boolean forceNotification) {
		setValue(value, null, forceNotification);
	}

	/**
	 * Set value and raise the change event only if the value differs from the current value. When the value has an
	 * owner, only that owner may set it.
	 * 
	 * @param value
	 *            Value to set
	 * @param owner
	 *            Object that tries to set the value used to determine access to set using ownership rules. If it is
	 *            not the owner then this method returns without notification (ownership)
	 */
	public synchronized void setValue(ValueType value, Object owner) {
		setValue(value, owner, false);
	}

	/**
	 * Set value and choose if always raise the change event (no check on equality on set). When the value has an
	 * owner, only that owner may set it.
	 * 
	 * @param value
	 *            Value to set
	 * @param owner
	 *            Object that tries to set the value used to determine access to set using ownership rules. If it is
	 *            not the owner then this method returns without notification (ownership)
	 * @param forceNotification
	 *            True to always dispatch a value change events, false to berform equality check with the current value
	 *            and raise notification only if assigned value is different
	 */
	public synchronized void setValue(ValueType value, Object owner, boolean forceNotification) {
		/* If an owner is defined, only that owner may set the value */
		if (_owner != null) {
			// Ownership is checked by identity. When an owner exists, a null or different caller
			// returns silently and no timestamp changes.
			if (_owner != owner)
				return;
		}

		// The set timestamp advances on every permitted call, even when the value is unchanged and
		// nothing is dispatched.
		_recentSetTimestamp = System.currentTimeMillis();

		// Setting null over null is no change. Setting null over a value counts as a change when
		// equals(null) is false.
		if (forceNotification || (_value == null && value != null) || (_value != null && !_value.equals(value))) {
			_value = value;
			_recentChangeTimestamp = _recentSetTimestamp;
			// Listeners run on the caller's thread while this object's lock is held.
			dispatchValueChange();
		}
	}

	/**
	 * Add new value change listener without a host
	 * 
	 * @param listener
	 *            Listener method for the value
	 * @return Added listener (for chaining)
	 */
	public IValueChangeListener<ValueType> addListener(IValueChangeListener<ValueType> listener) {
		return this.addListener(listener, null);
	}

	/**
	 * Add new value change listener with a host object
	 * 
	 * @param listener
	 *            Listener method for the value
	 * @param host
	 *            Host of the listener
	 * @return Added listener (for chaining)
	 */
	public IValueChangeListener<ValueType> addListener(IValueChangeListener<ValueType> listener, Object host) {
		/* Initialize array */
		if (this.listenersInfo == null)
			this.listenersInfo = new ArrayList<ListenerInfo>();

		/* First check if already exists and update host */
		for (ListenerInfo listenerInfo : this.listenersInfo) {
			// Listeners are matched by identity. Re-adding one only replaces its host, keeping its
			// place in the dispatch order.
			if (listenerInfo.listener == listener) {
				listenerInfo.host = host;
				return listener;
			}
		}

		/* Does not exist create new ListenerInfo */
		ListenerInfo listenerInfo = new ListenerInfo();
		{
			listenerInfo.listener = listener;
			listenerInfo.host = host;
		}

		this.listenersInfo.add(listenerInfo);

		return listener;
	}

	/**
	 * Remove value change listener
	 * 
	 * @param listener
	 *            Listener to remove
	 */
	public void removeListener(IValueChangeListener<ValueType> listener) {
		if (this.listenersInfo == null)
			return;

		/* Find the listener and remove its entry */
		for (ListenerInfo listenerInfo : this.listenersInfo) {
			if (listenerInfo.listener == listener) {
				// Removing during the for-each is safe only because the loop ends right away.
				this.listenersInfo.remove(listenerInfo);
				return;
			}
		}
	}

	/**
	 * Removes all listeners for this value
	 */
	public void removeAllListeners() {
		if (this.listenersInfo != null)
			this.listenersInfo.clear();
	}

	/**
	 * Removes all listeners for this value that have the specified host
	 * 
	 * @param host
	 *            Host object
	 */
	public void removeAllListeners(Object host) {
		if (this.listenersInfo == null)
			return;

		/* Collect items to remove */
		ArrayList<ListenerInfo> listenersToRemove = new ArrayList<ListenerInfo>();
		Iterator<ListenerInfo> iterator = this.listenersInfo.iterator();

		while (iterator.hasNext()) {
			ListenerInfo listenerInfo = iterator.next();

			// Hosts are matched by identity. A null host removes every listener added without a
			// host.
			if (listenerInfo.host == host)
				listenersToRemove.add(listenerInfo);
		}

		// Removal happens in a second pass so the live list's iterator is not invalidated.
		iterator = listenersToRemove.iterator();

		while (iterator.hasNext()) {
			ListenerInfo listenerInfo = iterator.next();
			this.listenersInfo.remove(listenerInfo);
		}
	}

	/**
	 * Dispatch value change by taking the contained values
	 */
	public synchronized void dispatchValueChange() {
		dispatchValueChange(_value);
	}

	/**
	 * Dispatch value changed event with specified value
	 * 
	 * @param object
	 *            Object to use in the event instead of the value of this object
	 */
	protected void dispatchValueChange(ValueType object) {
		if (this.listenersInfo == null)
			return;

		// Dispatch iterates a copy, so listeners may add or remove listeners during the
		// notification.
		@SuppressWarnings("unchecked")
		ArrayList<ListenerInfo> listenersCopy = (ArrayList<ValueObject<ValueType>.ListenerInfo>) this.listenersInfo
				.clone();

		for (ListenerInfo listenerInfo : listenersCopy) {
			// Skips entries removed earlier in this same dispatch. A listener added during
			// dispatch is not called until the next one.
			if (this.listenersInfo.indexOf(listenerInfo) != -1)
				listenerInfo.listener.onChange(object);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean equals(Object o) {
		return this.equals(o, false);
	}

	/**
	 * Follows the value, as equals does.
	 */
	@Override
	public int hashCode() {
		return getValue() == null ? 0 : getValue().hashCode();
	}

	/**
	 * Data items comparison. Two objects are equals only if their values are equal. Optionally the timestamps and
	 * owners of the items can be compared as well.
	 * 
	 * @param o
	 *            Probably compatible ValueObject to be checked for equality
	 * @param strict
	 *            Also compare the timestamps and the owners
	 * @return true if values are the same (and, if strict is true, the timestamps and owners are the same)
	 */
	public boolean equals(Object o, boolean strict) {
		if (this == o)
			return true;
		// Comparing exact classes means a subclass instance never equals a plain ValueObject.
		if ((o == null) || (getClass() != o.getClass()))
			return false;

		ValueObject<?> item = (ValueObject<?>) o;

		// Strict mode also compares timestamps and owners. Two objects built separately with an
		// initial value can differ by a few milliseconds.
		if (strict) {
			if (!this._recentChangeTimestamp.equals(item._recentChangeTimestamp))
				return false;

			if (!this._recentSetTimestamp.equals(item._recentSetTimestamp))
				return false;

			if (this._owner == null ? item._owner != null : !this._owner.equals(item._owner))
				return false;
		}

		// Listeners never affect equality.
		if (this.getValue() == null ? item.getValue() != null : !this.getValue().equals(item.getValue()))
			return false;
		else
			return true;
	}
}
