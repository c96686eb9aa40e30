/*
 * Checks that a select view's text follows an integer setting through its list of options and
 * falls back to a default label.
 */
package pl.beldaro.common.model.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import pl.beldaro.common.settings.IntegerSetting;

public class SettingViewSelectTest {

	@Test
	public void theTextFollowsTheSettingAndIsTheDefaultOutsideTheOptions() {
		IntegerSetting setting = new IntegerSetting("test");
		List<Map.Entry<Integer, String>> options = Arrays.asList(new AbstractMap.SimpleEntry<>(0, "Any"), new AbstractMap.SimpleEntry<>(1, "Wi-Fi"));
		SettingViewSelect<Integer, Map.Entry<Integer, String>> select = new SettingViewSelect<>("Connection", options, "Not chosen", setting);
		// A new setting reads as 0, the first option's key, so that option's label is shown.
		assertEquals("Any", select.getSettingkey().get());

		setting.setValue(1);
		assertEquals("Wi-Fi", select.getSettingkey().get());

		// No option has key 5, so the default text given to the constructor is shown.
		setting.setValue(5);
		assertEquals("Not chosen", select.getSettingkey().get());
	}
}
