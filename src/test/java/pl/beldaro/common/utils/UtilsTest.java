/*
 * Runs the library's utility classes inside the test app. The image loader and the disc caches are
 * tested against a local HTTP server, and the network checks against Robolectric's connectivity
 * shadow. Other tests cover HTML link spans, string and image-URL helpers, tag replacement, and
 * dialogs that close on a path change or an activity lifecycle event. Most tests call static
 * helpers directly; the image and cache tests use the objects that TestApplication exposes from
 * its graph.
 */
package pl.beldaro.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.beldaro.common.R;
import pl.beldaro.common.TestApplication;
import pl.beldaro.common.boot.Utils;
import pl.beldaro.common.utils.googleAnalytics.TagProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class UtilsTest {

	private final TestApplication app = (TestApplication) RuntimeEnvironment.getApplication();

	@Test
	public void imageLoaderShowsAnImageFromTheNetworkAndKeepsItInTheImagesCache() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 3x2 image encoded as PNG is both the response body and the bytes the cached file must
		// hold.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] body = png.toByteArray();
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/logo.png", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The loader is one per process and an earlier test's app set it up; this app sets it up anew.
		ImageLoader.getInstance().destroy();
		app.graph().get(Utils.class).init();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
			ImageView view = new ImageView(app);
			final List<Bitmap> loaded = new ArrayList<>();
			// The listener records the bitmap when loading completes; the wait loop below stops
			// once it is no longer empty.
			ImageLoader.getInstance().displayImage(url, view, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View v, Bitmap image) {
					loaded.add(image);
				}
			});
			// Loading runs off the main thread and hands its result back through the main looper.
			// The loop idles the looper every 20 ms until the listener fires or 10 seconds pass;
			// after a timeout, the checks below fail.
			for (long end = System.currentTimeMillis() + 10000; loaded.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20))
				shadowOf(Looper.getMainLooper()).idle();

			Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
			assertEquals(3, shown.getWidth());
			assertEquals(2, shown.getHeight());
			// The disc cache must map the URL to a file that holds exactly the served bytes and
			// lies under the app's external cache directory.
			File cached = ImageLoader.getInstance().getDiscCache().get(url);
			assertArrayEquals(body, Files.readAllBytes(cached.toPath()));
			assertTrue(cached.getPath().startsWith(app.getExternalCacheDir().getPath()));
		} finally {
			// Stopping the server in finally frees its port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void theFilesAndImagesCachesKeepTheirFilesApart() {
		String url = "http://127.0.0.1/logo.png";
		// Both caches are asked about the same URL. Different File results show that the two keep
		// their entries in different places.
		assertNotEquals(app.extension.filesCache.get(url), app.extension.imagesCache.get(url));
	}

	@Test
	public void networkUtilsListsTheNetworksAndAllowsAConnectionWhileOneIsConnected() {
		// Relies on the networks that Robolectric's connectivity shadow reports by default.
		assertEquals(Arrays.asList("Wi-Fi", "mobile data"), NetworkUtils.listAllInternetConnections());
		assertTrue(NetworkUtils.isConnectionAllowed());
	}

	@Test
	public void noConnectionIsAllowedWhileNoNetworkIsConnected() {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// Marks both Wi-Fi and mobile as disconnected, leaving no connected network.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));

		assertFalse(NetworkUtils.isConnectionAllowed());
	}

	@Test
	public void htmlLinksCallBackWithTheirUrlAtTheLinkSize() {
		TextView text = new TextView(app);
		List<String> clicked = new ArrayList<>();

		// Each link's URL is passed to clicked::add when that link is clicked.
		SpannableLinkHelper.setTextViewHTML(text, "<ol><li>Read</li></ol>the <a href=\"http://127.0.0.1/terms\">terms</a> <small>now</small>", clicked::add);

		Spanned shown = (Spanned) text.getText();
		ClickableSpan link = shown.getSpans(0, shown.length(), ClickableSpan.class)[0];
		assertEquals("terms", shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString());
		link.onClick(text);
		assertEquals(Arrays.asList("http://127.0.0.1/terms"), clicked);
		// The link text gets an absolute size from the UrlSize dimension. No RelativeSizeSpan is
		// left anywhere, although Html marks small text with one.
		AbsoluteSizeSpan size = shown.getSpans(shown.getSpanStart(link), shown.getSpanEnd(link), AbsoluteSizeSpan.class)[0];
		assertEquals(app.getResources().getDimensionPixelSize(R.dimen.UrlSize), size.getSize());
		assertEquals(0, shown.getSpans(0, shown.length(), RelativeSizeSpan.class).length);
		// A TextView needs LinkMovementMethod for its ClickableSpans to react to touches.
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		// Html lays out the list item itself (two line breaks); HtmlTagHandler ends the list with a third.
		assertEquals("Read\n\n\nthe terms now", shown.toString());
	}

	@Test
	public void stringUtilsCleanTextForTheWeb() {
		// A real newline and the two characters backslash and n both become a single space.
		assertEquals("one two three", StringUtils.removeLineBreaks("one\ntwo\\nthree"));
		// The text is lower-cased, and each run of spaces or line breaks becomes one underscore.
		assertEquals("hello_world_again", StringUtils.toWebSafe("Hello  World\nAgain", true));
		assertEquals("Zazolc gesla jazn", StringUtils.removeDiacritics("Zażółć gęślą jaźń"));
		assertEquals("http://radio.pl/a", StringUtils.removeTrailingSlashes("http://radio.pl/a//"));
		// With null as the replacement, characters other than letters, digits, underscore and
		// hyphen are removed: the space and the question mark disappear.
		assertEquals("news2024_pl-tv", StringUtils.replaceNonWordCharacters("news 2024?_pl-tv", null));
		assertEquals("a b", StringUtils.condenseWhiteSpaces("a \t\n b"));
		// Spaces are removed at both ends and around the inner newline, but the newline itself
		// stays.
		assertEquals("a\nb", StringUtils.trim("  a \n b  "));
		// Text made only of whitespace counts as empty.
		assertTrue(StringUtils.nullOrEmpty(" \t"));
	}

	@Test
	public void stringUtilsJoinsAListIntoASentence() {
		// Items are joined with ", " and the last pair with " and ", then the prefix goes in
		// front. With true, the first item is capitalized: "radio" becomes "Radio".
		assertEquals("On: Radio, tv and web", StringUtils.join(Arrays.asList("radio", "tv", "web"), ", ", " and ", "On: ", true));
	}

	@Test
	public void imageUrlPlaceholdersTakeTheSize() {
		// Every occurrence of each placeholder is replaced, so [WIDTH] becomes 300 twice and
		// [HEIGHT] becomes 200. A null template gives null.
		assertEquals("http://img.pl/300x200/300.jpg", ImageURLUtils.getImageURL("http://img.pl/[WIDTH]x[HEIGHT]/[WIDTH].jpg", 300, 200));
		assertNull(ImageURLUtils.getImageURL(null, 300, 200));
	}

	@Test
	public void tagProviderFillsEveryTagFromTheArguments() {
		// The subclass names the tags and says how each gets its value; replaceAllTags() fills
		// them into the path.
		TagProvider tags = new TagProvider() {
			@Override
			protected Iterable<String> getAllTags() {
				return Arrays.asList("%SCREEN%", "%ID%");
			}

			@Override
			protected String getTagValue(String tag, Bundle arguments) {
				return arguments == null ? "none" : arguments.getString(tag);
			}
		};
		Bundle arguments = new Bundle();
		arguments.putString("%SCREEN%", "home");
		arguments.putString("%ID%", "7");

		// %ID% occurs twice, and both occurrences are replaced with "7".
		assertEquals("/tv/home/7/7", tags.replaceAllTags("/tv/%SCREEN%/%ID%/%ID%", arguments));
		// With no arguments, getTagValue() receives a null Bundle and returns "none".
		assertEquals("/tv/none", tags.replaceAllTags("/tv/%SCREEN%"));
		arguments.putString("%SCREEN%", "deals under 5$");
		arguments.remove("%ID%");
		// The "$" in the value must appear literally, where a regex replacement would read it as a
		// group reference. The removed %ID% makes getString() return null, which becomes empty
		// text.
		assertEquals("/tv/deals under 5$/", tags.replaceAllTags("/tv/%SCREEN%/%ID%", arguments));
	}

	@Test
	public void dialogsCloseOnTheEventTheyWereRegisteredFor() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		Dialog onPath = show(controller.get());
		Dialog onPause = show(controller.get());
		Dialog onStop = show(controller.get());
		final List<DialogInterface> cancelled = new ArrayList<>();
		// Records each cancelled dialog. A dialog that is only dismissed, and not cancelled, never
		// appears in this list.
		for (Dialog dialog : new Dialog[] {onPath, onPause, onStop})
			dialog.setOnCancelListener(cancelled::add);
		DialogAutoClose.cancelOnPathTraversal(onPath);
		DialogAutoClose.cancelOnActivityPause(onPause);
		DialogAutoClose.dismissOnActivityStop(onStop);

		// Moving to a new path node closes only the dialog bound to path changes.
		app.path().goTo(new PathNode("UTILS_SCREEN", null));
		assertFalse(onPath.isShowing());
		assertTrue(onPause.isShowing());

		// Pausing closes the dialog bound to pause; the one bound to stop stays open.
		controller.pause();
		assertFalse(onPause.isShowing());
		assertTrue(onStop.isShowing());

		controller.stop();
		assertFalse(onStop.isShowing());
		// Cancel callbacks are queued on the main looper, so it is idled before the list is read.
		// The stop-bound dialog was dismissed rather than cancelled, so it is absent.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(onPath, onPause), cancelled);
	}

	@Test
	public void aStoppingActivityLeavesTheDialogsOfAnotherActivityShowing() {
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
		Dialog dialog = show(second.get());
		DialogAutoClose.cancelOnActivityStop(dialog);

		// Stopping the first activity leaves the dialog of the second showing: each dialog follows
		// the activity it was built with.
		first.pause().stop();
		assertTrue(dialog.isShowing());

		second.pause().stop();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Builds a dialog on the given activity and shows it at once, so the lifecycle tests start
	 * from a visible dialog.
	 */
	private static Dialog show(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.show();
		return dialog;
	}
}
