// Stand-in for the downloader library's progress listener (not served): told on the main thread as
// bytes arrive.
package download;

public interface ProgressListener {
    void onProgress(Progress progress);
}
