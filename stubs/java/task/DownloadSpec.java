// Stand-in for the downloader library's request builder (not served): which URL to fetch into which
// file (dirPath/fileName).
package task;

public class DownloadSpec {

    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadSpec(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
