/*
 * Checks that the observer taken from a freshly built probe graph tells registered listeners about
 * views added to and removed from an activity's window. It also checks that a removed listener
 * hears nothing, and that an activity can still request window features after its base onCreate
 * while the observer is in place. Each test registers the shared listener before building its
 * activity. The listener passes each event to hear, which keeps only tagged views of the activity
 * under test, so heard ends up as an exact, ordered list of what the test itself did.
 */
package gartevo.droidLegs.extensions.viewHierarchyObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.droidLegs.GraphProbe;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewHierarchyObserverTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets an observer from a graph of its
	 * own.
	 */
	private final ViewHierarchyObserver observer = GraphProbe.build(RuntimeEnvironment.getApplication()).observer;
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Both callbacks ignore the parent and leave all filtering to hear.
	 */
	private final ViewHierarchyObserver.OnViewHierarchyChangeListener listener = new ViewHierarchyObserver.OnViewHierarchyChangeListener() {
		public void onViewAdded(Activity activity, ViewGroup parent, View child) { hear("added", activity, child); }
		public void onViewRemoved(Activity activity, ViewGroup parent, View child) { hear("removed", activity, child); }
	};

	private Activity activity;

	private void hear(String what, Activity from, View view) {
		// Views without a tag are dropped, so only the views the test tagged can appear. Events
		// whose activity is not the one under test are dropped too.
		if (view.getTag() != null && from == activity)
			heard.add(what + " " + view.getTag());
	}

	private <V extends View> V tagged(V view, String tag) {
		view.setTag(tag);
		return view;
	}

	@Test
	public void reportsEveryViewAddedToOrRemovedFromAnActivitysWindow() {
		// The listener is registered before the activity is built, so every view the test adds
		// later is reported to it.
		observer.addViewHierarchyChangeListener(listener);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout screen = tagged(new FrameLayout(activity), "screen");
		activity.setContentView(screen);
		FrameLayout menu = tagged(new FrameLayout(activity), "menu");
		menu.addView(tagged(new View(activity), "item"));
		screen.addView(menu);
		screen.removeView(menu);

		// The screen is reported on setContentView. Adding menu reports menu and then its child
		// item, parent before child. Removing menu reports item before menu, child before parent.
		assertEquals(Arrays.asList("added screen", "added menu", "added item", "removed item", "removed menu"), heard);
	}

	/** Asks for a window without a title after its base onCreate, as activities may. */
	public static class UntitledActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The window refuses a feature request once its content has been set up, so this line
			// succeeds only if nothing installed that content before it.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(new FrameLayout(this));
		}
	}

	@Test
	public void anActivityMayStillRequestWindowFeaturesAfterItsBaseOnCreate() {
		observer.addViewHierarchyChangeListener(listener);
		Activity untitled = Robolectric.buildActivity(UntitledActivity.class).setup().get();

		// With the no-title feature in effect there is no view under the platform's action_bar id,
		// so a null lookup shows the request took effect.
		assertNull(untitled.findViewById(untitled.getResources().getIdentifier("action_bar", "id", "android")));
	}

	@Test
	public void aRemovedListenerHearsNothing() {
		observer.addViewHierarchyChangeListener(listener);
		// Removing the listener straight after adding it leaves none registered, so the
		// setContentView below must add nothing to heard.
		observer.removeViewHierarchyChangeListener(listener);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(tagged(new FrameLayout(activity), "screen"));

		assertEquals(Arrays.asList(), heard);
	}
}
