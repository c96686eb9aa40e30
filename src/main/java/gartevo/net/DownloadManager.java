package gartevo.net;

import android.content.Context;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import gartevo.crypto.Hash;

/**
 * Keeps one request per URL; list order matters because the head's priority is what
 * getHighestPriority reports.
 */
public class DownloadManager {
    private Context _context = null;

    private int _maxSimultaneousDownloads = 1;

    private File _defaultDownloadDirectory;

    private ArrayList<DownloadRequest> _downloadRequests = new ArrayList<DownloadRequest>();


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
     * prioritize copies the head's priority rather than exceeding it: a head at 5 gives the new
     * request 5.
     */
    public DownloadRequest download(URL url, boolean prioritize) { return download(url, prioritize ? getHighestPriority() : 0); }
    public DownloadRequest download(URL url, int priority) {
        // Paths without a file name fall back to a hash of the whole URL, so different URLs still
        // get different names.
        String filename = URLUtil.getFilename(url.getPath());
        if (filename == null || filename.equals(""))
            filename = Hash.getSHA256UTF8(url.toString());
        // Needs setDefaultDownloadDirectory first; otherwise this throws NullPointerException.
        File file = new File(_defaultDownloadDirectory.getAbsolutePath() + "/" + filename);
        return download(url, file, priority);
    }

    public DownloadRequest download(URL url, File file) { return download(url, file, 0); }
    public DownloadRequest download(URL url, File file, boolean prioritize) { return download(url, file, prioritize ? getHighestPriority() : 0); }
    public synchronized DownloadRequest download(URL url, File file, int priority) {
        // A repeated URL returns the existing request with its priority updated; the file argument
        // is then ignored.
        for (DownloadRequest download : _downloadRequests) {
            if (download.getURL().equals(url)) {
                if (!download.getPriority().getValue().equals(priority))
                    setDownloadPriority(download, priority);
                return download;
            }
        }
        int id = UUID.randomUUID().hashCode();
        DownloadRequest request = new DownloadRequest(id, url, file, priority, this);
        _downloadRequests.add(request);
        updatePoll();
        return request;
    }

    public void setDownloadPriority(DownloadRequest request, int priority) {
        if (request != null && _downloadRequests.indexOf(request) != -1) { // If valid request
            request.getPriority().setValue(priority, this);
            updatePoll();
        }
    }
    public void setDownloadPriority(int requestId, int priority) {
        setDownloadPriority(getDownloadRequest(requestId), priority);
    }

    public void prioritizeDownload(DownloadRequest request) {
        if (request != null && _downloadRequests.indexOf(request) != -1 && _downloadRequests.indexOf(request) != 0) { // If request is valid and not already prioritized
            request.getPriority().setValue(getHighestPriority(), this);
            // Moving to index 0 makes this priority the one getHighestPriority reads next.
            _downloadRequests.remove(request);
            _downloadRequests.add(0, request);
            updatePoll();
        }
    }
    public void prioritizeDownload(int requestId) {
        prioritizeDownload(getDownloadRequest(requestId));
    }

    /**
     * First entry's priority, not a maximum: for entries at 3 then 7 this returns 3. Zero when
     * empty.
     */
    public int getHighestPriority() {
        if (_downloadRequests != null && _downloadRequests.size() > 0) {
            Integer value = _downloadRequests.get(0).getPriority().getValue();
            if (value != null)
                return value;
        }
        return 0;
    }

    /**
     * Null for unknown ids; the id overloads then do nothing.
     */
    public DownloadRequest getDownloadRequest(int requestId) {
        for (DownloadRequest g : _downloadRequests) {
            if (g.getId() == requestId)
                return g;
        }
        return null;
    }

    public void cancelDownload(DownloadRequest request){
    }
    public void cancelDownload(int requestId) {
        cancelDownload(getDownloadRequest(requestId));
    }

    public void cancelAllDownloads() {
    }

    private synchronized void updatePoll() {
    }

    public void destroy() {
        /// Stop downloads
        cancelAllDownloads();

        /// Release references
        _context = null;
        // download and getDownloadRequest throw after this, as the list is null.
        _downloadRequests = null;
    }
}
