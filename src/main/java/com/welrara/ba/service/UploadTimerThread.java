/*
 * Loops on its own thread, posting an upload message to the service's handler and then sleeping
 * for the upload interval, until the running flag is cleared or the thread is interrupted.
 */
package com.welrara.ba.service;

import android.os.Message;
import android.util.Log;

import com.welrara.ba.config.AppConfig;

class UploadTimerThread extends Thread{
        public boolean running = true;

        final UploadDataTimer service;

        UploadTimerThread(UploadDataTimer service) {
            this.service = service;
        }

        @Override
        public void run() {
            try {
                int i=0;
                int interval = UploadDataTimer.INTERVAL_TIME * UploadDataTimer.MINUTE;// 默认5分钟
                if((AppConfig.uploadInterval != null)){
                    // The configured value counts minutes, so "10" gives 10 × 60000 = 600000 ms.
                    // Without it, the interval is 5 × 60000 = 300000 ms.
                    interval = Integer.parseInt(AppConfig.uploadInterval) * UploadDataTimer.MINUTE;
                }
                while (running) {
                    Message message = new Message();
                    message.arg1 = 0;
                    // The first message goes out at once, before any sleep.
                    service.m_handler.sendMessage(message);
                    Log.e("UploadDataTimer","执行次数  " +i);
                    i++;
                    Thread.sleep(interval);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
