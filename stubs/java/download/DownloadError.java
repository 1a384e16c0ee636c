// Stand-in for the downloader library's error (not served): what DownloadListener.onFailed gets when
// the URL cannot be fetched or the file cannot be written.
package download;

public class DownloadError {
}
