/*
 * Downloads an APK through Android's DownloadManager, then keeps querying the download's status on
 * the same thread and reports each status to a Handler. Each report is a Message whose what is the
 * DownloadManager STATUS_ constant, and for RUNNING arg1 holds the percent done. Because run()
 * blocks until the loop ends, it belongs on its own worker thread. The Handler delivers the
 * messages on its own Looper. The file is saved in the app's external Downloads files directory,
 * named by the MD5 of the URL plus ".apk".
 */
package com.ixlatia.unionsdk.platform.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;

import com.ixlatia.unionsdk.platform.utils.UtilTool;

public class DownLoadRunnable implements Runnable {

    private Handler handler;
    private String url;
    private Context mContext;


    public DownLoadRunnable(Context context, String url, Handler handler) {
        this.mContext = context;
        this.url = url;
        this.handler = handler;
    }

    public void run() {
        // Lowers the priority of the thread running this, which is one more reason to run it on a
        // dedicated thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        startDownload();
    }

    private long startDownload() {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // The ID returned by enqueue is the only link to this download, and every status query is
        // filtered by it.
        long requestId = downloadManager.enqueue(CreateRequest(url));
        queryDownloadProgress(requestId, downloadManager);
        return requestId;
    }


    /**
     * Each pass opens a fresh cursor, because a DownloadManager cursor shows the status as of the
     * query and does not update.
     */
    private void queryDownloadProgress(long requestId, DownloadManager downloadManager) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(requestId);
        boolean downloading = true;
        // Ends on SUCCESSFUL, FAILED, a download that is gone (removed or cancelled, sent as FAILED)
        // or an exception; PAUSED, PENDING and RUNNING are sent again on every poll.
        while (downloading) {
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        case DownloadManager.STATUS_PAUSED:
                            handler.obtainMessage(DownloadManager.STATUS_PAUSED).sendToTarget();
                            break;
                        case DownloadManager.STATUS_PENDING:
                            handler.obtainMessage(DownloadManager.STATUS_PENDING).sendToTarget();
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            // Before the size is known total may be -1 or 0; progress is 0 until then.
                            final int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            float current = (float) cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            float progress = total > 0 ? (current / total) * 100.0f : 0;
                            // arg1 carries the whole percent, rounded down, with arg2 0 and no
                            // obj. For example, 2,500,000 of 10,000,000 bytes gives 25.0, so arg1
                            // is 25.
                            handler.obtainMessage(DownloadManager.STATUS_RUNNING, (int) progress, 0, null).sendToTarget();
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            handler.obtainMessage(DownloadManager.STATUS_SUCCESSFUL).sendToTarget();
                            downloading = false;
                            break;
                        case DownloadManager.STATUS_FAILED:
                            handler.obtainMessage(DownloadManager.STATUS_FAILED).sendToTarget();
                            downloading = false;
                            break;
                    }
                } else {
                    handler.obtainMessage(DownloadManager.STATUS_FAILED).sendToTarget();
                    downloading = false;
                }

            } catch (Exception e) {
                // An exception ends polling without sending any message to the handler, so the
                // receiver gets no final status in this case.
                e.printStackTrace();
                break;
            } finally {
                // The finally block runs on every pass, including the break after an exception, so
                // each cursor is closed before the next query.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }


    }


    /**
     * 创建下载请求
     *
     * @return 下载请求对象
     */
    private DownloadManager.Request CreateRequest(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Hiding the system notification is only allowed when the app holds the
        // DOWNLOAD_WITHOUT_NOTIFICATION permission.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // Naming the file by the MD5 of its URL gives the same URL the same file name each time
        // and keeps different URLs apart.
        String md5File = UtilTool.getMD5Str(url);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, md5File + ".apk");

        return request;
    }
}
