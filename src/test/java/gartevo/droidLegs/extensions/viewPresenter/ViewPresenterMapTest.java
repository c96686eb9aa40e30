/*
 * Exercises the presenter map from a probe graph. A view class is mapped to a presenter class;
 * when a view of that class enters an activity's window, a presenter is made, attached and
 * resumed, and when the view leaves it is detached, paused and released. The presenter subclasses
 * append their callback names to the static heard list, which is cleared before each test, so each
 * test can assert the exact order of calls. Other tests cover following the activity's pause and
 * resume, saving and restoring through the activity's saved bundle, a retained presenter across
 * recreation, a presenter that cannot be made, and which of two overlapping mappings is chosen.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import gartevo.droidLegs.GraphProbe;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPresenterMapTest {

	/**
	 * The map, not the test, creates the presenters, so they report through a static list rather
	 * than through a test instance.
	 */
	static final List<String> heard = new ArrayList<String>();

	/** A view class of the app's own, so that only its views are mapped. */
	public static class Label extends TextView {
		public Label(Context context) { super(context); }
	}

	/**
	 * Records every lifecycle callback by name, in the order the map calls them.
	 */
	public static class LabelPresenter extends ViewPresenter<Label> {
		@Override
		protected void onAttachView(Label view) { heard.add("attach"); }
		@Override
		protected void onResume() { heard.add("resume"); }
		@Override
		protected void onPause() { heard.add("pause"); }
		@Override
		protected void onDetachView(Label view) { heard.add("detach"); }
		@Override
		protected void onRelease() { heard.add("release"); }
	}

	/**
	 * Maps any View. Since a Label is also a View, this mapping competes with the Label mapping.
	 */
	public static class AnyViewPresenter extends ViewPresenter<View> {
	}

	/** Saves how often it has resumed. */
	public static class ResumeCounter extends ViewPresenter<Label> {
		/**
		 * Counts onResume calls; onSaveInstanceState saves the count under "resumes".
		 */
		int resumes;
		@Override
		protected void onResume() { resumes++; }
		@Override
		protected Parcelable onSaveInstanceState() {
			Bundle state = new Bundle();
			state.putInt("resumes", resumes);
			return state;
		}
		/**
		 * Reports the restored count, so a test can see which saved state reached the new
		 * presenter.
		 */
		@Override
		protected void onRestoreInstanceState(Parcelable state) { heard.add("restored " + ((Bundle) state).getInt("resumes")); }
	}

	/** Neither the graph nor a no-argument constructor can make it. */
	public static class UnmadePresenter extends ViewPresenter<Label> {
		public UnmadePresenter(String name) { }
	}

	/** Shows one label with an id, as an activity built from a layout does. */
	public static class LabelActivity extends Activity {
		/**
		 * Uses the fixed id 42 so that presenterOfLabel can find the label in this activity and in
		 * one recreated from it.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Label label = new Label(this);
			label.setId(42);
			setContentView(label);
		}
	}

	private final ViewPresenterMap presenters = GraphProbe.build(RuntimeEnvironment.getApplication()).presenters;

	/**
	 * Returns null when the label has no presenter.
	 */
	private Object presenterOfLabel(Activity activity) {
		View label = activity.findViewById(42);
		return presenters.getViewPresenter(label);
	}

	@Before
	public void forgetEarlierTests() {
		heard.clear();
	}

	@Test
	public void aMappedViewGetsAPresenterThatLivesWhileTheViewIsShown() {
		presenters.map(Label.class, LabelPresenter.class);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout screen = new FrameLayout(activity);
		activity.setContentView(screen);
		Label label = new Label(activity);
		screen.addView(label);

		// The presenter is already there as soon as addView returns.
		ViewPresenter<Label> presenter = presenters.getViewPresenter(label);
		assertTrue(presenter instanceof LabelPresenter);
		assertSame(label, presenter.getView());
		screen.removeView(label);
		// Adding the label attached and resumed its presenter. Removing it detached the presenter
		// before pausing and releasing it.
		assertEquals(Arrays.asList("attach", "resume", "detach", "pause", "release"), heard);
	}

	@Test
	public void presentersPauseAndResumeWithTheirActivity() {
		presenters.map(Label.class, LabelPresenter.class);
		// setup runs create, start and resume, which gives attach and resume. The later pause and
		// resume of the activity are passed on to the presenter.
		ActivityController<LabelActivity> controller = Robolectric.buildActivity(LabelActivity.class).setup();
		controller.pause();
		controller.resume();

		assertEquals(Arrays.asList("attach", "resume", "pause", "resume"), heard);
	}

	@Test
	public void aPresenterSavedAgainAfterItResumedSavesItsNewState() {
		presenters.map(Label.class, ResumeCounter.class);
		Bundle saved = new Bundle();
		// The first save happens after one resume (count 1). The activity then resumes again
		// (count 2) and saves into saved. The first bundle is thrown away.
		Robolectric.buildActivity(LabelActivity.class).setup().pause().saveInstanceState(new Bundle())
				.resume().pause().saveInstanceState(saved);
		// Building with saved restores from it, so "restored 2" shows that the second save carried
		// the new count. The first activity was not restored from anything, so it reports nothing.
		Robolectric.buildActivity(LabelActivity.class).setup(saved);

		assertEquals(Arrays.asList("restored 2"), heard);
	}

	@Test
	public void aViewWhosePresenterCannotBeMadeGetsNone() {
		presenters.map(Label.class, UnmadePresenter.class);
		Activity activity = Robolectric.buildActivity(LabelActivity.class).setup().get();

		// When the presenter cannot be made, the label simply has none and nothing throws.
		assertNull(presenterOfLabel(activity));
	}

	@Test
	public void aRetainedPresenterOutlivesAConfigurationChange() {
		// The third argument true marks this mapping as retained.
		presenters.map(Label.class, LabelPresenter.class, true);
		ActivityController<LabelActivity> controller = Robolectric.buildActivity(LabelActivity.class).setup();
		Object before = presenterOfLabel(controller.get());
		controller.recreate();

		assertSame(before, presenterOfLabel(controller.get()));
		// Across recreate the same presenter is only detached from the old label and attached to
		// the new one. No pause, release or second resume reaches it.
		assertEquals(Arrays.asList("attach", "resume", "detach", "attach"), heard);
	}

	@Test
	public void theLatestMatchingMappingWinsUntilItIsUnmapped() {
		presenters.map(Label.class, LabelPresenter.class);
		// View.class matches the label as well, and being mapped later it takes precedence over
		// the Label mapping.
		presenters.map(View.class, AnyViewPresenter.class);
		Activity activity = Robolectric.buildActivity(LabelActivity.class).setup().get();
		assertTrue(presenterOfLabel(activity) instanceof AnyViewPresenter);

		// After View is unmapped, the earlier Label mapping applies again to labels in activities
		// built afterwards.
		presenters.unmap(View.class);
		activity = Robolectric.buildActivity(LabelActivity.class).setup().get();
		assertTrue(presenterOfLabel(activity) instanceof LabelPresenter);
	}
}
