/*
 * Checks InteractiveViewAnimator, a view group that shows one adapter view at a time and passes
 * the view it drops back to the adapter as convertView for the next page. The adapter here has
 * three pages and logs each clearView call into heard, next to the signals and listeners the tests
 * subscribe, so a test can assert the exact order of clears, shows, transitions and clicks. The
 * tests cover wraparound controlled by loop, advancing on a tap, ignoring switches while a
 * transition runs, dropping animations set to null, and the alpha of a view reused after its out
 * animation.
 */
package gartevo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gartevo.signals.SignalListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractiveViewAnimatorTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final InteractiveViewAnimator animator = new InteractiveViewAnimator(activity);
	private final List<String> heard = new ArrayList<String>();

	/**
	 * getView reuses convertView whenever it is given, so recycling can be checked by identity;
	 * clearView logs the index of the page being left.
	 */
	private final InteractiveViewAnimator.ViewAdapter adapter = new InteractiveViewAnimator.ViewAdapter() {
		public int getCount() { return 3; }

		public View getView(int index, View convertView) {
			TextView view = convertView != null ? (TextView) convertView : new TextView(activity);
			view.setText("page " + index);
			return view;
		}

		public void clearView(View view, int viewIndex) { heard.add("cleared " + viewIndex); }
	};

	/**
	 * Also asserts that there is exactly one child, so every check proves that the dropped view
	 * was removed.
	 */
	private String shown() {
		assertEquals(1, animator.getChildCount());
		return ((TextView) animator.getChildAt(0)).getText().toString();
	}

	@Test
	public void showsOneViewAtATimeAndReusesTheViewItDropped() {
		animator.onCurrentViewChanged.add(new SignalListener<Integer>() {
			public void onSignal(Integer index) { heard.add("shown " + index); }
		});
		animator.setAdapter(adapter);
		View first = animator.getChildAt(0);
		animator.showNext();
		animator.showNext();

		assertEquals("page 2", shown());
		assertSame(first, animator.getChildAt(0));
		// No "shown 0" appears because setAdapter raises no change signal for the first page, and
		// each clear comes before the signal for the page that replaces it.
		assertEquals(Arrays.asList("cleared 0", "shown 1", "cleared 1", "shown 2"), heard);
	}

	@Test
	public void loopDecidesWhetherTheEndsWrapAround() {
		animator.setAdapter(adapter);
		// loop is on by default, so stepping back from page 0 wraps round to the last page, 2.
		animator.showPrevious();
		assertEquals("page 2", shown());

		// With loop off, showNext on the last page leaves page 2 in place.
		animator.loop = false;
		animator.showNext();
		assertEquals("page 2", shown());
	}

	@Test
	public void aTapShowsTheNextViewAndCallsTheClickListener() {
		animator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) { heard.add("click"); }
		});
		animator.setAdapter(adapter);
		// Down at (10,10) and up at (11,10) 50 ms later is a one-pixel move, which the animator
		// treats as a tap.
		animator.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		animator.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 11, 10, 0));

		assertEquals("page 1", shown());
		// The clear of page 0 is logged before the click, so the page switch happens before the
		// click listener is called.
		assertEquals(Arrays.asList("cleared 0", "click"), heard);
	}

	@Test
	public void noOtherViewIsShownWhileATransitionRuns() {
		animator.onTransitionStart.add(new SignalListener<InteractiveViewAnimator>() {
			public void onSignal(InteractiveViewAnimator a) { heard.add("transition"); }
		});
		// With both animations set, the first showNext starts a transition; the looper is never
		// idled, so the second call arrives while it still runs and is ignored, which leaves index
		// 1 and a single transition signal.
		animator.setInAnimation(new AlphaAnimation(0, 1));
		animator.setOutAnimation(new AlphaAnimation(1, 0));
		animator.setAdapter(adapter);
		animator.showNext();
		animator.showNext();

		assertTrue(animator.isAnimating());
		assertEquals(1, animator.getCurrentViewIndex());
		assertEquals(Arrays.asList("transition"), heard);
	}

	@Test
	public void animationsSetToNullNoLongerRunOnASwitch() {
		animator.setInAnimation(new AlphaAnimation(0, 1));
		animator.setOutAnimation(new AlphaAnimation(1, 0));
		// Setting null after real animations must remove them, so both switches finish at once and
		// page 2 is shown without a transition.
		animator.setInAnimation(null);
		animator.setOutAnimation(null);
		animator.setAdapter(adapter);
		animator.showNext();
		animator.showNext();

		assertFalse(animator.isAnimating());
		assertEquals("page 2", shown());
	}

	@Test
	public void aViewReusedAfterItsOutAnimationIsVisibleWithoutAnInAnimation() {
		animator.setOutAnimation(new AlphaAnimation(1, 0));
		// Attached so the out animation can run against a real window.
		activity.setContentView(animator);
		animator.setAdapter(adapter);
		View first = animator.getChildAt(0);
		animator.showNext();
		// An AlphaAnimation with no duration reaches its end on its first getTransformation call,
		// and idling the looper lets that end be processed before the next switch.
		animator.getOutAnimation().getTransformation(SystemClock.uptimeMillis(), new Transformation());
		shadowOf(Looper.getMainLooper()).idle();
		animator.showNext();

		// Page 2 reuses the first view, which must be back at full alpha even though no in
		// animation resets it.
		assertEquals("page 2", ((TextView) first).getText().toString());
		assertEquals(1f, first.getAlpha(), 0f);
	}
}
