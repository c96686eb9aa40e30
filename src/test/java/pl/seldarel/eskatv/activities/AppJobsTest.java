/*
 * End-to-end tests of user tasks on the Main activity, started through AppHost against the portal
 * kept in the inherited portal field. Most tests wait until the home player plays, then act
 * through clicks, touches, back or navigation. They then check the screen type from the activity's
 * path, the player's state and source, and which player overlays are shown. Outcomes of
 * asynchronous work are awaited with waitFor rather than asserted at once.
 */
package pl.seldarel.eskatv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import pl.beldaro.common.views.TextureViewPlayer.PlayerState;
import pl.seldarel.eskatv.AppHost;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.model.Screen;
import pl.seldarel.eskatv.views.widget.MediaControls;

/**
 * The app's jobs as a user meets them: started from the manifest against the stand-in TV portal.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest extends RunningApp {

	/**
	 * The current screen is the type of the last node on the activity's navigation path.
	 */
	private String screen() {
		return main().path.getLastNode().getType();
	}

	@Test
	public void startLoadsTheChannelAndPlaysItsSecureStreamOnHome() {
		controller = AppHost.startApp();

		assertTrue(waitFor(this::playing));
		assertEquals(Screen.HOME.type, screen());
		assertEquals("Eska TV", main().model.channel.getValue().name);
		String source = player().getPlayer().getDataSource();
		// The source must be the channel's 360p playlist, with expiry and token query parameters.
		assertTrue(source, source.startsWith("https://stream.tv-portal.example/eskatv/360p/playlist.m3u8?expires="));
		assertTrue(source.contains("&token="));
		// While the stream plays, the placeholder, the progress and the play button are all
		// hidden.
		assertEquals(View.GONE, player().findViewById(R.id.placeholder).getVisibility());
		assertEquals(View.GONE, player().findViewById(R.id.progress).getVisibility());
		assertEquals(View.GONE, player().findViewById(R.id.playButton).getVisibility());
	}

	@Test
	public void aPortalThatIsDownGivesTheConnectionErrorAndTryingAgainOpensHome() throws Exception {
		// Stopping the portal before start makes the channel load fail.
		portal.stop();
		controller = AppHost.startApp();

		assertTrue(waitFor(() -> Screen.CONNECTION_ERROR.type.equals(screen())));
		View tryAgain = main().findViewById(R.id.tryAgainButton);
		assertEquals(View.VISIBLE, tryAgain.getVisibility());
		assertEquals(main().getString(R.string.ConnectionError_message), ((TextView) main().findViewById(R.id.message)).getText().toString());

		// The portal comes back on the port the app was pointed at, read from the property
		// startPortal set, so the app's API address stays valid.
		portal = AppHost.startPortal(java.net.URI.create(System.getProperty("eskatv.apiServer")).getPort());
		tryAgain.performClick();
		assertTrue(waitFor(this::playing));
		assertEquals(Screen.HOME.type, screen());
	}

	@Test
	public void stoppingShowsThePlayButtonWhichStartsTheStreamAgain() {
		controller = AppHost.startApp();
		assertTrue(waitFor(this::playing));

		// In the playing state, playPause stops the player rather than pausing it, and shows the
		// play button over the placeholder.
		main().findViewById(R.id.playPause).performClick();
		assertEquals(PlayerState.STOPPED, player().getPlayer().getPlayerState().getValue());
		assertEquals(View.VISIBLE, player().findViewById(R.id.playButton).getVisibility());
		assertEquals(View.VISIBLE, player().findViewById(R.id.placeholder).getVisibility());

		player().findViewById(R.id.playButton).performClick();
		assertTrue(waitFor(this::playing));
		assertEquals(View.GONE, player().findViewById(R.id.playButton).getVisibility());
	}

	@Test
	public void mediaControlsBarHidesAndShowsAndFullscreenSwitchesOnAndOff() {
		controller = AppHost.startApp();
		assertTrue(waitFor(this::playing));
		View controls = main().findViewById(R.id.mediaControls);
		View bar = main().findViewById(R.id.bar);

		int shown = bar.getVisibility();
		// A down event on the controls toggles the bar; the test checks only that the visibility
		// changes and changes back, whatever it starts as.
		controls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNotEquals(shown, bar.getVisibility());
		controls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(shown, bar.getVisibility());

		main().findViewById(R.id.fullScreen).performClick();
		// Fullscreen locks landscape and swaps the button's drawable to the exit icon; a second
		// click returns to portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main().getRequestedOrientation());
		assertEquals(R.drawable.fullscreen_exit, shadowOf(((android.widget.ImageView) main().findViewById(R.id.fullScreen)).getDrawable()).getCreatedFromResId());
		main().findViewById(R.id.fullScreen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main().getRequestedOrientation());
	}

	@Test
	public void tapsOnTheControlsWithTheirPlayerDetachedLeaveTheBarHidden() {
		controller = AppHost.startApp();
		assertTrue(waitFor(this::playing));
		MediaControls controls = main().findViewById(R.id.mediaControls);
		// With no player attached, taps must not show the bar again.
		controls.setPlayer(null);

		// A shown bar hides on the first tap; the second finds it hidden.
		controls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		controls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.GONE, main().findViewById(R.id.bar).getVisibility());
	}

	@Test
	public void backFromHomeSkipsTheSplashAndExits() {
		controller = AppHost.startApp();
		assertTrue(waitFor(this::playing));

		// Back from home finishes the activity instead of returning to the splash screen.
		main().onBackPressed();

		assertTrue(main().isFinishing());
	}

	@Test
	public void rotationRebuildsHomeAndThePlayerKeepsItsStream() {
		controller = AppHost.startApp();
		assertTrue(waitFor(this::playing));
		String source = player().getPlayer().getDataSource();

		// Recreating the activity stands for a rotation; the rebuilt home must play the same
		// source.
		controller.recreate();

		assertTrue(waitFor(this::playing));
		assertEquals(Screen.HOME.type, screen());
		assertEquals(source, player().getPlayer().getDataSource());
	}

	@Test
	public void aPlayerErrorShowsItsMessageWhichClosesWithThePathChange() {
		controller = AppHost.startApp();
		assertTrue(waitFor(this::playing));

		MediaPlayer mediaPlayer = ReflectionHelpers.getField(player().getPlayer(), "mMediaPlayer");
		// Fires the MediaPlayer's error listener directly, as if playback had failed.
		shadowOf(mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main().getString(R.string.Player_error), shadowOf(dialog).getMessage().toString());
		// The play button is shown again so the user can retry.
		assertEquals(View.VISIBLE, player().findViewById(R.id.playButton).getVisibility());

		// Changing the path is expected to dismiss the error dialog.
		main().navigateTo.get().init(Screen.SETTINGS).run();
		assertTrue(waitFor(() -> !dialog.isShowing()));
	}
}
