/*
 * Runs APK downloads one at a time on a single-thread pool and tracks each DownloadTask by its
 * DownloadInfo in a map shared by the process-wide instance. startTask stops and replaces any
 * earlier task for the same DownloadInfo. pauseTask and removeTask stop one task and drop it from
 * the map and queue, while stopTask stops all of them and shuts the pool down, so the next
 * startTask builds a new pool. setHandler passes one Handler to the current tasks and to later
 * ones. Static helpers name the target file from the URL and the remote size, and make sure the
 * download directory exists.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;
import android.os.Handler;

import cn.mibetia.supersdk.entity.DownloadInfo;
import cn.mibetia.supersdk.http.HttpUtil;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.Logger2;
import cn.mibetia.supersdk.util.StorageUtil;
import cn.mibetia.supersdk.util.StringUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager {
    public static final int MSG_PROGRESS = 49;
    public static final int MSG_FINISHED = 50;
    public static final int MSG_ERROR = 54;
    public static final int MSG_CANCELED = 55;
    public static final String APK_SUFFIX = ".apk";

    private static final String TAG = DownloadManager.class.getSimpleName();
    public static final int BUFFER_SIZE = 8 * 1024;

    private static DownloadManager instance;
    protected ThreadPoolExecutor executor;
    /**
     * Keyed by DownloadInfo, so lookups follow whatever equality DownloadInfo defines; every
     * instance method that touches it is synchronized.
     */
    private static Map<DownloadInfo, DownloadTask> taskMap;
    private Handler handler;

    private DownloadManager() {
        // One worker thread and a queue of five, so one task runs while up to five wait; with
        // DiscardPolicy, a seventh submission is dropped without an exception.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(5));
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        taskMap = new HashMap<>();
    }


    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
        // Tasks already in the map are switched to the new handler, so their later messages go to
        // it.
        if (!taskMap.isEmpty()) {
            Iterator<Map.Entry<DownloadInfo, DownloadTask>> iterator = taskMap
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<DownloadInfo, DownloadTask> entry = iterator
                        .next();
                DownloadTask curTask = entry.getValue();
                curTask.setHandler(handler);
            }
        }
    }

    /**
     * 开启一个新任务
     */
    public synchronized void startTask(DownloadInfo downLoad, Context context) {
        Logger2.debug(TAG, "开启新任务");
        // stopTask leaves the pool shut down, and a shut-down executor rejects new work, so a
        // fresh one with the same settings is built here.
        if (executor.isShutdown()) {
            Logger2.debug(TAG, "上一次终止任务，重新开启线程池");
            executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(5));
            executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        }
        // An earlier task for the same DownloadInfo is stopped before its entry is replaced.
        pauseTask(downLoad);
        // The current handler is passed in; a later setHandler call reaches this task through the
        // map.
        DownloadTask newTask = new DownloadTask(
                downLoad, context, handler, true);
        taskMap.put(downLoad, newTask);
        executor.execute(newTask);
    }


    public synchronized void removeTask(DownloadInfo downLoad) {
        if (!taskMap.isEmpty()) {
            DownloadTask taskRun = taskMap.remove(downLoad);
            if (taskRun != null) {
                Logger2.info(TAG, "任务已移除:appName" + downLoad.getName() + "任务数："
                        + taskMap.size());
                // setRunning(false) asks the task to stop; executor.remove only takes it out while
                // it is still waiting in the queue, not once a thread is running it.
                taskRun.setRunning(false);
                taskMap.remove(taskRun);
                executor.remove(taskRun);
            }
        }
    }

    /**
     * 暂停
     */
    public synchronized void pauseTask(DownloadInfo downLoad) {
        if (downLoad == null) {
            Logger2.debug(TAG, "pauseTask 任务为空");
        } else {
            DownloadTask taskRun = taskMap.remove(downLoad);
            if (taskRun != null) {
                Logger2.debug(TAG, "pauseTask 进入");
                // The entry leaves the map before the stop signal, so startTask can put a new task
                // under the same key right after this call.
                taskRun.setRunning(false);
                executor.remove(taskRun);
            }
        }
    }

    /**
     * 停止
     */
    public synchronized List<Runnable> stopTask(DownloadInfo downLoad) {
        // The given task is stopped and removed first; the loop then signals every remaining task
        // before the pool is shut down.
        pauseTask(downLoad);
        Collection<DownloadTask> collection = taskMap.values();
        Iterator<DownloadTask> taskIt = collection.iterator();
        while (taskIt.hasNext()) {
            DownloadTask task = taskIt.next();
            Logger2.debug(TAG, "stopTask 遍历" + task.isRunning());
            task.setRunning(false);
        }
        // shutdown still lets queued tasks run; the wait of at most one second gives the running
        // task time to see its flag, and an interrupt during the wait forces shutdownNow at once.
        executor.shutdown();
        try {
            executor.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            executor.shutdownNow();
            e.printStackTrace();
        }
        if (taskMap != null) {
            taskMap.clear();
        }
        // shutdownNow interrupts any worker still active and returns the queued tasks that never
        // started.
        return executor.shutdownNow();
    }

    /**
     * 最终的文件名的生成
     */
    public static DownloadInfo prepareFileName(DownloadInfo downLoad) {
        // The name is the URL's last path segment without a trailing ".apk", followed by the
        // remote size and ".apk"; a URL ending in "/game.apk" with size 1024 gives "game1024.apk".
        // The same DownloadInfo is updated and returned, and an empty URL returns it unchanged.
        String url = downLoad.getUrl();
        if (StringUtils.isEmpty(url)) {
            Logger2.warn(TAG, "下载地址为空");
        } else {

            // 拼接格式为appName+fileSize.apk
            // 取得客户端文件名
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            if (fileName.endsWith(".apk")) {
                fileName = fileName.substring(0, fileName.length() - ".apk".length());
                Logger2.debug(TAG, "截取名字=" + fileName);
            }
            // 获取服务器中文件大小
            long netSize = getRemoteFileSize(url);

            fileName = fileName + netSize;
            fileName = fileName + APK_SUFFIX;

            Logger2.debug(TAG, "最终文件名=" + fileName);
            downLoad.setSize(netSize);
            downLoad.setName(fileName);
        }
        return downLoad;
    }

    /**
     * 确保存储卡的目录创建
     */
    public static boolean ensureDownloadDir() {
        boolean flag = false;
        // True only when storage is available and the directory either already exists or mkdirs
        // creates it.
        if (StorageUtil.isSdCardAvailable()) {
            File apkDownloadDir = new File(DeviceUtil.DOWNLOAD_PATH);
            if (!apkDownloadDir.exists()) {
                flag = apkDownloadDir.mkdirs();
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 获得远程下载文件长度
     */
    public static long getRemoteFileSize(String url) {
        // -2 is returned when the URL cannot be parsed; otherwise the result is whatever
        // HttpUtil.getContentLength reports.
        long fileSize = -2;
        try {
            URL httpurl = new URL(url);
            fileSize = HttpUtil.getContentLength(httpurl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return fileSize;
    }
}
