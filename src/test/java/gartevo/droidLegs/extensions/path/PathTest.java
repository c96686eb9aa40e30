/*
 * Tests the path core on an ExclusivePath. It checks the order in which nodes are shown, entered,
 * left and hidden as the path moves, going back to a node, a traversal asked for while another
 * runs, restoring a path from a Parcel, and the errors for a repeated or missing node. Each Client
 * records its events as strings and saves a Bundle with some text, so the expected lists also show
 * which saved state a node gets back when it is shown again.
 */
package gartevo.droidLegs.extensions.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PathTest {

	private final ExclusivePath<PathNode> path = new ExclusivePath<PathNode>();
	private final List<String> heard = new ArrayList<String>();
	// Nodes hold their clients weakly, so the test keeps them.
	private final List<Client> clients = new ArrayList<Client>();

	private class Client implements PathNode.PathNodeClient {
		final String name;
		Client(String name) { this.name = name; }
		/**
		 * The text is appended only when the node hands back state its client saved earlier, so it
		 * marks a node that is shown again.
		 */
		public void onShow(Parcelable savedState) { heard.add(name + " show" + (savedState != null ? " " + ((Bundle) savedState).getString("text") : "")); }
		public void onEnter() { heard.add(name + " enter"); }
		public void onLeave() { heard.add(name + " leave"); }
		public void onHide() { heard.add(name + " hide"); }
		public String getId() { return name; }

		public Parcelable onSaveInstanceState() {
			Bundle state = new Bundle();
			state.putString("text", "typed in " + name);
			return state;
		}
	}

	private PathNode node(String name) {
		PathNode node = new PathNode();
		Client client = new Client(name);
		clients.add(client);
		node.registerClient(client);
		return node;
	}

	@Test
	public void goingForwardAndBackShowsAndEntersOnlyTheTopNode() {
		PathNode home = node("home");
		PathNode settings = node("settings");
		path.goTo(home);
		path.goTo(settings);
		path.goBack();

		assertEquals(1, path.size());
		assertTrue(home.getEntered() && home.getVisible());
		// Trace: going to settings leaves home before settings shows, and home is hidden only
		// after settings enters; going back mirrors this, and home shows again with its saved
		// text.
		assertEquals(Arrays.asList("home show", "home enter", "home leave", "settings show", "settings enter", "home hide",
				"settings leave", "home show typed in home", "home enter", "settings hide"), heard);
	}

	@Test
	public void goingBackToANodeDropsEveryNodeAboveIt() {
		PathNode home = node("home");
		PathNode settings = node("settings");
		PathNode about = node("about");
		path.goTo(home);
		path.goTo(settings);
		path.goTo(about);
		// Drops settings and about together; the assertions expect neither of them to stay
		// visible.
		path.goBackToNode(home);

		assertEquals(1, path.size());
		assertTrue(home.getEntered());
		assertFalse(settings.getVisible() || about.getVisible());
	}

	@Test
	public void aTraversalAskedForDuringAnotherRunsAfterIt() {
		PathNode player = new PathNode();
		Client opensMenu = new Client("player") {
			@Override
			public void onEnter() { path.goTo(node("menu")); }
		};
		clients.add(opensMenu);
		player.registerClient(opensMenu);
		path.goTo(node("splash"));
		path.goTo(player);

		assertEquals(3, path.size());
		assertFalse(player.getEntered());
		assertTrue(path.getLastNode().getEntered());
	}

	/** A path of the app's own, with the private Parcel constructor that restoring calls. */
	public static class SavedPath extends Path<PathNode> {
		public SavedPath() { }
		private SavedPath(Parcel in) { super(in); }
		public PathTraversalExecutor<PathNode> getPathTraversalExecutor() { return null; }
	}

	@Test
	public void aPathAndItsNodesAreRestoredFromAParcel() {
		SavedPath saved = new SavedPath();
		gartevo.droidLegs.extensions.classicPath.PathNode home = new gartevo.droidLegs.extensions.classicPath.PathNode("home");
		// Adds a classicPath node straight through the iterator with no traversal, so only the
		// stored contents are written to the parcel.
		saved.pathIterator().add(home);
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(saved, 0);
		// Rewinds the parcel so that the read starts at the path that was just written.
		parcel.setDataPosition(0);
		Path<?> restored = parcel.readParcelable(getClass().getClassLoader());

		assertEquals(1, restored.size());
		assertEquals(home.getId(), restored.getNodeAt(0).getId());
		assertEquals("home", ((gartevo.droidLegs.extensions.classicPath.PathNode) restored.getNodeAt(0)).getType());
	}

	@Test
	public void aTraversalListenerMayRemoveItselfWhenATraversalCompletes() {
		path.getPathTraversalExecutor().addOnPathTraversalListener(new PathTraversalExecutor.OnPathTraversalListener<PathNode>() {
			public void onPathTraversalStart(PathTraversal<PathNode> traversal) { }
			// Removing itself inside the callback must not disturb the executor; the second goTo
			// still has to complete.
			public void onPathTraversalComplete(PathTraversal<PathNode> traversal) { path.getPathTraversalExecutor().removeOnPathTraversalListener(this); }
		});
		path.goTo(node("home"));
		path.goTo(node("settings"));

		assertEquals(2, path.size());
	}

	@Test(expected = PathTraversalException.class)
	public void aNodeCannotBeGoneToTwice() {
		PathNode home = node("home");
		path.goTo(home);
		path.goTo(home);
	}

	@Test(expected = PathTraversalException.class)
	public void goingBackToANodeNotInThePathThrows() {
		path.goTo(node("home"));
		path.goBackToNode(node("elsewhere"));
	}
}
