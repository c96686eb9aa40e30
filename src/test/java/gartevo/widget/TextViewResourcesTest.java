/*
 * Checks that a layout from the application's resources, inflated with the application context,
 * produces this package's TextView with its toUpperCase attribute applied as
 * AllCapsTransformationMethod, which shows the text in capitals.
 */
package gartevo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.text.method.AllCapsTransformationMethod;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextViewResourcesTest {

	@Test
	public void layoutFromTheAppResourcesAppliesTheToUpperCaseAttribute() {
		// The cast shows that the layout's root is this package's TextView; it is inflated with no
		// parent.
		TextView view = (TextView) LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(pl.seldarel.eskatv.R.layout.setting_header, null);
		view.setText("Quality");

		assertTrue(view.getTransformationMethod() instanceof AllCapsTransformationMethod);
		assertEquals("QUALITY", view.getTransformationMethod().getTransformation(view.getText(), view).toString());
	}
}
