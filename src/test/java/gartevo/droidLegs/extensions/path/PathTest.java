package gartevo.droidLegs.extensions.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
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
