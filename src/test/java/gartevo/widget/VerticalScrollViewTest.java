/*
 * Checks VerticalScrollView, which pages vertically over a single container child, each page one
 * view height tall, with a partly filled last page counted as a page. A page asked for before
 * layout is scrolled to once the view is laid out, a second child is refused, and a tap that no
 * child takes is reported through onUnhandledClick with the scroll view as the message target.
 */
package gartevo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gartevo.signals.Message;
import gartevo.signals.SignalListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerticalScrollViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final VerticalScrollView scroll = new VerticalScrollView(activity);

	/**
	 * The container holds one full-width view of the given height, so the content height, and with
	 * it the page count, is exactly contentHeight.
	 */
	private void fill(int contentHeight) {
		FrameLayout container = new FrameLayout(activity);
		container.addView(new View(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
		scroll.addView(container);
	}

	/**
	 * Measures and lays out at an exact size without attaching, so page heights are known.
	 */
	private void layOut(int width, int height) {
		scroll.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, width, height);
	}

	@Test
	public void pagesAreOneViewHighAndAPartPageCounts() {
		fill(500);
		layOut(320, 200);
		scroll.scrollToPage(1);

		// 500 pixels of content in a 200-pixel view is 2.5 heights, which gives 3 pages; page 1
		// starts at 200.
		assertEquals(3, scroll.getPagesCount());
		assertEquals(200, scroll.getScrollY());
		assertEquals(1, scroll.getCurrentPageIndex());
	}

	@Test
	public void aPageAskedForBeforeLayoutIsScrolledToOnceLaidOut() {
		fill(2000);
		// The view has no height yet, so the request must be kept and applied after layout, giving
		// a scroll of twice the height.
		scroll.scrollToPage(2);
		activity.setContentView(scroll);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(scroll.getHeight() > 0);
		assertEquals(2 * scroll.getHeight(), scroll.getScrollY());
	}

	@Test(expected = UnsupportedOperationException.class)
	public void onlyOneContainerIsAccepted() {
		fill(200);
		// The second container makes addView throw UnsupportedOperationException.
		fill(200);
	}

	@Test
	public void aTapNoChildTakesIsReportedAsAnUnhandledClick() {
		final List<Object> clicks = new ArrayList<Object>();
		scroll.onUnhandledClick.add(new SignalListener<Message<MotionEvent>>() {
			public void onSignal(Message<MotionEvent> message) { clicks.add(message.getTarget()); }
		});
		fill(500);
		layOut(320, 200);
		// Down at (50,50) and up at (52,51) 100 ms later is a small move that counts as a tap; the
		// plain child views take no clicks, so the signal fires once, with the scroll view as
		// target.
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 52, 51, 0));

		assertEquals(1, clicks.size());
		assertEquals(scroll, clicks.get(0));
	}
}
