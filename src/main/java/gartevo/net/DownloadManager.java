/*
 * Queues URL downloads into files and runs up to a configured number at once through Downloader
 * tasks. A request stays in _downloadRequests, in queue order, while it is PENDING or RUNNING.
 * updatePoll walks that list from the head and starts PENDING requests until _downloaders reaches
 * the limit. endDownload removes a request from both collections and publishes its final status.
 * Adding a request, changing a priority, cancelling one request and finishing a transfer are each
 * followed by updatePoll. Status, progress and priority are reported through each request's
 * ValueObjects, with this manager passed as the change source.
 */
package gartevo.net;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import gartevo.crypto.Hash;

public class DownloadManager {
    private Context _context = null;

    /**
     * With the default of one, downloads run strictly one after another in list order.
     */
    private int _maxSimultaneousDownloads = 1;

    /**
     * Must be set before the URL-only download overloads are used, because they build the target
     * path from it.
     */
    private File _defaultDownloadDirectory;

    private ArrayList<DownloadRequest> _downloadRequests = new ArrayList<DownloadRequest>();

    /**
     * The transfer of each RUNNING request; its size is the number of downloads under way.
     */
    private HashMap<DownloadRequest, Downloader> _downloaders = new HashMap<DownloadRequest, Downloader>();


    public DownloadManager(Context context) {
        _context = context;
    }

    public File getDefaultDownloadDirectory() { return _defaultDownloadDirectory; }
    public void setDefaultDownloadDirectory(File value) { _defaultDownloadDirectory = value; }

    public void setMaxSimultaneousDownloads(int value) { setMaxSimultaneousDownloads(value, true); }
    public void setMaxSimultaneousDownloads(int value, boolean killOngoingDownloads) {
        _maxSimultaneousDownloads = value;
    }
    public int getMaxSimultaneousDownloads() {
        return _maxSimultaneousDownloads;
    }

    public DownloadRequest download(URL url) { return download(url, false); }
    /**
     * When prioritize is true the request takes the head request's priority (see
     * getHighestPriority); when false it takes 0.
     */
    public DownloadRequest download(URL url, boolean prioritize) { return download(url, prioritize ? getHighestPriority() : 0); }
    public DownloadRequest download(URL url, int priority) {
        String filename = URLUtil.getFilename(url.getPath());
        // When URLUtil yields no filename, the name comes from Hash.getSHA256UTF8 of the whole
        // URL.
        if (filename == null || filename.equals(""))
            filename = Hash.getSHA256UTF8(url.toString());
        File file = new File(_defaultDownloadDirectory.getAbsolutePath() + "/" + filename);
        return download(url, file, priority);
    }

    public DownloadRequest download(URL url, File file) { return download(url, file, 0); }
    public DownloadRequest download(URL url, File file, boolean prioritize) { return download(url, file, prioritize ? getHighestPriority() : 0); }
    public synchronized DownloadRequest download(URL url, File file, int priority) {
        // A URL already in the list is not queued again. The existing request is returned, its
        // priority is updated if it differs, and the passed file is ignored.
        for (DownloadRequest download : _downloadRequests) {
            if (download.getURL().equals(url)) {
                if (!download.getPriority().getValue().equals(priority))
                    setDownloadPriority(download, priority);
                return download;
            }
        }
        // Ids are random ints; getDownloadRequest returns the first request whose id matches.
        int id = UUID.randomUUID().hashCode();
        DownloadRequest request = new DownloadRequest(id, url, file, priority, this);
        _downloadRequests.add(request);
        updatePoll();
        return request;
    }

    public void setDownloadPriority(DownloadRequest request, int priority) {
        if (request != null && _downloadRequests.indexOf(request) != -1) { // If valid request
            // Only the stored value changes. List order, which updatePoll follows, stays as it is.
            request.getPriority().setValue(priority, this);
            updatePoll();
        }
    }
    public void setDownloadPriority(int requestId, int priority) {
        setDownloadPriority(getDownloadRequest(requestId), priority);
    }

    public void prioritizeDownload(DownloadRequest request) {
        // Moves the request to the head and gives it the old head's priority. For example, with [A
        // priority 5, B priority 0], prioritizing B gives [B 5, A 5].
        if (request != null && _downloadRequests.indexOf(request) != -1 && _downloadRequests.indexOf(request) != 0) { // If request is valid and not already prioritized
            request.getPriority().setValue(getHighestPriority(), this);
            _downloadRequests.remove(request);
            _downloadRequests.add(0, request);
            updatePoll();
        }
    }
    public void prioritizeDownload(int requestId) {
        prioritizeDownload(getDownloadRequest(requestId));
    }

    /**
     * Reads the head of the list, not the largest value across all requests. Returns 0 when the
     * list is empty or the head's priority is null.
     */
    public int getHighestPriority() {
        if (_downloadRequests != null && _downloadRequests.size() > 0) {
            Integer value = _downloadRequests.get(0).getPriority().getValue();
            if (value != null)
                return value;
        }
        return 0;
    }

    public DownloadRequest getDownloadRequest(int requestId) {
        for (DownloadRequest request : _downloadRequests) {
            if (request.getId() == requestId)
                return request;
        }
        return null;
    }

    /**
     * Ends the request whether it is PENDING or RUNNING; a RUNNING one has its Downloader
     * cancelled, and the freed slot then goes to the next PENDING request.
     */
    public synchronized void cancelDownload(DownloadRequest request){
        if (request != null && _downloadRequests != null && _downloadRequests.indexOf(request) != -1) { // If valid request
            endDownload(request, DownloadRequestStatus.CANCELLED);
            updatePoll();
        }
    }
    public void cancelDownload(int requestId) {
        cancelDownload(getDownloadRequest(requestId));
    }

    public synchronized void cancelAllDownloads() {
        if (_downloadRequests == null)
            return;
        // Ended one by one from a copy, without polling, so no pending request starts meanwhile.
        for (DownloadRequest request : new ArrayList<DownloadRequest>(_downloadRequests))
            endDownload(request, DownloadRequestStatus.CANCELLED);
    }

    /**
     * Starts PENDING requests from the head of the list while fewer than
     * getMaxSimultaneousDownloads() are RUNNING.
     */
    private synchronized void updatePoll() {
        if (_downloadRequests == null)
            return;
        // A copy, because a request whose file cannot be opened ends, and leaves the list, at once.
        for (DownloadRequest request : new ArrayList<DownloadRequest>(_downloadRequests)) {
            // The limit is checked before each request. For example, with a limit of 2 and one
            // request RUNNING, at most one more starts.
            if (_downloaders.size() >= getMaxSimultaneousDownloads())
                break;
            // RUNNING requests that are still in the list are skipped.
            if (request.getStatus().getValue() == DownloadRequestStatus.PENDING)
                startDownload(request);
        }
    }

    /**
     * Downloads into the request's file. Downloader calls back on the thread that built it, so a
     * finished transfer ends its request and starts the next one there.
     */
    private void startDownload(final DownloadRequest request) {
        final OutputStream output;
        try {
            // Opening the stream creates or truncates the file before any bytes arrive.
            output = new FileOutputStream(request.getFile());
        } catch (IOException e) {
            endDownload(request, DownloadRequestStatus.FAILED);
            return;
        }
        Downloader downloader = new Downloader(request.getURL().toString(), output) {
            @Override
            protected void onPostExecute(Boolean result) {
                // The stream is closed on both completion and cancellation, because this manager
                // opened it.
                close(output);
                // A request cancelled meanwhile has left the list and keeps CANCELLED.
                if (_downloaders.get(request) == this) {
                    endDownload(request, result ? DownloadRequestStatus.DONE : DownloadRequestStatus.FAILED);
                    updatePoll();
                }
            }

            @Override
            protected void onCancelled() {
                close(output);
            }
        };
        // Registered before execute so the slot counts at once and onPostExecute can recognise its
        // own entry.
        _downloaders.put(request, downloader);
        request.getStatus().setValue(DownloadRequestStatus.RUNNING, this);
        downloader.execute();
    }

    /**
     * Takes an ended request off the list, stopping its transfer if one runs, then reports the
     * status. Progress reaches 1 only for DONE.
     */
    private synchronized void endDownload(DownloadRequest request, DownloadRequestStatus status) {
        // Removing the entry first frees the slot. Only a CANCELLED end stops the transfer,
        // because DONE and FAILED come from a transfer that has finished or was never started.
        Downloader downloader = _downloaders.remove(request);
        if (downloader != null && status == DownloadRequestStatus.CANCELLED)
            downloader.cancel();
        _downloadRequests.remove(request);
        if (status == DownloadRequestStatus.DONE)
            request.getProgress().setValue(1f, this);
        // Status is set last, so listeners see the request already off the list and, for DONE,
        // with progress at 1.
        request.getStatus().setValue(status, this);
    }

    private static void close(OutputStream output) {
        try {
            output.close();
        } catch (IOException e) { }
    }

    /**
     * Cancels everything before dropping references. Afterwards the null list makes updatePoll and
     * cancelAllDownloads return at once.
     */
    public void destroy() {
        /// Stop downloads
        cancelAllDownloads();

        /// Release references
        _context = null;
        _downloadRequests = null;
    }
}
