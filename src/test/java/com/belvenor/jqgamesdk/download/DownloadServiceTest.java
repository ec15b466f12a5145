/*
 * Starts DownloadService with a download URL extra and checks that it queues one DownloadManager
 * request into the public Downloads folder. The test then completes that download by hand and
 * checks that an install intent for the APK is started through a FileProvider content URI. Last,
 * it checks that a further start command returns START_NOT_STICKY.
 */
package com.belvenor.jqgamesdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.ixlatia.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void downloadsTheApkThenOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Host as on a device: the public folders lie under the external storage root (FileProvider's
        // external-path); FileProvider's root cache is a static that outlives the test that filled it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Clearing the cache keeps roots computed by an earlier test, under a different storage
        // path, from being reused here.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        String url = "https://example.com/files/fzrft-2.apk";
        // The extra's key is read from the key_download_url string resource, so the test uses
        // whatever key that resource holds.
        String key = app.getString(app.getResources().getIdentifier("key_download_url", "string", app.getPackageName()));
        Intent start = new Intent(app, DownloadService.class).putExtra(key, url);
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The test waits for the request to be recorded rather than assuming it was queued during
        // startCommand.
        GameHost.await(() -> downloads.getRequestCount() == 1, 10000);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fzrft-2.apk");
        assertEquals(Uri.parse(url), request.getUri());
        assertEquals(apk, new File(request.getDestination().getPath()));

        // The shadow writes no file, so the test marks the request successful and creates the
        // empty file itself before sending the completion broadcast.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Running the main looper lets the receiver handle the broadcast before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI is needed because Android throws FileUriExposedException when a file URI
        // is passed outside the app.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.ixlatia.fzrft.fileprovider", install.getData().getAuthority());
        // NEW_TASK is required because the installer is started from a non-activity context.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Its state lives in memory only: once killed, the system is not to restart it without an intent.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(start, 0, 2));
    }
}
