/*
 * Checks this package's Animation, which wraps a platform animation given to its constructor and
 * adds onAnimationStart and onAnimationEnd signals. Each signal listener records its name together
 * with the animation it received, in one list with the calls to the plain AnimationListener, so
 * the order of signals and listener calls can be asserted.
 */
package gartevo.view.animation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gartevo.signals.SignalListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationTest {

	private final List<Object> heard = new ArrayList<Object>();

	private SignalListener<android.view.animation.Animation> signal(final String name) {
		return new SignalListener<android.view.animation.Animation>() {
			public void onSignal(android.view.animation.Animation animation) { heard.add(name); heard.add(animation); }
		};
	}

	@Test
	public void runsTheWrappedAnimationAndSignalsItsStartAndEndBeforeItsListener() {
		AlphaAnimation fade = new AlphaAnimation(0, 1);
		Animation animation = new Animation(fade);
		animation.onAnimationStart.add(signal("start signal"));
		animation.onAnimationEnd.add(signal("end signal"));
		animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
			public void onAnimationStart(android.view.animation.Animation a) { heard.add("start listener"); }
			public void onAnimationRepeat(android.view.animation.Animation a) { }
			public void onAnimationEnd(android.view.animation.Animation a) { heard.add("end listener"); }
		});
		// A duration set on the wrapper must reach the wrapped fade, as the later getDuration
		// check shows.
		animation.setDuration(100);
		animation.initialize(10, 10, 10, 10);
		Transformation transformation = new Transformation();
		// The first call at 1000 sets the start time and fires the start; at 1050, 50 of 100 ms
		// have passed, so the linear fade from 0 to 1 gives alpha 0.5; at 1100 the fade ends and
		// the end fires.
		animation.getTransformation(1000, transformation);
		animation.getTransformation(1050, transformation);

		assertEquals(0.5f, transformation.getAlpha(), 0.01f);
		animation.getTransformation(1100, transformation);

		assertEquals(100, fade.getDuration());
		// Both signals carry the wrapped fade rather than the wrapper, and each fires before the
		// listener's matching callback.
		assertEquals(Arrays.asList("start signal", fade, "start listener", "end signal", fade, "end listener"), heard);
	}
}
