// Stand-in for the downloader library's download request (not served): a DownloadSpec with its start,
// pause and progress listeners; start() hands it to Downloader and returns the download's id.
package task;

import callbacks.EventCallback;
import callbacks.PauseListener;
import download.DownloadListener;
import download.ProgressListener;
import downloader.Downloader;

public class DownloadTask {

    public final DownloadSpec spec;
    public EventCallback startListener;
    public PauseListener pauseListener;
    public ProgressListener progressListener;

    public DownloadTask(DownloadSpec spec) {
        this.spec = spec;
    }

    public int start(DownloadListener listener) {
        return Downloader.start(this, listener);
    }
}
