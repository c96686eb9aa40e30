/*
 * States a DownloadRequest moves through, from PENDING to CANCELLED, FAILED or DONE.
 */
package gartevo.net;

public enum DownloadRequestStatus {
    CANCELLED,
    PENDING,
    RUNNING,
    FAILED,
    DONE
}
