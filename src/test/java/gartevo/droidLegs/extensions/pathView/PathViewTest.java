/*
 * Tests PathView, which keeps one view for each shown node of a path and swaps the views as the
 * path moves, and PathNodeViewPresenter, which the graph maps to a view class. FramePathView puts
 * node views into a FrameLayout and runs its transitions at once, recording how many views go in
 * and out. The static heard list is shared with the presenter, which is mapped by class rather
 * than built here, so the @Before step clears the list.
 */
package gartevo.droidLegs.extensions.pathView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.droidLegs.GraphProbe;
import gartevo.droidLegs.extensions.path.ExclusivePath;
import gartevo.droidLegs.extensions.path.PathNode;
import gartevo.droidLegs.extensions.path.PathTraversal;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PathViewTest {

	static final List<String> heard = new ArrayList<String>();

	public static class NodeView extends EditText {
		public NodeView(Context context) { super(context); }
	}

	public static class NodePresenter extends PathNodeViewPresenter<NodeView, PathNode> {
		@Override
		protected void onResume() { heard.add("resume " + getPathNode().getArguments().getString("name")); }

		@Override
		protected void onPause() { heard.add("pause " + getPathNode().getArguments().getString("name")); }
	}

	/** Shows the views of the shown nodes in one FrameLayout, with no animation. */
	private class FramePathView extends PathView<PathNode> {
		@Override
		protected View createPathNodeView(PathNode pathNode, int viewId) {
			// Each node view is built on the context that createContext returns for its node
			// rather than on the activity itself.
			View view = new NodeView(createContext(activity, pathNode));
			// Setting the id that PathView gives lets the saved view state be matched to the new
			// view when its node returns.
			view.setId(viewId);
			return view;
		}

		@Override
		protected void addPathNodeView(PathNode pathNode) { frame.addView(getView(pathNode)); }

		@Override
		protected void addPathNodeView(PathNode pathNode, PathTraversal<PathNode> pathTraversal) { frame.addView(getView(pathNode)); }

		@Override
		protected void removePathNodeView(PathNode pathNode) { frame.removeView(getView(pathNode)); }

		@Override
		protected void animateTransition(ArrayList<PathNode> nodesToShow, ArrayList<PathNode> nodesToHide, PathTraversal<PathNode> pathTraversal, Runnable onComplete) {
			heard.add(nodesToShow.size() + " in, " + nodesToHide.size() + " out");
			// Running the completion at once makes every traversal finish within the goTo or
			// goBack call.
			onComplete.run();
		}
	}

	private final GraphProbe probe = GraphProbe.build(RuntimeEnvironment.getApplication());
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final FrameLayout frame = new FrameLayout(activity);
	private final ExclusivePath<PathNode> path = new ExclusivePath<PathNode>();

	private static PathNode node(String name) {
		Bundle arguments = new Bundle();
		arguments.putString("name", name);
		return new PathNode(arguments);
	}

	@Before
	public void showThePath() {
		heard.clear();
		activity.setContentView(frame);
		// The view attaches to the path before any node is added, so the first goTo already
		// produces a transition.
		new FramePathView().init(path);
	}

	@Test
	public void showsTheTopNodesViewAndRestoresAViewsStateWhenItsNodeReturns() {
		path.goTo(node("home"));
		EditText home = (EditText) frame.getChildAt(0);
		home.setText("Eska");
		path.goTo(node("settings"));

		assertEquals(1, frame.getChildCount());
		assertNotSame(home, frame.getChildAt(0));
		path.goBack();
		EditText restored = (EditText) frame.getChildAt(0);
		assertNotSame(home, restored);
		assertEquals(home.getId(), restored.getId());
		assertEquals("Eska", restored.getText().toString());
		// Three transitions: home in; settings in and home out; home back in and settings out. The
		// returned view is a new one but carries home's id and typed text.
		assertEquals(Arrays.asList("1 in, 0 out", "1 in, 1 out", "1 in, 1 out"), heard);
	}

	@Test
	public void aNodesPresenterRunsOnlyWhileItsNodeIsEntered() {
		probe.presenters.map(NodeView.class, NodePresenter.class);
		path.goTo(node("home"));
		path.goTo(node("settings"));
		// Transition entries are dropped so only the presenter calls remain, showing that home's
		// presenter pauses before the settings presenter resumes.
		heard.removeIf(entry -> entry.contains(" in, "));

		assertEquals(Arrays.asList("resume home", "pause home", "resume settings"), heard);
	}
}
