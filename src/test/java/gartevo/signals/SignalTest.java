/*
 * Tests Signal dispatch. Regular listeners hear every dispatch, while once listeners hear only the
 * next one and are called before regular ones. Listeners can be removed by host or one by one,
 * even during a dispatch, and adding a once listener as regular makes it regular.
 */
package gartevo.signals;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SignalTest {

	private final List<String> heard = new ArrayList<String>();
	private final Signal<String> signal = new Signal<String>();

	/**
	 * The host given to the listener is the key that removeAll uses.
	 */
	private SignalListener<String> listener(final String name, Object host) {
		return new SignalListener<String>(host) {
			public void onSignal(String message) { heard.add(name + ":" + message); }
		};
	}

	@Test
	public void onceListenersHearOneDispatchAndGoFirstRegularListenersHearEach() {
		signal.add(listener("always", null));
		signal.addOnce(listener("once", null));
		signal.dispatch("a");
		signal.dispatch("b");

		// "once" was added after "always" yet is heard first, and it hears only the first
		// dispatch.
		assertEquals(Arrays.asList("once:a", "always:a", "always:b"), heard);
	}

	@Test
	public void removeAllWithAHostDropsOnlyThatHostsListeners() {
		Object host = new Object();
		signal.add(listener("hosted", host));
		signal.addOnce(listener("hostedOnce", host));
		signal.add(listener("other", new Object()));
		// Drops both the regular and the once listener of host, and leaves the other host's
		// listener.
		signal.removeAll(host);
		signal.dispatch("a");

		assertEquals(Arrays.asList("other:a"), heard);
	}

	@Test
	public void aListenerRemovedByAnEarlierHandlerIsNotCalled() {
		final SignalListener<String> second = listener("second", null);
		signal.add(new SignalListener<String>() {
			// This removes second during the dispatch, before second's turn comes.
			public void onSignal(String message) { signal.remove(second); }
		});
		signal.add(second);
		signal.dispatch("a");

		assertEquals(Arrays.asList(), heard);
	}

	@Test
	public void addingAOnceListenerAsRegularMovesIt() {
		SignalListener<String> moved = listener("moved", null);
		signal.addOnce(moved);
		// The listener is not kept in both lists: it hears each dispatch exactly once and is not
		// dropped after the first.
		signal.add(moved);
		signal.dispatch("a");
		signal.dispatch("b");

		assertEquals(Arrays.asList("moved:a", "moved:b"), heard);
	}
}
