// Stand-in for the downloader library's completion listener (not served): told on the main thread
// when the file is in place or the download failed.
package download;

public interface DownloadListener {
    void onSubmitDone();

    void onFailed(DownloadError error);
}
