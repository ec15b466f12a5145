/*
 * Downloads the file at a URL passed in the start intent through the system DownloadManager into
 * the public Downloads folder, then opens the package installer for it once the download succeeds.
 * onCreate registers a receiver for download-complete broadcasts and onDestroy unregisters it.
 * onStartCommand reads the URL on a worker thread and enqueues the request. The fields
 * downloadUrl, downloadId and downloadManager are written there and read later by the receiver, so
 * completion handling depends on startDownload having run first.
 */
package com.belvenor.jqgamesdk.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.belvenor.jqgamesdk.utils.AppContextUtils;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

import java.io.File;

public class DownloadService extends Service {
    /**
     * The ID returned by enqueue; a completion broadcast is resolved by querying this ID. It stays
     * 0 until startDownload runs.
     */
    private long downloadId;
    private String downloadUrl;
    private DownloadManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any download is enqueued, so the completion broadcast cannot arrive
        // unobserved; onDestroy removes it.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The extra's key is itself read from the string resource key_download_url, so the
                // sender must use that same resource value as the key.
                downloadUrl = intent.getStringExtra(ResourceUtils.getString(ResourceUtils.getResourceId("key_download_url", "string")));
                // Each start command overwrites downloadUrl and downloadId, so a second start
                // before the first finishes replaces the tracked download.
                startDownload();
            }
        }).start();

        // 下载状态只在内存里，进程被杀后不带intent重启无从恢复
        return START_NOT_STICKY;
    }


    /**
     * 开始下载
     */
    private void startDownload() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        //设置漫游条件下是否可以下载
        request.setAllowedOverRoaming(false);
        //设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(mimeString);
        //在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        //sdcard的目录下的download文件夹
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadUrl.substring(downloadUrl.lastIndexOf("/")));
        // Kept in a field because handleDownloadComplete queries through the same manager.
        downloadManager = (DownloadManager) AppContextUtils.getContext().getSystemService(
                Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the result is reported later through ACTION_DOWNLOAD_COMPLETE.
        downloadId = downloadManager.enqueue(request);
    }

    // 接受下载完成后的intent
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's extras are not read; the status is always looked up by the stored
            // downloadId.
            handleDownloadComplete();
        }
    };

    /**
     * 查询下载状态
     */
    private void handleDownloadComplete() {
        //检查下载状态
        DownloadManager.Query down_query = new DownloadManager.Query();
        down_query.setFilterById(downloadId);
        // Filtering by one ID gives at most one row; if the download no longer exists, moveToFirst
        // is false and nothing happens.
        Cursor c = downloadManager.query(down_query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Only STATUS_SUCCESSFUL is acted on; any other status leaves the service running.
            switch (status) {
                //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    String path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                    installApk(new File(path));
                    // Stopping triggers onDestroy, which unregisters the receiver.
                    stopSelf();
                    break;
            }
        }
        c.close();
    }

    private void installApk(File file) {
        // A missing file returns silently; the caller still stops the service.
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 在服务中开启activity必须设置flag
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 包名 + ".fileprovider" 即是在清单文件中配置的authorities
            uri = FileProvider.getUriForFile(AppContextUtils.getContext(), AppContextUtils.getContext().getPackageName() + ".fileprovider", file);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
            // setFlags replaces all flags with NEW_TASK alone, which is the flag already added
            // above.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The type is fixed to APK regardless of the MIME type guessed for the download, so the
        // system routes it to the installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        AppContextUtils.getContext().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }
}
