/*
 * Shows the update tip from the init config with update and close buttons. Update disables itself
 * and starts a worker thread, which calls DownloadManager's prepareFileName and ensureDownloadDir
 * and then gives the task to the shared DownloadManager with downloadHandler attached. The task's
 * messages come back on the main looper to show progress, to re-enable the button after an error,
 * or to open the finished package in the installer. Close and the back key both report 500 to the
 * init listener and finish.
 */
package cn.mibetia.supersdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mibetia.supersdk.api.DownloadManager;
import cn.mibetia.supersdk.api.LoginManager;
import cn.mibetia.supersdk.entity.DownloadInfo;
import cn.mibetia.supersdk.model.InitConfig;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperSdk;

import java.io.File;

/**
 * 更新：初始化配置中有更新时由SuperSdk打开，可下载安装包，关闭后通知初始化监听500
 */
public class UpdateActivity extends Activity {

    private TextView tipTv;
    private TextView progressTv;
    private Button updateBtn;
    private Button closeBtn;

    /**
     * 在主线程显示下载进度、结果和错误
     */
    private final Handler downloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what selects the case. arg1 carries the percent of MSG_PROGRESS, and obj carries the
            // File of MSG_FINISHED or the exception of MSG_ERROR. Any other code, such as a
            // cancel, changes nothing on screen.
            switch (msg.what) {
                case DownloadManager.MSG_PROGRESS:
                    // For example, arg1 = 42 shows 已下载 42%.
                    progressTv.setText("已下载 " + msg.arg1 + "%");
                    break;
                case DownloadManager.MSG_FINISHED:
                    progressTv.setText("下载完成");
                    install((File) msg.obj);
                    break;
                case DownloadManager.MSG_ERROR:
                    progressTv.setText("下载失败：" + msg.obj);
                    // Only an error re-enables the button so the user can retry; after a finish it
                    // stays disabled.
                    updateBtn.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(20, 20, 20, 20);
        // One params instance, full width and wrap height, is shared by all four children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 更新说明
        tipTv = new TextView(this);
        tipTv.setText(LoginManager.getInstance().getInitConfig(this).getTipInfo());
        rootView.addView(tipTv, params);

        // 下载进度或错误
        progressTv = new TextView(this);
        rootView.addView(progressTv, params);

        updateBtn = new Button(this);
        updateBtn.setText("更新");
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        rootView.addView(updateBtn, params);

        closeBtn = new Button(this);
        closeBtn.setText("关闭");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        rootView.addView(closeBtn, params);

        setContentView(rootView);
    }

    /**
     * 下载配置中的更新地址
     */
    private void startDownload() {
        // Disabled until an error, so one click starts one download.
        updateBtn.setEnabled(false);
        progressTv.setText("准备下载...");
        // The config is read at click time, so the url is whatever getInitConfig returns at that
        // moment.
        InitConfig config = LoginManager.getInstance().getInitConfig(this);
        // Declared final so the worker thread's Runnable can capture it.
        final DownloadInfo info = new DownloadInfo(config.getUpdateUrl());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepareFileName makes a HEAD request, so it runs off the main thread.
                DownloadManager.prepareFileName(info);
                // With no SD card the directory is missing and the task itself reports MSG_ERROR.
                DownloadManager.ensureDownloadDir();
                DownloadManager manager = DownloadManager.getInstance();
                // Set before startTask so this task's messages are sent to downloadHandler.
                manager.setHandler(downloadHandler);
                manager.startTask(info, UpdateActivity.this);
            }
        }).start();
    }

    /**
     * 打开下载好的安装包
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or a file:// uri refused by the system.
            progressTv.setText("无法打开安装包：" + file);
        }
    }

    /**
     * 关闭更新，回调500
     */
    private void close() {
        SuperInitListener listener = SuperSdk.getInitListener();
        if (listener != null) {
            listener.callback(500, null);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press closes. Returning true keeps the default back
        // handling from finishing without the callback.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
