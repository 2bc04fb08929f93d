/*
 * Android service that, once started, has a background thread trigger a batch of data uploads
 * every few minutes. onCreate builds the thread and DataManager, onStartCommand starts the thread,
 * whose messages reach the handler made in the constructor, and onDestroy ends the loop.
 */
package com.welrara.ba.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.welrara.ba.data.DataManager;

public class UploadDataTimer extends Service {
    private static final String tag = "UploadDataTimer";
    Handler m_handler;
    private UploadTimerThread timerThread;
    DataManager dataManager;

    static final int MINUTE = 60000;//1分钟
    static final int INTERVAL_TIME = 5;// 默认上传间隔时间5分钟

    public UploadDataTimer() {
        // The handler binds to the thread that constructs the service, so the uploads run there
        // and not on the timer thread.
        m_handler = new UploadHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务可能被多次启动，线程只能启动一次
        if (timerThread.getState() == Thread.State.NEW) {
            timerThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timerThread = new UploadTimerThread(this);
        dataManager = new DataManager();
    }

    @Override
    public void onStart(Intent intent, int startId) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(tag, "UploadDataTimer stop");
        // The thread is not interrupted, so it leaves its loop only after its current sleep ends.
        timerThread.running = false;
    }
}
