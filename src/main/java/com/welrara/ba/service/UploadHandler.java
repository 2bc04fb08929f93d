/*
 * Receives timer messages and runs the service's DataManager upload calls for each one.
 */
package com.welrara.ba.service;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler{
        final UploadDataTimer service;

        UploadHandler(UploadDataTimer service) {
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only arg1 of 0 is acted on, and any other value is ignored. The eight upload calls
            // are made in this fixed order, using the DataManager created in the service's
            // onCreate.
            if(msg.arg1 == 0){
                service.dataManager.uploadStart();
                service.dataManager.uploadRegister();
                service.dataManager.uploadRole();
                service.dataManager.uploadLogin();
                service.dataManager.uploadLevel();
                service.dataManager.uploadLogout();
                service.dataManager.uploadPay();
                service.dataManager.uploadEvent();
            }
        }
    }
