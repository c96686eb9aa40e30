/*
 * Checks PagedHorizontalScrollView, which scrolls horizontally one page at a time, each page one
 * view width wide. Pages come either from addPage or from the width of a single container added as
 * a child, and a gap can separate them. A PageLoader is told when each page is loaded and
 * unloaded.
 */
package gartevo.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagedHorizontalScrollViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void scrollsPageByPageAndLoadsOnlyThePageShown() {
		final List<Integer> loaded = new ArrayList<Integer>();
		PagedHorizontalScrollView pager = new PagedHorizontalScrollView(activity);
		// With this option off, only the page shown is loaded; the loader adds an index on load
		// and removes it on unload, so the list ends up holding exactly the loaded pages.
		pager.setAlwaysLoadVisiblePages(false);
		pager.setPageLoader(new PagedHorizontalScrollView.PageLoader() {
			public void loadPage(View page, int pageIndex) { loaded.add(pageIndex); }
			public void unloadPage(View page, int pageIndex) { loaded.remove(Integer.valueOf(pageIndex)); }
		});
		for (int i = 0; i < 3; i++)
			pager.addPage(new View(activity));
		activity.setContentView(pager);

		pager.scrollToPage(1);
		// A second of looper time lets the scroll to page 1 finish before positions are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(1, pager.getCurrentPageIndex());
		// With no gap set, page 1 starts exactly one view width in.
		assertEquals(pager.getWidth(), pager.getScrollX());
		assertEquals(Arrays.asList(1), loaded);
	}

	@Test
	public void aPartlyFilledLastPageCountsAsAPage() {
		PagedHorizontalScrollView pager = new PagedHorizontalScrollView(activity);
		LinearLayout container = new LinearLayout(activity);
		// 800 pixels of content in a 320-pixel view is 2.5 widths, so the partly filled last page
		// brings the count to 3.
		container.addView(new View(activity), new LinearLayout.LayoutParams(800, 100));
		pager.addView(container);
		pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));

		assertEquals(3, pager.getPagesCount());
	}

	/**
	 * Measures exactly 320x100 and lays out without attaching, so page offsets are known without a
	 * window.
	 */
	private void lay(PagedHorizontalScrollView pager) {
		pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 320, 100);
	}

	@Test
	public void scrollsToAPageThatCameFromALayout() {
		PagedHorizontalScrollView pager = new PagedHorizontalScrollView(activity);
		LinearLayout container = new LinearLayout(activity);
		container.addView(new View(activity), new LinearLayout.LayoutParams(320, 100));
		container.addView(new View(activity), new LinearLayout.LayoutParams(320, 100));
		pager.addView(container);
		lay(pager);

		pager.scrollToPage(1);

		// The second 320-wide child starts at 320, which becomes page 1's scroll offset.
		assertEquals(320, pager.getScrollX());
	}

	@Test
	public void afterTheFirstPageIsRemovedTheNewFirstHasNoGap() {
		PagedHorizontalScrollView pager = new PagedHorizontalScrollView(activity);
		for (int i = 0; i < 3; i++)
			pager.addPage(new View(activity));
		lay(pager);
		// After a 20-pixel gap is set and the first page is removed, the layout runs again so
		// offsets are recomputed from the remaining pages.
		pager.setGap(20);
		pager.removePage(0);
		lay(pager);

		pager.scrollToPage(1);

		// The new first page starts at 0 with no leading gap, so page 1 begins at 320 + 20 = 340.
		assertEquals(340, pager.getScrollX());
	}
}
