/*
 * Downloads one url into DeviceUtil.DOWNLOAD_PATH plus the info's name, on whatever thread calls
 * run, and reports to a Handler through send. The volatile running flag is read before starting
 * and before every read, so setRunning(false) from another thread stops the loop after the current
 * buffer. setHandler can swap the receiver at any time. Cleanup in finally closes both streams,
 * disconnects, and deletes the file unless the download completed.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;
import android.os.Handler;

import cn.mibetia.supersdk.entity.DownloadInfo;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.Logger2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务：把url下载到DeviceUtil.DOWNLOAD_PATH + 文件名，并向handler报告进度
 */
public class DownloadTask implements Runnable {
    private static final String TAG = DownloadTask.class.getSimpleName();
    /**
     * Gives 15 s for connecting and 15 s for each single read, not for the whole download.
     */
    private static final int TIMEOUT = 15 * 1000;

    private final DownloadInfo info;
    private volatile Handler handler;
    private volatile boolean running;

    /**
     * context is not needed by the download itself.
     */
    public DownloadTask(DownloadInfo info, Context context, Handler handler, boolean running) {
        this.info = info;
        this.handler = handler;
        // running must be true here, or run() reports MSG_CANCELED without downloading.
        this.running = running;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Sends MSG_PROGRESS (arg1 = percent), then MSG_FINISHED (obj = the file), MSG_ERROR
     * (obj = the exception) or MSG_CANCELED once setRunning(false) stopped it. A stopped or failed
     * download leaves no file behind.
     */
    @Override
    public void run() {
        if (!isRunning()) {
            send(DownloadManager.MSG_CANCELED, 0, null);
            return;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        File file = null;
        boolean done = false;
        try {
            File dir = new File(DeviceUtil.DOWNLOAD_PATH);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("can not create " + dir);
            }
            File target = new File(DeviceUtil.DOWNLOAD_PATH + info.getName());
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            // identity keeps the server from compressing, so Content-Length counts the same bytes
            // that loaded adds up.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + info.getUrl());
            }
            long total = conn.getContentLengthLong();
            // With neither a header length nor a positive info size, no MSG_PROGRESS is sent; only
            // the final message arrives.
            if (total <= 0) {
                total = info.getSize();
            }
            in = conn.getInputStream();
            // from here on a partial file is ours to delete
            file = target;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[DownloadManager.BUFFER_SIZE];
            long loaded = 0;
            int lastPercent = -1;
            int len;
            while (isRunning() && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                loaded += len;
                if (total > 0) {
                    // Example: total 2,000,000 and loaded 500,000 give 25. min caps the value at
                    // 100 when more bytes arrive than were announced.
                    int percent = (int) Math.min(100, loaded * 100 / total);
                    // loaded only grows, so percent never falls and at most 101 progress messages
                    // are sent.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        send(DownloadManager.MSG_PROGRESS, percent, null);
                    }
                }
            }
            // Closed before the result is chosen, so a failing flush lands in the catch and the
            // file is deleted. Setting out to null stops finally from closing it again.
            out.close();
            out = null;
            if (!isRunning()) {
                Logger2.debug(TAG, "下载已停止: " + info.getUrl());
                send(DownloadManager.MSG_CANCELED, 0, null);
            } else {
                done = true;
                // Cleared so isRunning() reports false once the download is over.
                running = false;
                send(DownloadManager.MSG_FINISHED, 100, file);
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "下载失败: " + e);
            send(DownloadManager.MSG_ERROR, 0, e);
        } finally {
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
            if (!done && file != null) {
                file.delete();
            }
        }
    }

    private void send(int what, int arg1, Object obj) {
        // Read once into a local, so a setHandler(null) between the check and the use cannot cause
        // a null dereference.
        Handler target = handler;
        if (target != null) {
            target.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }

    /**
     * Close errors are swallowed so finally still reaches disconnect and the delete.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
