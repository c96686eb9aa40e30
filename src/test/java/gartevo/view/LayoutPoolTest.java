/*
 * Checks LayoutPool, which inflates views from a layout resource and takes released views back for
 * reuse by the next acquire of the same layout. acquire can take no root, a root it attaches the
 * view to, or a root used only for layout parameters. Views released after clear are not kept, so
 * the next acquire inflates a new view.
 */
package gartevo.view;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutPoolTest {

	private static final int LAYOUT = android.R.layout.simple_list_item_1;

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final LayoutPool pool = new LayoutPool(LayoutInflater.from(activity));
	private final FrameLayout root = new FrameLayout(activity);

	@Test
	public void aReleasedViewIsHandedOutAgainWithItsLayoutParams() {
		// Inflated against root without attaching, so the view gets FrameLayout layout params,
		// which the test expects to survive pooling.
		View first = pool.acquire(LAYOUT, root, false);
		root.addView(first);
		// The view is detached before release, so the second acquire hands out a view with no
		// parent.
		root.removeView(first);
		pool.release(first);

		View second = pool.acquire(LAYOUT, root, false);

		assertSame(first, second);
		assertTrue(second.getLayoutParams() instanceof FrameLayout.LayoutParams);
	}

	@Test
	public void aPooledViewIsAttachedToTheRootWhenAsked() {
		View first = pool.acquire(LAYOUT);
		pool.release(first);

		// The two-argument form attaches the pooled view to root as well as returning it.
		View second = pool.acquire(LAYOUT, root);

		assertSame(first, second);
		assertSame(root, second.getParent());
	}

	@Test
	public void afterClearAReleasedViewIsDroppedAndANewOneInflated() {
		View first = pool.acquire(LAYOUT);
		// clear runs before the release, so the released view is not kept and the next acquire
		// must inflate a new one.
		pool.clear();
		pool.release(first);

		assertNotSame(first, pool.acquire(LAYOUT));
	}

	@Test
	public void aViewInflatedIntoTheRootIsHandedOutAndPooledItself() {
		// LayoutInflater.inflate returns the root when it attaches, yet the pool is expected to
		// return the inflated view itself and to pool that view.
		View first = pool.acquire(LAYOUT, root);
		assertSame(root, first.getParent());
		root.removeView(first);
		pool.release(first);

		assertSame(first, pool.acquire(LAYOUT));
	}
}
