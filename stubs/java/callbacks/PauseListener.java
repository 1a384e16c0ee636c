// Stand-in for the downloader library's pause listener (not served): told on the main thread when
// Downloader.pause(id) has stopped a download.
package callbacks;

public interface PauseListener {
    void onPause();
}
