/*
 * Tests Downloader, an async task that fetches a URL into an output stream, and DownloadManager,
 * which queues downloads into files, runs a limited number at once and tracks each request through
 * its statuses. A local HttpServer on a free loopback port answers by path. /echo returns the
 * method and body, /auth the Authorization header, and /missing a 404. /slow blocks until the
 * slowRelease latch opens, and any other path returns a fixed text ending in the path. Results
 * arrive on the main looper, so tests wait with await, which idles that looper until the expected
 * state holds.
 */
package gartevo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.crypto.Hash;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTest {

	/**
	 * Gives each test an empty folder, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A cached pool makes a new thread whenever needed, so a /slow handler blocked on the latch
	 * does not stop other requests being served.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Opening the latch once releases every /slow request waiting on it, and later waits pass at
	 * once.
	 */
	private final CountDownLatch slowRelease = new CountDownLatch(1);
	private HttpServer server;
	private final DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication());

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system choose a free port; url reads the chosen port back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				// The request body is read before any waiting, so it is in hand when the reply is
				// built.
				String body = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				// An interrupted wait simply ends, and the reply is then sent as usual.
				if (path.equals("/slow"))
					try { slowRelease.await(); } catch (InterruptedException e) { }
				// For /auth the reply is the Authorization header the client sent.
				if (path.equals("/auth"))
					body = exchange.getRequestHeaders().getFirst("Authorization");
				// The other paths put the path at the end of the reply, so a test can tell which
				// URL was fetched.
				byte[] bytes = (path.equals("/echo") || path.equals("/auth") ? body : "Eska TV " + path).getBytes(StandardCharsets.UTF_8);
				// The length is sent up front, so the body is fixed-length.
				exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// The latch is opened before stopping, so no handler thread stays blocked; shutdownNow
		// then interrupts any that remain.
		slowRelease.countDown();
		server.stop(0);
		executor.shutdownNow();
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Runs the main looper, where Downloader reports back, until the condition holds. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Checks every 5 ms and fails the test after 10000 ms.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
		}
		fail("timed out");
	}

	/** A Downloader that keeps what it reported. */
	private static class Probe extends Downloader {
		/**
		 * Boxed, so null means onPostExecute has not run yet.
		 */
		Boolean result;
		boolean cancelled;
		final ByteArrayOutputStream output = new ByteArrayOutputStream();

		@Override
		protected void onPostExecute(Boolean result) { this.result = result; }

		@Override
		protected void onCancelled() { cancelled = true; }
	}

	@Test
	public void downloaderWritesTheBodyAndReportsSuccess() throws Exception {
		final Probe probe = new Probe();
		// Arguments are passed to execute by position: URL, then output stream.
		probe.execute(url("/file.txt"), probe.output);
		await(() -> probe.result != null);

		assertTrue(probe.result);
		assertEquals(200, probe.getResponseCode());
		assertEquals("Eska TV /file.txt", probe.output.toString("UTF-8"));
	}

	@Test
	public void downloaderSendsTheUserAsBasicAuthorization() throws Exception {
		final Probe probe = new Probe();
		// The user and password come between the URL and the output.
		probe.execute(url("/auth"), "user", "pass", probe.output);
		await(() -> probe.result != null);

		assertTrue(probe.result);
		// Expects the Basic scheme followed by the base64 of user and password joined by a colon,
		// as HTTP Basic authentication defines it.
		assertEquals("Basic dXNlcjpwYXNz", probe.output.toString("UTF-8"));
	}

	@Test
	public void downloaderReportsAnHttpErrorWithItsCode() throws Exception {
		final Probe probe = new Probe();
		probe.execute(url("/missing"), probe.output);
		await(() -> probe.result != null);

		assertFalse(probe.result);
		assertEquals(404, probe.getResponseCode());
		// On an error status nothing is written to the output.
		assertEquals(0, probe.output.size());
	}

	@Test
	public void downloaderPostsItsVariablesAsAForm() throws Exception {
		Map<String, Object> vars = new LinkedHashMap<String, Object>();
		vars.put("a", 1);
		vars.put("b", "x y");
		final Probe probe = new Probe();
		// A map argument makes the request a form POST. The LinkedHashMap keeps a before b, so the
		// body has a fixed order, and the space is sent as +.
		probe.execute(url("/echo"), vars, probe.output);
		await(() -> probe.result != null);

		assertEquals("POST a=1&b=x+y", probe.output.toString("UTF-8"));
	}

	@Test
	public void aCancelledDownloaderReportsCancellationAndWritesNothing() throws Exception {
		final Probe probe = new Probe();
		probe.execute(url("/slow"), probe.output);
		// The server is still holding /slow, so the cancel lands before any reply.
		probe.cancel();
		// Releases the server thread so the blocked request can finish.
		slowRelease.countDown();
		await(() -> probe.cancelled);

		// A cancelled task reports through onCancelled and never through onPostExecute.
		assertNull(probe.result);
		assertEquals(Downloader.RESPONSE_CODE_CANCELLED, probe.getResponseCode());
		assertEquals(0, probe.output.size());
	}

	@Test(expected = NullPointerException.class)
	public void aDownloaderWithoutAUrlDoesNotStart() {
		// Calling execute with no URL at all throws NullPointerException.
		new Downloader().execute();
	}

	/**
	 * Any status past PENDING and RUNNING counts as ended, whether done, failed or cancelled.
	 */
	private static boolean ended(DownloadRequest request) {
		DownloadRequestStatus status = request.getStatus().getValue();
		return status != DownloadRequestStatus.PENDING && status != DownloadRequestStatus.RUNNING;
	}

	@Test
	public void managerDownloadsARequestIntoItsFile() throws Exception {
		File file = folder.newFile();
		final DownloadRequest request = manager.download(new URL(url("/file.txt")), file);

		// The request is already RUNNING when download returns.
		assertEquals(DownloadRequestStatus.RUNNING, request.getStatus().getValue());
		// A second download of the same URL returns the request already under way, even though it
		// names a different file.
		assertSame(request, manager.download(new URL(url("/file.txt")), folder.newFile()));
		await(() -> ended(request));

		assertEquals(DownloadRequestStatus.DONE, request.getStatus().getValue());
		assertEquals(1f, request.getProgress().getValue(), 0f);
		assertEquals("Eska TV /file.txt", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		// A finished request is no longer listed by the manager.
		assertNull(manager.getDownloadRequest(request.getId()));
	}

	@Test
	public void managerRunsAtMostTheMaximumAndStartsTheNextWhenOneEnds() throws Exception {
		final DownloadRequest slow = manager.download(new URL(url("/slow")), folder.newFile());
		final DownloadRequest next = manager.download(new URL(url("/next")), folder.newFile());

		// The second request waits while the first is blocked, so here only one runs at a time.
		assertEquals(DownloadRequestStatus.PENDING, next.getStatus().getValue());
		slowRelease.countDown();
		await(() -> ended(slow) && ended(next));

		assertEquals(DownloadRequestStatus.DONE, slow.getStatus().getValue());
		assertEquals(DownloadRequestStatus.DONE, next.getStatus().getValue());
	}

	@Test
	public void cancellingARunningRequestStopsItAndStartsTheNext() throws Exception {
		DownloadRequest slow = manager.download(new URL(url("/slow")), folder.newFile());
		final DownloadRequest next = manager.download(new URL(url("/next")), folder.newFile());

		// Cancelling takes effect at once. The asserts below hold without idling the looper.
		manager.cancelDownload(slow.getId());

		assertEquals(DownloadRequestStatus.CANCELLED, slow.getStatus().getValue());
		assertNull(manager.getDownloadRequest(slow.getId()));
		assertEquals(DownloadRequestStatus.RUNNING, next.getStatus().getValue());
		// Waits for the next download to finish before the server is stopped.
		await(() -> ended(next));
	}

	@Test
	public void cancelAllDownloadsCancelsRunningAndPendingRequests() throws Exception {
		DownloadRequest slow = manager.download(new URL(url("/slow")), folder.newFile());
		File pendingFile = new File(folder.getRoot(), "pending");
		DownloadRequest pending = manager.download(new URL(url("/next")), pendingFile);

		manager.cancelAllDownloads();

		assertEquals(DownloadRequestStatus.CANCELLED, slow.getStatus().getValue());
		assertEquals(DownloadRequestStatus.CANCELLED, pending.getStatus().getValue());
		// With no requests left, getHighestPriority returns 0.
		assertEquals(0, manager.getHighestPriority());
		assertFalse(pendingFile.exists());
	}

	@Test
	public void aFailedRequestEndsFailedAndLeavesTheList() throws Exception {
		final DownloadRequest missing = manager.download(new URL(url("/missing")), folder.newFile());
		// The parent directories of this file do not exist.
		DownloadRequest unwritable = manager.download(new URL(url("/file.txt")), new File(folder.getRoot(), "no/such/dir"));
		// Only missing is awaited; the unwritable request must already be FAILED by then.
		await(() -> ended(missing));

		assertEquals(DownloadRequestStatus.FAILED, missing.getStatus().getValue());
		assertEquals(DownloadRequestStatus.FAILED, unwritable.getStatus().getValue());
		assertNull(manager.getDownloadRequest(missing.getId()));
	}

	@Test
	public void aUrlWithoutAFileNameIsSavedUnderItsSha256() throws Exception {
		manager.setDefaultDownloadDirectory(folder.getRoot());
		// With no file given, the file is placed in the default download directory.
		final DownloadRequest request = manager.download(new URL(url("/")));
		await(() -> ended(request));

		// "/" gives no file name, so the file is named by the SHA-256 of the whole URL. That is 32
		// bytes, which gives the 64 hex characters checked below.
		assertEquals(new File(folder.getRoot(), Hash.getSHA256UTF8(url("/"))), request.getFile());
		assertEquals(64, request.getFile().getName().length());
	}
}
