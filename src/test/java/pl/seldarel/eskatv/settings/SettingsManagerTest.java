/*
 * Checks SettingsManager against the application's shared preferences. Values set through one
 * manager are read back by a fresh one, an empty store gives the defaults 360p, false and 0, and
 * the quality setting notifies callbacks only when its value actually changes.
 */
package pl.seldarel.eskatv.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.databinding.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pl.seldarel.eskatv.model.Quality;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

	/**
	 * Robolectric builds a new application for each test, so preferences written by one test are
	 * not seen by the next; nothingStoredGivesTheDefaults depends on this.
	 */
	private final Application application = RuntimeEnvironment.getApplication();

	@Test
	public void changedSettingsAreStoredUnderTheirNamesAndReadBackByANewManager() {
		SettingsManager settings = new SettingsManager(application);
		settings.qualitySetting.setValue(Quality.QUALITY_720p);
		settings.notifications.setValue(true);
		settings.internetConnectionType.setValue(1);

		// The second manager can only see what the first one wrote to preferences.
		SettingsManager restarted = new SettingsManager(application);

		assertEquals(Quality.QUALITY_720p, restarted.qualitySetting.getValue());
		assertEquals(Boolean.TRUE, restarted.notifications.getValue());
		assertEquals(Integer.valueOf(1), restarted.internetConnectionType.getValue());
		// Quality is stored as its enum name under "QualitySetting" in the "settingsSharedPrefs"
		// file; mode 0 is MODE_PRIVATE.
		assertEquals("QUALITY_720p", application.getSharedPreferences("settingsSharedPrefs", 0).getString("QualitySetting", null));
	}

	@Test
	public void nothingStoredGivesTheDefaults() {
		SettingsManager settings = new SettingsManager(application);

		assertEquals(Quality.QUALITY_360p, settings.qualitySetting.getValue());
		assertEquals(Boolean.FALSE, settings.notifications.getValue());
		assertEquals(Integer.valueOf(0), settings.internetConnectionType.getValue());
	}

	@Test
	public void qualityCallbackFollowsChangesUntilRemoved() {
		QualitySetting setting = new SettingsManager(application).qualitySetting;
		final List<Integer> notified = new ArrayList<>();
		Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				notified.add(propertyId);
			}
		};
		setting.addOnPropertyChangedCallback(callback);

		setting.setValue(Quality.AUDIO);
		// Setting the same value a second time adds no callback, so only one notification is
		// recorded.
		setting.setValue(Quality.AUDIO);
		assertEquals(1, notified.size());

		setting.removeOnPropertyChangedCallback(callback);
		// After removal, even a real change to 144p leaves the count at 1.
		setting.setValue(Quality.QUALITY_144p);
		assertEquals(1, notified.size());
	}
}
