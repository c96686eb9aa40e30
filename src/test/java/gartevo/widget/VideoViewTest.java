/*
 * Drives the VideoView subclass through Robolectric's ShadowVideoView and checks which of its
 * seven playback signals fire, and in what order. JUnit makes a new instance for each test, so
 * each test gets its own activity, view, shadow and record list from the field initializers.
 * listen() subscribes a recorder to every signal and sets the stream path before each test. The
 * tests stand in for the media framework by calling the shadow's prepared and error listeners
 * directly, so the order of the start, prepare, pause and resume calls in a test is the scenario
 * being checked.
 */
package gartevo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewTest {

	/**
	 * A loopback stream path. listen() sets it, but the first test shows it reaches the player
	 * only when start() runs.
	 */
	private static final String STREAM = "http://127.0.0.1/live.m3u8";

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final VideoView video = new VideoView(activity);
	private final ShadowVideoView player = shadowOf(video);
	/**
	 * Holds signal names in the order they fired. Each test compares the whole list, so an extra
	 * or reordered signal fails it.
	 */
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Adds a listener that appends the given name, so one list records how all the signals
	 * interleave.
	 */
	private void hear(Signal<android.widget.VideoView> signal, final String name) {
		signal.add(new SignalListener<android.widget.VideoView>() {
			public void onSignal(android.widget.VideoView view) { heard.add(name); }
		});
	}

	@Before
	public void listen() {
		hear(video.getOnPlaybackStarted(), "started");
		hear(video.getOnBufferingStarted(), "buffering");
		hear(video.getOnBufferingEnded(), "buffered");
		hear(video.getOnPlaybackPaused(), "paused");
		hear(video.getOnPlaybackResumed(), "resumed");
		hear(video.getOnPlaybackStopped(), "stopped");
		hear(video.getOnPlaybackError(), "error");
		video.setVideoPath(STREAM);
	}

	@Test
	public void loadsOnStartBuffersAndPlaysOncePrepared() {
		// The path was set in listen(), yet the shadow has no URI yet: loading waits for the first
		// start().
		assertNull(player.getVideoURIString());
		video.start();
		assertEquals(STREAM, player.getVideoURIString());
		// Stands in for the player finishing preparation; the "buffered" signal and the START
		// state are expected only after this.
		player.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		video.pause();
		video.stopPlayback();

		assertEquals(Arrays.asList("started", "buffering", "buffered", "paused", "stopped"), heard);
		assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
	}

	@Test
	public void resumingAPlayerThatLostItsStreamBuffersFromThePausedPosition() {
		video.start();
		player.getOnPreparedListener().onPrepared(new MediaPlayer());
		video.seekTo(5000);
		video.pause();
		// A duration of -1 is how this test represents a player that lost its stream. resume()
		// must then signal buffering and keep the 5000 ms position.
		player.setDuration(-1);
		// Drops the signals from setup, so only those caused by resume() are compared.
		heard.clear();
		video.resume();

		assertEquals(Arrays.asList("resumed", "buffering"), heard);
		assertEquals(5000, video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
	}

	@Test
	public void anErrorEndsPlaybackAndTheNextStartLoadsAgain() {
		video.start();
		player.getOnPreparedListener().onPrepared(new MediaPlayer());
		player.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// Marks where the first run's signals end. The restart must fire "started" and "buffering"
		// again, which shows the stream is loaded anew.
		heard.add("|");
		video.start();

		assertEquals(Arrays.asList("started", "buffering", "buffered", "error", "|", "started", "buffering"), heard);
	}

	@Test
	public void aPauseWhilePreparingHoldsPlaybackUntilResumed() {
		video.start();
		// The pause comes before preparation ends, so the prepared callback must leave the shadow
		// in PAUSE rather than START.
		video.pause();
		player.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());

		video.resume();
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
	}

	@Test
	public void stopPlaybackEndsTheBufferingCheck() {
		// Attaching the view gives it a Handler. getHandler() returns null for a detached view,
		// and the assertion below would throw.
		activity.setContentView(video);
		video.start();
		video.stopPlayback();

		// Passes only if no copy of this Runnable is still queued on the view's handler after
		// stopPlayback().
		assertFalse(video.getHandler().hasCallbacks(video.checkForUnnecessaryBuffering));
	}
}
