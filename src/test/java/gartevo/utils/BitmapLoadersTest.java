/*
 * Checks the two bitmap loaders of this package under Robolectric. AsyncBitmapLoader decodes a
 * file through an AsyncTask and hands out a shared BitmapResource, and LocalBitmapLoader returns a
 * Bitmap directly. Each test writes small PNG files into a temporary folder, and the async tests
 * drain the main looper so a task's result reaches its listener. Both loaders are expected to
 * count references per file and recycle the bitmap only on the last release, and a missing file is
 * expected to yield no bitmap rather than an error.
 */
package gartevo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import gartevo.signals.SignalListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapLoadersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Makes every AsyncTask body run on the thread that executes it, so the only step left before
	 * a result is delivered is draining the main looper.
	 */
	@Before
	public void decodeOnTheCallingThread() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Writes a real 4x4 ARGB image as PNG at full quality, so every loader has a file it can
	 * decode.
	 */
	private File image(String name) throws Exception {
		File file = folder.newFile(name);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
		return file;
	}

	/**
	 * Runs everything queued on the main looper, which is where the async tasks deliver their
	 * results.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void asyncLoaderDecodesAFileAndSharesItUntilReleased() throws Exception {
		File file = image("a.png");
		final Bitmap[] delivered = new Bitmap[1];
		AsyncBitmapLoader.BitmapResource resource = AsyncBitmapLoader.fetchBitmap(file, new SignalListener<Bitmap>() {
			public void onSignal(Bitmap bitmap) { delivered[0] = bitmap; }
		});
		idle();

		assertNotNull(delivered[0]);
		// A second fetch of the same file returns the same resource and adds a second reference,
		// so the first release leaves the bitmap alive and only the second one recycles it.
		assertSame(resource, AsyncBitmapLoader.fetchBitmap(file, null));
		AsyncBitmapLoader.releaseBitmap(file);
		assertFalse(delivered[0].isRecycled());
		AsyncBitmapLoader.releaseBitmap(file);
		assertTrue(delivered[0].isRecycled());
	}

	@Test
	public void aLoaderThatEndedWithoutLoadingLeavesTheQueue() throws Exception {
		AsyncBitmapLoader.BitmapResource stalled = AsyncBitmapLoader.fetchBitmap(image("stalled.png"), null);
		AsyncBitmapLoader.BitmapResource queued = AsyncBitmapLoader.fetchBitmap(image("queued.png"), null);
		// A loader may end without a result, as when it is cancelled; here it is cancelled directly.
		Field loader = AsyncBitmapLoader.BitmapResource.class.getDeclaredField("_loader");
		// The task is private to the resource, so it is reached by reflection; cancel(false) does
		// not interrupt it, and idling lets the cancellation be processed before the next fetch.
		loader.setAccessible(true);
		((AsyncTask<?, ?, ?>) loader.get(stalled)).cancel(false);
		idle();

		AsyncBitmapLoader.BitmapResource next = AsyncBitmapLoader.fetchBitmap(image("next.png"), null);
		idle();

		// Both files fetched after the cancelled one must still load, so a task that ends with no
		// result has to give up its place in the loader's queue.
		assertTrue(queued.isLoaded());
		assertTrue(next.isLoaded());
		// Releases by resource rather than by file, including the cancelled one, so none of the
		// three stays referenced after the test.
		for (AsyncBitmapLoader.BitmapResource resource : new AsyncBitmapLoader.BitmapResource[] { stalled, queued, next })
			AsyncBitmapLoader.releaseBitmap(resource);
	}

	@Test
	public void localLoaderSharesOneBitmapUntilTheLastRelease() throws Exception {
		File file = image("local.png");
		Bitmap bitmap = LocalBitmapLoader.getBitmap(file);

		// Getting the same file twice returns the same Bitmap instance and takes two references,
		// so two releases are needed before it is recycled.
		assertSame(bitmap, LocalBitmapLoader.getBitmap(file));
		LocalBitmapLoader.releaseBitmap(bitmap);
		assertFalse(bitmap.isRecycled());
		LocalBitmapLoader.releaseBitmap(bitmap);
		assertTrue(bitmap.isRecycled());
	}

	@Test
	public void aMissingFileGivesNoBitmap() {
		// The file is never created.
		File missing = new File(folder.getRoot(), "missing.png");

		AsyncBitmapLoader.BitmapResource resource = AsyncBitmapLoader.fetchBitmap(missing, null);

		assertNull(LocalBitmapLoader.getBitmap(missing));
		// A failed load still counts as loaded, so it is told apart from a successful one only by
		// the null bitmap.
		assertTrue(resource.isLoaded());
		assertNull(resource.getBitmap());
		AsyncBitmapLoader.releaseBitmap(resource);
	}
}
