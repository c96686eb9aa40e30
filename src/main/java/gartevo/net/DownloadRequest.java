/*
 * Holds one download's id, source URL and target file, plus observable progress, priority and
 * status values that DownloadManager updates as the transfer proceeds.
 */
package gartevo.net;

import java.io.File;
import java.net.URL;

import gartevo.data.ValueObject;

public class DownloadRequest {
    private int _id;

    private URL _url;
    private File _file;

    private ValueObject<Float> _progress;
    private ValueObject<Integer> _priority;
    private ValueObject<DownloadRequestStatus> _status;

    /**
     * Starts at progress 0 and PENDING. value_change_source is handed to all three ValueObjects.
     */
    public DownloadRequest(int id, URL url, File file, int priority, Object value_change_source) {
        _id = id;
        _url = url;
        _file = file;
        _progress = new ValueObject<Float>(0f, value_change_source);
        _priority = new ValueObject<Integer>(priority, value_change_source);
        _status = new ValueObject<DownloadRequestStatus>(DownloadRequestStatus.PENDING, value_change_source);
    }

    public int getId() { return _id; }
    public URL getURL() { return _url; }
    public File getFile() { return _file; }
    public ValueObject<Float> getProgress() { return _progress; }
    public ValueObject<Integer> getPriority() { return _priority; }
    public ValueObject<DownloadRequestStatus> getStatus() { return _status; }
}
