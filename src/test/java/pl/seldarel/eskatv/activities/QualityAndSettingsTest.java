/*
 * Drives the app under Robolectric as a user would. startPlaying launches it through AppHost and
 * waits until the player is PLAYING a stream whose data source names the expected quality. Each
 * test then clicks arc menu buttons or settings rows and checks the views, the values a new
 * SettingsManager reads back, and the started intent. From the assertions, the arc buttons
 * addressed 1 to 5 are audio, 144p, 360p (selected at start), 720p and the settings screen. Every
 * test runs startPlaying first, because it sets the controller that main() and waitFor read.
 */
package pl.seldarel.eskatv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.seldarel.eskatv.AppHost;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.model.Quality;
import pl.seldarel.eskatv.model.Screen;
import pl.seldarel.eskatv.settings.SettingsManager;

/**
 * Choosing the quality in the arc menu, and the settings screen, as a user does it.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityAndSettingsTest extends RunningApp {

	private boolean playing(String stream) {
		// The wait succeeds only when both hold at once: the state is PLAYING, and the data source
		// path continues with the quality name and a slash, e.g. "720p/", so "360p" cannot match a
		// "360p_hd" segment.
		return waitFor(() -> playing() && player().getPlayer().getDataSource().startsWith("https://stream.tv-portal.example/eskatv/" + stream + "/"));
	}

	private View arcButton(int index) {
		// The index is 1-based, so arcButton(1) is child 0 of the menu.
		return ((ViewGroup) main().findViewById(R.id.menu)).getChildAt(index - 1);
	}

	private void startPlaying() {
		// Assigns the inherited controller; main(), player() and waitFor all go through it.
		controller = AppHost.startApp();
		assertTrue(playing("360p"));
	}

	@Test
	public void aQualityPickedInTheArcMenuIsStoredSelectedAndRestartsTheStream() {
		startPlaying();
		// 360p is the stored default, as SettingsManagerTest shows, so button 3 is selected before
		// any choice.
		assertTrue(arcButton(3).isSelected());
		View arc = main().findViewById(R.id.menu);
		main().findViewById(R.id.showButton).performClick();
		assertEquals(View.VISIBLE, arc.getVisibility());

		arcButton(4).performClick();

		// Picking a quality closes the arc again.
		assertEquals(View.GONE, arc.getVisibility());
		assertEquals(Quality.QUALITY_720p, new SettingsManager(main()).qualitySetting.getValue());
		assertTrue(playing("720p"));
		assertEquals(View.GONE, main().findViewById(R.id.playButton).getVisibility());
		// This is the same wait waitFor uses, here with 1000 instead of 10000. Its result is
		// ignored, and the selection is asserted on the next line.
		AppHost.run(main().getWindow().getDecorView(), () -> arcButton(4).isSelected(), 1000);
		assertTrue(arcButton(4).isSelected());
		assertFalse(arcButton(3).isSelected());
	}

	@Test
	public void audioShowsTheAudioPlaceholderAndAVideoQualityHidesIt() {
		startPlaying();
		View audioImage = main().findViewById(R.id.imagePlaceholder);

		arcButton(1).performClick();
		assertTrue(playing("audio"));
		assertEquals(View.VISIBLE, audioImage.getVisibility());

		arcButton(2).performClick();
		assertTrue(playing("144p"));
		assertEquals(View.GONE, audioImage.getVisibility());
	}

	private ViewGroup openSettings() {
		startPlaying();
		arcButton(5).performClick();
		// The settings screen counts as open once the last node of main().path has the SETTINGS
		// screen type.
		assertTrue(AppHost.run(main().getWindow().getDecorView(), () -> Screen.SETTINGS.type.equals(main().path.getLastNode().getType()), 5000));
		return main().findViewById(R.id.container);
	}

	private View row(ViewGroup settings, String label) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		settings.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Returns the parent of the first view matching the label, i.e. the whole row. If nothing
		// matches, found.get(0) throws.
		return (View) found.get(0).getParent();
	}

	@Test
	public void theSettingsRowsStoreTheChoicesAndBackShowsThemOnHome() {
		ViewGroup settings = openSettings();
		Context context = main();

		View quality = row(settings, context.getString(R.string.Settings_quality));
		quality.performClick();
		// Item index 3 is the fourth choice, which the next assertion shows is 720p.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		// Runs the tasks posted to the main looper, so the row's value text is updated before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Child 1 of the row holds the value shown for the setting.
		assertEquals(context.getString(R.string.Quality_720p), ((TextView) ((ViewGroup) quality).getChildAt(1)).getText().toString());

		View connection = row(settings, context.getString(R.string.Settings_connectionType));
		connection.performClick();
		// Item index 1 is what ends up stored as connection type 1.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);

		// The notifications checkbox is not inside the label's row. It is child 1 of that row's
		// parent.
		CheckBox notifications = (CheckBox) ((ViewGroup) row(settings, context.getString(R.string.Settings_notifications)).getParent()).getChildAt(1);
		// One click flips the stored default false to true.
		notifications.performClick();

		SettingsManager stored = new SettingsManager(context);
		assertEquals(Quality.QUALITY_720p, stored.qualitySetting.getValue());
		assertEquals(Integer.valueOf(1), stored.internetConnectionType.getValue());
		assertEquals(Boolean.TRUE, stored.notifications.getValue());

		// Going back from settings must return to HOME and be playing the 720p stream chosen
		// there.
		main().onBackPressed();
		assertTrue(playing("720p"));
		assertEquals(Screen.HOME.type, main().path.getLastNode().getType());
		assertTrue(arcButton(4).isSelected());
	}

	@Test
	public void theLinkRowRunsItsAction() {
		ViewGroup settings = openSettings();

		row(settings, main().getString(R.string.Settings_eskaGo)).performClick();

		// getNextStartedActivity returns null if the row started nothing, so the next line would
		// then fail with an exception.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=" + main().getString(R.string.EskaGo_packageName), started.getDataString());
	}
}
