/*
 * Checks AligningLinearLayout, a LinearLayout that gives every child the largest size across its
 * orientation: the tallest height in a row and the widest width in a column. The children are
 * wrap-content views whose minimum size sets their natural size, so the expected sizes follow from
 * the numbers passed in.
 */
package gartevo.view.viewGroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AligningLinearLayoutTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final AligningLinearLayout layout = new AligningLinearLayout(activity);

	/**
	 * A plain View with WRAP_CONTENT measures to its minimum size, so each child's natural size is
	 * exactly what is passed here.
	 */
	private View child(int minimumWidth, int minimumHeight) {
		View view = new View(activity);
		view.setMinimumWidth(minimumWidth);
		view.setMinimumHeight(minimumHeight);
		layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return view;
	}

	/**
	 * Setting the layout as content and idling the looper runs a full measure and layout pass
	 * before sizes are read.
	 */
	private void show() {
		activity.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aRowGivesEveryChildTheTallestHeight() {
		View low = child(40, 30);
		View high = child(40, 80);
		show();

		// The 30-high child is stretched to 80, the height of the taller child.
		assertEquals(80, low.getHeight());
		assertEquals(80, high.getHeight());
	}

	@Test
	public void aColumnGivesEveryChildTheWidestWidth() {
		layout.setOrientation(LinearLayout.VERTICAL);
		View narrow = child(30, 40);
		View wide = child(90, 40);
		show();

		// The 30-wide child is stretched to 90, the width of the wider child.
		assertEquals(90, narrow.getWidth());
		assertEquals(90, wide.getWidth());
	}
}
