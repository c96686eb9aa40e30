/*
 * Tests the stream class, which hosts a page in a WebView and forwards calls to it as javascript:
 * URLs. Robolectric runs no script, so the tests read the private WebView by reflection and check
 * what its shadow was given. They play the page's part by calling onGemiusStreamReady on the
 * registered javaUtils bridge. Before that call, calls are held and nothing is loaded as a URL;
 * after it, the held calls and any new ones are sent in order.
 */
package gartevo.gemius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import gartevo.data.Pair;
import gartevo.lib.R;

/**
 * Robolectric's WebView runs no JavaScript, so these tests check the page handed to it, the calls
 * it is given and the javaUtils bridge, called here as the page would call it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GemiusStreamTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The handler runs on the main looper, so work the stream posts to it runs only when a test
	 * idles that looper.
	 */
	private final GemiusStream stream = new GemiusStream(activity, new Handler(Looper.getMainLooper()), null);

	private ShadowWebView webView() throws Exception {
		// The field is read by its name, so renaming _javascriptVM breaks these tests.
		Field field = GemiusStream.class.getDeclaredField("_javascriptVM");
		field.setAccessible(true);
		return shadowOf((WebView) field.get(stream));
	}

	private void pageReportsReady() throws Exception {
		Object javaUtils = webView().getJavascriptInterface("javaUtils");
		Method ready = javaUtils.getClass().getMethod("onGemiusStreamReady");
		// setAccessible lets the call through even if the bridge's class is not public.
		ready.setAccessible(true);
		ready.invoke(javaUtils);
		// Idling runs what the ready call posted to the main looper, such as sending the calls
		// held until now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loadsTheGemiusStreamPageThatDefinesTheCallsAndReportsReady() throws Exception {
		InputStream raw = activity.getResources().openRawResource(R.raw.gemius_stream);
		String page = new String(raw.readAllBytes(), StandardCharsets.UTF_8);
		ShadowWebView.LoadDataWithBaseURL loaded = webView().getLastLoadDataWithBaseURL();

		// The page is handed over as data with this base URL, not fetched from it.
		assertEquals("http://www.player.example", loaded.baseUrl);
		assertEquals(page, loaded.data);
		// Each of these fragments must appear in the raw page, including the ready call that the
		// tests stand in for.
		for (String definition : new String[] { "newStream: function", "event: function", "closeStream: function", "javaUtils.onGemiusStreamReady();" })
			assertTrue(definition, page.contains(definition));
	}

	@Test
	public void callsWaitUntilThePageIsReadyAndThenGoInOrder() throws Exception {
		stream.event("player", "tv", 1, GemiusStreamEvent.PLAYING);
		stream.closeStream("player", "tv", 12.5);

		assertFalse(stream.isReady());
		assertNull(webView().getLastLoadedUrl());
		pageReportsReady();

		assertTrue(stream.isReady());
		// Only the last URL is visible. The event and then closeStream went out in order, so
		// closeStream comes last. Its 12.5 arrives as 13, a whole number.
		assertEquals("javascript:gemiusStream.closeStream(\"player\",\"tv\",13);", webView().getLastLoadedUrl());
		stream.event("player", "tv", 14, GemiusStreamEvent.SEEKING_STARTED);
		assertEquals("javascript:gemiusStream.event(\"player\",\"tv\",14,\"seekingStarted\");", webView().getLastLoadedUrl());
	}

	@Test
	public void newStreamEscapesItsTextsAndSendsPackagesAsArrays() throws Exception {
		pageReportsReady();
		stream.newStream("pl\"ayer", "c:\\tv", 60, Arrays.asList(new Pair<String, String>("k", "v")), null, new int[] { 1, 2 });

		// The quote and the backslash are each escaped with a backslash, and the pair list becomes
		// an array of name and value objects. The null argument becomes [], two empty strings
		// follow, and the int array becomes [1,2].
		assertEquals("javascript:gemiusStream.newStream(\"pl\\\"ayer\",\"c:\\\\tv\",60,[{name:\"k\",value:\"v\"}],[], \"\", \"\",[1,2]);",
				webView().getLastLoadedUrl());
	}
}
