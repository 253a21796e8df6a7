/*
 * Tests DownloadManager against a local SdkServer, with a main-looper Handler recording every
 * message code and, for finished ones, the file. Tasks are named by prepareFileName and have any
 * old file removed first. holdWorker occupies the manager's single executor thread so later
 * startTask calls wait in its queue, letting pause, remove and stop act before those tasks run.
 * Results are read by idling the main looper until enough MSG_FINISHED messages have come.
 */
package cn.mibetia.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.mibetia.supersdk.entity.DownloadInfo;
import cn.mibetia.supersdk.util.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sdkserver.SdkServer;

/** DownloadManager names, downloads, pauses, removes and stops tasks, and makes its folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final DownloadManager manager = DownloadManager.getInstance();
    private final List<File> finished = new ArrayList<>();
    private final List<Integer> messages = new ArrayList<>();
    private SdkServer server;

    @Before
    public void setUp() {
        server = new SdkServer("key", "540001");
        server.start();
        // The handler runs on the main looper, so messages reach the lists only while the test
        // idles it.
        manager.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
                if (msg.what == DownloadManager.MSG_FINISHED) {
                    finished.add((File) msg.obj);
                }
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A task named by prepareFileName after its url, its file deleted beforehand. */
    private DownloadInfo task(String url) {
        DownloadInfo info = DownloadManager.prepareFileName(new DownloadInfo(url));
        file(info).delete();
        return info;
    }

    private static File file(DownloadInfo info) {
        return new File(DeviceUtil.DOWNLOAD_PATH + info.getName());
    }

    /** Keeps the manager's single worker busy until the returned gate opens, so new tasks wait in its queue. */
    private CountDownLatch holdWorker() throws InterruptedException {
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch held = new CountDownLatch(1);
        manager.executor.execute(() -> {
            // held opens only once this task is running, so the worker is surely occupied before
            // the test queues anything.
            held.countDown();
            try {
                gate.await();
            } catch (InterruptedException e) {
                // stopTask's shutdownNow
            }
        });
        // Fails here if the worker did not pick the task up within 5 s.
        assertTrue("worker not held", held.await(5, TimeUnit.SECONDS));
        return gate;
    }

    private void idleUntilFinished(int count) throws InterruptedException {
        // Polls every 10 ms for up to 10 s; the check after it needs exactly count files, so one
        // extra also fails.
        for (long end = System.currentTimeMillis() + 10000; finished.size() < count && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, finished.size());
    }

    @Test
    public void startTaskDownloadsTheFileNamedFromUrlAndRemoteSize() throws Exception {
        DownloadInfo info = task(SdkServer.UPDATE_URL);
        // The expected name carries the same 65536 that the file's length is then checked against.
        assertEquals("game65536.apk", info.getName());
        manager.startTask(info, ctx);
        idleUntilFinished(1);
        assertEquals(file(info), finished.get(0));
        assertEquals(65536, file(info).length());
    }

    @Test
    public void pausedRemovedAndStoppedTasksNeverDownload() throws Exception {
        // The query strings give each task its own file name, so one file's absence can be checked
        // while another downloads.
        DownloadInfo paused = task(SdkServer.UPDATE_URL + "?paused");
        DownloadInfo removed = task(SdkServer.UPDATE_URL + "?removed");
        DownloadInfo kept = task(SdkServer.UPDATE_URL);
        CountDownLatch gate = holdWorker();
        manager.startTask(paused, ctx);
        manager.startTask(paused, ctx); // started twice: pausing stops both
        manager.startTask(removed, ctx);
        manager.startTask(kept, ctx);
        // Pause and remove act while all three tasks still wait behind the held worker.
        manager.pauseTask(paused);
        manager.removeTask(removed);
        // Opening the gate frees the worker; only kept then writes a file.
        gate.countDown();
        idleUntilFinished(1); // the queue ran on past the two
        assertEquals(file(kept), finished.get(0));
        assertFalse(file(paused).exists());
        assertFalse(file(removed).exists());

        DownloadInfo stopped = task(SdkServer.UPDATE_URL + "?stopped");
        DownloadInfo other = task(SdkServer.UPDATE_URL + "?other");
        // This hold is never released by the test, so both new tasks stay queued until stopTask.
        holdWorker();
        manager.startTask(stopped, ctx);
        manager.startTask(other, ctx);
        // Clearing first means any message the stop posted would show up in the check below.
        messages.clear();
        assertEquals(1, manager.stopTask(stopped).size()); // the other queued task, never started
        shadowOf(Looper.getMainLooper()).idle();
        // No message at all, not even a failure, follows the stop.
        assertTrue(messages.isEmpty());
        assertFalse(file(stopped).exists());
        assertFalse(file(other).exists());
    }

    @Test
    public void ensureDownloadDirMakesTheFolderOnlyWithAnSdCard() {
        // With the card removed the folder is refused; once mounted it is made and exists as a
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(DownloadManager.ensureDownloadDir());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(DownloadManager.ensureDownloadDir());
        assertTrue(new File(DeviceUtil.DOWNLOAD_PATH).isDirectory());
    }

    @Test
    public void anEmptyUrlGivesNoFileName() {
        // An empty URL leaves the name null.
        assertNull(DownloadManager.prepareFileName(new DownloadInfo("")).getName());
    }
}
