/*
 * Holds a mutable key/value pair usable as a Map.Entry. equals accepts any Pair and compares key
 * and value null-safely, and hashCode XORs both hashes; for example, key null with value "a"
 * hashes to "a".hashCode().
 */
package gartevo.data;

import java.util.Map;

public class Pair<Key, Value> implements Map.Entry<Key, Value> {
	private Key _key;
	private Value _value;

	public Pair() {

	}

	public Pair(Key key, Value value) {
		_key = key;
		_value = value;
	}

	@Override
	public Key getKey() {
		return _key;
	}

	/**
	 * Unlike setValue, this returns the new key, not the previous one.
	 */
	public Key setKey(Key key) {
		_key = key;
		return key;
	}

	@Override
	public Value getValue() {
		return _value;
	}

	@Override
	public Value setValue(Value object) {
		Value previous = _value;
		_value = object;
		return previous;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		
		if (this == o)
			return true;
		if (!(o instanceof Pair))
			return false;

		Pair<Key, Value> in = (Pair<Key, Value>) o;

		// Each test passes on the same reference (including both null) or when the non-null side's
		// equals agrees.
		if ((_key != in.getKey()) && (_key == null || !_key.equals(in.getKey())))
			result = false;
		else if ((_value != in.getValue()) && (_value == null || !_value.equals(in.getValue())))
			result = false;

		return result;
	}

	@Override
	public int hashCode() {
		// Equal keys and values give equal codes, as equals requires.
		return (_key == null ? 0 : _key.hashCode()) ^ (_value == null ? 0 : _value.hashCode());
	}
}
