// Stand-in for the PRDownloader-like file downloader (not served). Each started DownloadTask fetches
// its URL with HttpURLConnection on a background thread into dirPath/fileName.temp, which becomes
// dirPath/fileName once complete; a download started again after a pause asks the server for the rest
// of that file. Start, progress, pause, completion and error are reported on the main thread.
package downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import download.DownloadError;
import download.DownloadListener;
import download.Progress;
import state.DownloadStatus;
import task.DownloadSpec;
import task.DownloadTask;

public final class Downloader {

    private static final Map<Integer, DownloadStatus> statuses = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static int lastId;

    private Downloader() {
    }

    /** UNKNOWN for an id that no start() returned. */
    public static synchronized DownloadStatus getStatus(int id) {
        DownloadStatus status = statuses.get(id);
        return status == null ? DownloadStatus.UNKNOWN : status;
    }

    /** Stops a running download; its pause listener is then told. */
    public static synchronized void pause(int id) {
        if (statuses.get(id) == DownloadStatus.RUNNING) {
            statuses.put(id, DownloadStatus.PAUSED);
        }
    }

    /** Called by DownloadTask.start: runs the task and returns its id. */
    public static int start(final DownloadTask task, final DownloadListener listener) {
        final int id;
        synchronized (Downloader.class) {
            id = ++lastId;
            statuses.put(id, DownloadStatus.RUNNING);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(id, task, listener);
            }
        }).start();
        return id;
    }

    private static synchronized void finish(int id, DownloadStatus status) {
        statuses.put(id, status);
    }

    private static void download(int id, final DownloadTask task, final DownloadListener listener) {
        DownloadSpec spec = task.spec;
        File file = new File(spec.dirPath, spec.fileName);
        File partFile = new File(spec.dirPath, spec.fileName + ".temp");
        if (task.startListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.startListener.onEvent();
                }
            });
        }
        HttpURLConnection connection = null;
        try {
            new File(spec.dirPath).mkdirs();
            long done = partFile.length();
            connection = (HttpURLConnection) new URL(spec.url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + spec.url);
            }
            boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
            if (!resumed) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partFile, resumed)) {
                byte[] buffer = new byte[8192];
                long lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (getStatus(id) == DownloadStatus.PAUSED) {
                        if (task.pauseListener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    task.pauseListener.onPause();
                                }
                            });
                        }
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    long percent = total > 0 ? done * 100 / total : done;
                    if (task.progressListener != null && percent != lastPercent) {
                        lastPercent = percent;
                        final Progress progress = new Progress(done, total);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                task.progressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            if ((file.exists() && !file.delete()) || !partFile.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            finish(id, DownloadStatus.COMPLETED);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSubmitDone();
                }
            });
        } catch (IOException e) {
            finish(id, DownloadStatus.FAILED);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(new DownloadError());
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
