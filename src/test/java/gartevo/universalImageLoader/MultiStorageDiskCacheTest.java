/*
 * Tests a disk cache spread over several locations, each a directory with a size limit. get
 * returns the file for a key in the first usable location, put records a file written there, and a
 * location over its limit deletes its least recently modified file. Every cache is made through
 * cache, which waits for the threads the constructor starts, so each location is sized before
 * anything is asserted.
 */
package gartevo.universalImageLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.io.AndroidStorage;
import gartevo.io.FileLocation;
import gartevo.universalImageLoader.MultiStorageDiskCache.CacheLocation;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiStorageDiskCacheTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The images directory under the app's cache directory, limited to 1000, which two 600-byte
	 * files exceed.
	 */
	private final CacheLocation images = new CacheLocation(new FileLocation(AndroidStorage.CACHE_DIR, "images"), 1000);

	private MultiStorageDiskCache cache(CacheLocation... locations) throws InterruptedException {
		// Threads alive before construction are noted, so only those started by the constructor
		// are joined, for at most 5 seconds each.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		MultiStorageDiskCache cache = new MultiStorageDiskCache(new ArrayList<CacheLocation>(Arrays.asList(locations)), context);
		// The cache sizes each location on a thread of its own; the test waits for those threads.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread))
				thread.join(5000);
		return cache;
	}

	/** Writes a file into the cache as an image loader does: to the file get gives, then put. */
	private File store(MultiStorageDiskCache cache, String key, int size) throws IOException {
		// get gives the path to write to; the file must be written before put.
		File file = cache.get(key);
		Files.write(file.toPath(), new byte[size]);
		cache.put(key, file);
		return file;
	}

	@Test
	public void storesAFileAndFindsItAgain() throws Exception {
		MultiStorageDiskCache cache = cache(images);
		File file = store(cache, "http://127.0.0.1/logo.png", 100);

		// The key maps to a file inside the location's directory.
		assertEquals(new File(context.getCacheDir(), "images"), file.getParentFile());
		assertEquals(file, cache.get("http://127.0.0.1/logo.png"));
		assertEquals(100, file.length());
	}

	@Test
	public void pastItsLimitALocationDropsTheLeastRecentlyUsedFile() throws Exception {
		File directory = new File(context.getCacheDir(), "images");
		directory.mkdirs();
		File earlier = new File(directory, "earlier");
		Files.write(earlier.toPath(), new byte[600]);
		// Dated an hour back, this file is the least recently used one in the location.
		earlier.setLastModified(System.currentTimeMillis() - 3600000);
		// Storing 600 bytes next to the earlier 600 passes the limit of 1000, so the earlier file
		// is deleted and the new one kept.
		File stored = store(cache(images), "http://127.0.0.1/b.png", 600);

		assertFalse(earlier.exists());
		assertTrue(stored.exists());
	}

	@Test
	public void aLocationThatCannotBeMadeIsPassedOver() throws Exception {
		File blocker = folder.newFile();
		// A directory cannot be made under a plain file, so the first location is skipped and the
		// second one is used.
		MultiStorageDiskCache cache = cache(new CacheLocation(new FileLocation(new File(blocker, "images").getPath()), 1000), images);

		assertEquals(new File(context.getCacheDir(), "images"), cache.get("http://127.0.0.1/logo.png").getParentFile());
	}

	@Test
	public void withNoFolderAtHandAReadMissesAndAWriteDoesNotThrow() throws Exception {
		File blocker = folder.newFile();
		MultiStorageDiskCache cache = cache(new CacheLocation(new FileLocation(new File(blocker, "images").getPath()), 1000));

		// A file without a folder sends an image loader to its reserve cache.
		assertNull(cache.get("http://127.0.0.1/logo.png").getParentFile());
		// Putting a file for that key must not throw.
		cache.put("http://127.0.0.1/logo.png", folder.newFile());
	}
}
