/*
 * Checks the loading indicator of this package's ImageView, a drawable shown while the view has no
 * image, optionally after a delay set by an attribute. Indicator records start and stop calls, so
 * a test can tell whether the view is running it. A drawable that is not Animatable is driven
 * instead by an ObjectAnimator in _loadingIndicatorAnimator, which is expected to stop when the
 * view is detached and start again when it is attached.
 */
package gartevo.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import gartevo.lib.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Indicator indicator = new Indicator();
	private final Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

	/** ImageView runs an animatable indicator while it shows it and stops it when it hides it. */
	private static class Indicator extends ColorDrawable implements Animatable {
		/**
		 * True between start and stop, and also what isRunning reports.
		 */
		boolean shown;
		public void start() { shown = true; }
		public void stop() { shown = false; }
		public boolean isRunning() { return shown; }
	}

	/**
	 * The indicator is set before attaching, so the view can start it as soon as it is shown.
	 */
	private ImageView attached(ImageView view) {
		view.setLoadingIndicator(indicator);
		activity.setContentView(view);
		return view;
	}

	@Test
	public void anEmptyViewShowsItsIndicatorUntilAnImageIsSet() {
		// With no drawable the indicator runs; setting a bitmap stops it, and the view then shows
		// the bitmap wrapped in a BitmapDrawable.
		ImageView view = attached(new ImageView(activity));

		assertTrue(indicator.shown);
		assertNull(view.getDrawable());
		view.setImageBitmap(bitmap);
		assertFalse(indicator.shown);
		assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	@Test
	public void theIndicatorAppearsOnlyAfterItsDelayAndNotIfHiddenMeanwhile() {
		// The attribute sets a 500 ms delay; an image is set first, so the indicator is off before
		// showLoadingIndicator is called.
		ImageView view = attached(new ImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.loadingIndicatorDelay, "500").build()));
		view.setImageBitmap(bitmap);

		view.showLoadingIndicator();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// At 400 ms the delay has not passed; by 600 ms it has, and the indicator starts.
		assertFalse(indicator.shown);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(indicator.shown);

		// Second round: hide is called before the delay passes, and even after a full second
		// nothing starts, so hiding cancels the pending show.
		view.setImageBitmap(bitmap);
		view.showLoadingIndicator();
		view.hideLoadingIndicator();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(indicator.shown);
	}

	@Test
	public void visibilityGoneShowsNoIndicatorAtStartup() {
		// gone keeps the indicator off even though no image is set.
		ImageView view = attached(new ImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.loadingIndicatorVisibility, "gone").build()));

		assertFalse(indicator.shown);
	}

	@Test
	public void aLevelDrivenIndicatorStopsWhileDetachedAndRunsAgainOnAttach() {
		ImageView view = new ImageView(activity);
		// ColorDrawable is not Animatable, so the view animates it through the ObjectAnimator read
		// below by reflection.
		view.setLoadingIndicator(new ColorDrawable());
		activity.setContentView(view);
		ObjectAnimator levels = ReflectionHelpers.getField(view, "_loadingIndicatorAnimator");
		assertTrue(levels.isStarted());

		// Replacing the content detaches the view, which stops the animator; putting the view back
		// starts it again.
		activity.setContentView(new View(activity));
		assertFalse(levels.isStarted());
		activity.setContentView(view);
		assertTrue(levels.isStarted());
	}
}
