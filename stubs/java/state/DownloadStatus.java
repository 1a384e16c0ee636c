// Stand-in for the downloader library's download status (not served): what Downloader.getStatus(id)
// tells about a download.
package state;

public enum DownloadStatus {
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
    UNKNOWN
}
