/*
 * Checks that two Pairs built from equal parts are equal and hash alike, so a HashSet keeps one of
 * them and finds a third equal Pair.
 */
package gartevo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class PairTest {

	@Test
	public void equalPairsAreOneEntryOfAHashSet() {
		Set<Pair<String, String>> set = new HashSet<Pair<String, String>>();
		set.add(new Pair<String, String>("quality", "360p"));
		set.add(new Pair<String, String>("quality", "360p"));

		assertEquals(1, set.size());
		assertTrue(set.contains(new Pair<String, String>("quality", "360p")));
	}
}
