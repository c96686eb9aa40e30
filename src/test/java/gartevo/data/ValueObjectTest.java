/*
 * Tests ValueObject's change notices: listeners hear only real changes, null included. A value
 * built with an owner accepts setValue only from that owner. A true flag forces a notice for an
 * unchanged value, and removeAllListeners drops just the listeners added under the given host.
 */
package gartevo.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ValueObjectTest {

	private final List<String> heard = new ArrayList<String>();

	private final IValueChangeListener<String> listener = new IValueChangeListener<String>() {
		public void onChange(String value) { heard.add(value); }
	};

	@Test
	public void listenersHearAChangeButNotTheSameValueAgain() {
		ValueObject<String> value = new ValueObject<String>("PENDING");
		value.addListener(listener);
		value.setValue("RUNNING");
		// Equal to the current value, so no listener is called; the null that follows is a change
		// and is heard.
		value.setValue("RUNNING");
		value.setValue(null);

		assertEquals(Arrays.asList("RUNNING", null), heard);
	}

	@Test
	public void anOwnedValueIgnoresEveryoneButItsOwner() {
		Object owner = new Object();
		ValueObject<String> value = new ValueObject<String>("PENDING", owner);
		value.addListener(listener);
		// Neither call passes the owner, so both are ignored and only DONE reaches the listener.
		value.setValue("RUNNING");
		value.setValue("RUNNING", new Object());
		value.setValue("DONE", owner);

		assertEquals("DONE", value.getValue());
		assertEquals(Arrays.asList("DONE"), heard);
	}

	@Test
	public void forcedNotificationRepeatsAnUnchangedValue() {
		ValueObject<String> value = new ValueObject<String>("PENDING");
		value.addListener(listener);
		value.setValue("PENDING", true);

		assertEquals(Arrays.asList("PENDING"), heard);
	}

	@Test
	public void removeAllListenersOfAHostKeepsTheOthers() {
		ValueObject<String> value = new ValueObject<String>();
		Object host = new Object();
		value.addListener(listener);
		value.addListener(new IValueChangeListener<String>() {
			public void onChange(String v) { heard.add("hosted"); }
		}, host);
		value.removeAllListeners(host);
		value.setValue("RUNNING");

		assertEquals(Arrays.asList("RUNNING"), heard);
	}
}
