// Stand-in for the downloader library's start-or-resume listener (not served): told on the main thread
// when a download starts.
package callbacks;

public interface EventCallback {
    void onEvent();
}
