// Stand-in for the downloader library's progress (not served): bytes in the file so far, and the
// file's whole size (-1 when the server does not tell it).
package download;

public class Progress {

    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
