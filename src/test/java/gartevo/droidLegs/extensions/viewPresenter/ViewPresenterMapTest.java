package gartevo.droidLegs.extensions.viewPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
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

	static final List<String> heard = new ArrayList<String>();

	/** A view class of the app's own, so that only its views are mapped. */
	public static class Label extends TextView {
		public Label(Context context) { super(context); }
	}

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

	public static class AnyViewPresenter extends ViewPresenter<View> {
	}

	/** Shows one label with an id, as an activity built from a layout does. */
	public static class LabelActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Label label = new Label(this);
			label.setId(42);
			setContentView(label);
		}
	}

	private final ViewPresenterMap presenters = GraphProbe.build(RuntimeEnvironment.getApplication()).presenters;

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

		ViewPresenter<Label> presenter = presenters.getViewPresenter(label);
		assertTrue(presenter instanceof LabelPresenter);
		assertSame(label, presenter.getView());
		screen.removeView(label);
		assertEquals(Arrays.asList("attach", "resume", "detach", "pause", "release"), heard);
	}

	@Test
	public void presentersPauseAndResumeWithTheirActivity() {
		presenters.map(Label.class, LabelPresenter.class);
		ActivityController<LabelActivity> controller = Robolectric.buildActivity(LabelActivity.class).setup();
		controller.pause();
		controller.resume();

		assertEquals(Arrays.asList("attach", "resume", "pause", "resume"), heard);
	}

	@Test
	public void aRetainedPresenterOutlivesAConfigurationChange() {
		presenters.map(Label.class, LabelPresenter.class, true);
		ActivityController<LabelActivity> controller = Robolectric.buildActivity(LabelActivity.class).setup();
		Object before = presenterOfLabel(controller.get());
		controller.recreate();

		assertSame(before, presenterOfLabel(controller.get()));
		assertEquals(Arrays.asList("attach", "resume", "detach", "attach"), heard);
	}

	@Test
	public void theLatestMatchingMappingWinsUntilItIsUnmapped() {
		presenters.map(Label.class, LabelPresenter.class);
		presenters.map(View.class, AnyViewPresenter.class);
		Activity activity = Robolectric.buildActivity(LabelActivity.class).setup().get();
		assertTrue(presenterOfLabel(activity) instanceof AnyViewPresenter);

		presenters.unmap(View.class);
		activity = Robolectric.buildActivity(LabelActivity.class).setup().get();
		assertTrue(presenterOfLabel(activity) instanceof LabelPresenter);
	}
}
