/*
 * init must run first. It fills AppConfig, which every event method and helper reads. It opens the
 * database, restores the per-category send flags that the last config answer stored in
 * updatestatus, and requests fresh flags from the server. configCallback saves that answer and
 * starts UploadDataTimer whether the request succeeds or fails. Events recorded before the answer
 * arrives follow the restored flags. Stored rows are encrypted with the database key and carry the
 * app id, so the timer can upload them later.
 */
package com.welrara.ba.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welrara.ba.codec.Base64Util;
import com.welrara.ba.codec.ErrorManager;
import com.welrara.ba.config.AppConfig;
import com.welrara.ba.data.DataManager;
import com.welrara.ba.data.DataReporter;
import com.welrara.ba.database.DatabaseManager;
import com.welrara.ba.entity.MessageBean;
import com.welrara.ba.entity.ReturnCode;
import com.welrara.ba.net.ApiClient;
import com.welrara.ba.net.ResponseCallback;
import com.welrara.ba.service.UploadDataTimer;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统计入口：记录游戏事件。状态为"1"的类别立即通过DataReporter上报，其余存入数据库，由UploadDataTimer定时上传
 */
public final class AWOAccount {

    private static final String TAG = "AWOAccount";

    /**
     * A single reporter shared by every immediate send.
     */
    private static final DataReporter reporter = new DataReporter();

    /**
     * The server's last config: a category whose status is "1" is sent at once.
     */
    private static volatile MessageBean status = new MessageBean();

    /**
     * Set by init; logout measures its online seconds from here.
     */
    private static long initTime;

    /**
     * Stores the server's config and starts the timer once the config request has answered or
     * failed.
     */
    private static final ResponseCallback configCallback = new ResponseCallback() {
        @Override
        public void setMessage(int what) {
            // Even after a failed config request the timer starts, using the interval init
            // restored from the database.
            Log.e(TAG, "配置请求失败，编码为：" + what);
            startTimer();
        }

        @Override
        public void setData(Object data, String tag) {
            // The cast requires a ReturnCode. A null message leaves the saved flags and status
            // unchanged, but the timer still starts.
            MessageBean message = ((ReturnCode) data).getMessage();
            if (message != null) {
                // Saves the flags so the next init can use them before its own answer arrives.
                // With no WHERE clause, every updatestatus row is rewritten.
                DatabaseManager.getInstance().update("update updatestatus set start=?, register=?, role=?, login=?, level=?, pay=?, logout=?, event=?, time=?",
                        message.getInitStatus(), message.getRegisterStatus(), message.getRoleStatus(), message.getLoginStatus(),
                        message.getLevelStatus(), message.getPayStatus(), message.getLogoutStatus(), message.getEventStatus(),
                        message.getUploadDataTime());
                // Set before startTimer, so the upload thread started next reads the server's
                // interval.
                AppConfig.uploadInterval = message.getUploadDataTime();
                // Replaced as a whole object. The field is volatile, so event calls on other
                // threads see the new flags.
                status = message;
            }
            startTimer();
        }
    };

    public static void init(Activity activity, String appId, String channelId) {
        // The application context, not the Activity, is what all later helpers use.
        AppConfig.context = activity.getApplicationContext();
        AppConfig.appId = appId;
        AppConfig.channel = channelId;
        initTime = System.currentTimeMillis();
        DatabaseManager.getInstance().init(AppConfig.context);
        DatabaseManager.getInstance().openDatabase();
        // Restores the flags from the last successful config answer, so events sent before this
        // run's answer follow them.
        Cursor cursor = DatabaseManager.getInstance().query("select * from updatestatus", null);
        if (cursor != null) {
            MessageBean last = new MessageBean();
            last.setInitStatus(cursor.getString(cursor.getColumnIndex("start")));
            last.setRegisterStatus(cursor.getString(cursor.getColumnIndex("register")));
            last.setRoleStatus(cursor.getString(cursor.getColumnIndex("role")));
            last.setLoginStatus(cursor.getString(cursor.getColumnIndex("login")));
            last.setLevelStatus(cursor.getString(cursor.getColumnIndex("level")));
            last.setPayStatus(cursor.getString(cursor.getColumnIndex("pay")));
            last.setLogoutStatus(cursor.getString(cursor.getColumnIndex("logout")));
            last.setEventStatus(cursor.getString(cursor.getColumnIndex("event")));
            // The stored interval stays in force for the timer until the server sends another.
            AppConfig.uploadInterval = cursor.getString(cursor.getColumnIndex("time"));
            cursor.close();
            status = last;
        }
        // LinkedHashMap keeps appid, channel and version in that order in the JSON.
        Map<String, String> request = new LinkedHashMap<>();
        request.put("appid", appId);
        request.put("channel", channelId);
        request.put("version", version());
        // The JSON is AES-encrypted to text, each + is escaped as %2B, and the result is gzipped
        // into the request body.
        byte[] body = DataReporter.gzipCompress(DataReporter.encryptAes(ErrorManager.toJson(request)).replace("+", "%2B"));
        // configCallback receives the answer and starts the timer.
        ApiClient.getInstance().requestVersion(configCallback, AppConfig.context, body);

        String time = ErrorManager.timestamp();
        String id = deviceId();
        // Example: a restored start status of "1" sends the event at once; any other value, or
        // null, stores a row instead.
        if (sendsNow(status.getInitStatus())) {
            reporter.reportStart(time, AppConfig.channel, version(), Build.MODEL, Build.VERSION.RELEASE, size(), net(), "", "", id, id);
        } else {
            // The same eleven values as the report, in column order. Site and media are empty, and
            // the Android ID fills both idfa and device_type_id.
            store("start", "time,channel,version,model,system,size,net,site,media,idfa,device_type_id",
                    time, AppConfig.channel, version(), Build.MODEL, Build.VERSION.RELEASE, size(), net(), "", "", id, id);
        }
    }

    public static void register(Activity activity, String nick, String userId) {
        String time = ErrorManager.timestamp();
        String id = deviceId();
        if (sendsNow(status.getRegisterStatus())) {
            reporter.reportRegister(time, AppConfig.channel, version(), nick, userId, Build.MODEL, Build.VERSION.RELEASE, size(), net(), "", "", id, operator(), id);
        } else {
            // The fourteen values follow the column list; userId is stored as platformAccount.
            store("register", "time,channel,version,nick,platformAccount,model,system,size,net,site,media,idfa,operator,device_type_id",
                    time, AppConfig.channel, version(), nick, userId, Build.MODEL, Build.VERSION.RELEASE, size(), net(), "", "", id, operator(), id);
        }
    }

    public static void login(Activity activity, String userId) {
        // Without a server id the login records an empty serverid.
        login(activity, userId, "");
    }

    public static void login(Activity activity, String userId, String serverId) {
        String time = ErrorManager.timestamp();
        String id = deviceId();
        if (sendsNow(status.getLoginStatus())) {
            reporter.reportLogin(time, AppConfig.channel, version(), userId, Build.MODEL, serverId, Build.VERSION.RELEASE, net(), "", "", id, id);
        } else {
            // Twelve values; unlike register, the login has no screen size.
            store("login", "time,channel,version,account,model,serverid,system,net,site,media,idfa,device_type_id",
                    time, AppConfig.channel, version(), userId, Build.MODEL, serverId, Build.VERSION.RELEASE, net(), "", "", id, id);
        }
    }

    public static void setRole(Activity activity, String account, String role, String serverId, String serverName, String platformAccount) {
        String time = ErrorManager.timestamp();
        String id = deviceId();
        if (sendsNow(status.getRoleStatus())) {
            reporter.reportRole(time, AppConfig.channel, version(), role, account, Build.MODEL, Build.VERSION.RELEASE, size(), net(), "", "", id,
                    platformAccount, operator(), serverId, serverName, id);
        } else {
            // Seventeen values. The role parameter fills column role and account is kept apart
            // from platformAccount. The operator name and the server's id and name come last
            // before the device id.
            store("role", "time,channel,version,role,account,model,system,size,net,site,media,idfa,platformAccount,operator,serverid,servername,device_type_id",
                    time, AppConfig.channel, version(), role, account, Build.MODEL, Build.VERSION.RELEASE, size(), net(), "", "", id,
                    platformAccount, operator(), serverId, serverName, id);
        }
    }

    public static void setLevel(Activity activity, String userId, String serverId, String level) {
        String time = ErrorManager.timestamp();
        if (sendsNow(status.getLevelStatus())) {
            reporter.reportLevel(time, AppConfig.channel, version(), userId, "", serverId, "", level, deviceId());
        } else {
            // Here site sits before serverid and media after it, unlike the other tables; both
            // stay empty.
            store("level", "time,channel,version,account,site,serverid,media,level,device_type_id",
                    time, AppConfig.channel, version(), userId, "", serverId, "", level, deviceId());
        }
    }

    /**
     * online is the seconds since init.
     */
    public static void logout(Activity activity, String userId, String serverId) {
        String time = ErrorManager.timestamp();
        // Example: init at 1,000,000 ms and logout at 1,125,500 ms give "125", because integer
        // division drops the partial second.
        String online = String.valueOf((System.currentTimeMillis() - initTime) / 1000);
        if (sendsNow(status.getLogoutStatus())) {
            reporter.reportFinish(time, AppConfig.channel, version(), serverId, userId, "", "", online, deviceId());
        } else {
            // Note the order: serverid comes before account in both the report and the row.
            store("logout", "time,channel,version,serverid,account,site,media,online,device_type_id",
                    time, AppConfig.channel, version(), serverId, userId, "", "", online, deviceId());
        }
    }

    /**
     * The payment's time is payDate.
     */
    public static void paymentSuccess(Activity activity, String userId, String price, String gold, String serverId, String level,
                                      String productName, String productId, String orderId, String payDate, String currency, String roleDate) {
        // The event's time is payDate, not the current timestamp.
        if (sendsNow(status.getPayStatus())) {
            reporter.reportPay(payDate, AppConfig.channel, version(), price, gold, serverId, productName, productId, userId, orderId,
                    currency, "", "", level, deviceId(), roleDate);
        } else {
            // price fills money and productName fills goods. With payDate first, this is the one
            // row whose first value is stored as given.
            store("pay", "time,channel,version,money,gold,serverid,goods,goodsid,account,orderid,currency,site,media,level,device_type_id,roledate",
                    payDate, AppConfig.channel, version(), price, gold, serverId, productName, productId, userId, orderId,
                    currency, "", "", level, deviceId(), roleDate);
        }
    }

    private static boolean sendsNow(String categoryStatus) {
        // With the constant first, a null status simply gives false.
        return "1".equals(categoryStatus);
    }

    /**
     * Stores one row with flag '0' for UploadDataTimer, time first. Every value is encrypted as
     * DataManager reads it back, except pay's time, which it reads as plain text.
     */
    private static void store(String table, String columns, String... values) {
        // One slot more than the values, for appid at the end.
        Object[] args = new Object[values.length + 1];
        try {
            for (int i = 0; i < values.length; i++) {
                // Example: of the 16 pay values, args[0] is payDate as given and args[1] through
                // args[15] are ciphertext.
                args[i] = "pay".equals(table) && i == 0 ? values[i] : encrypt(values[i]);
            }
            args[values.length] = encrypt(AppConfig.appId);
        } catch (Exception e) {
            Log.e(TAG, table + "----加密出错！" + e);
            // A value that fails to encrypt drops the whole row, so no partial row is stored.
            return;
        }
        // Example: the 11 start values plus appid make 12 args, so twelve ",?" follow '0' to match
        // flag, the 11 columns and appid.
        DatabaseManager.getInstance().insert("insert into " + table + " (flag," + columns + ",appid) values ('0'"
                + ",?".repeat(args.length) + ")", args);
    }

    private static String encrypt(String value) throws Exception {
        // A null value is encrypted as empty text rather than failing.
        String text = value == null ? "" : value;
        // UTF-8 bytes are AES-encrypted under DataManager.DB_KEY, then Base64-encoded as text for
        // the column.
        return Base64Util.encode(ErrorManager.aesEncrypt(text.getBytes(StandardCharsets.UTF_8), DataManager.DB_KEY));
    }

    private static void startTimer() {
        // Starting a service that is already running does not create a second one; Android
        // delivers another start to the running one.
        AppConfig.context.startService(new Intent(AppConfig.context, UploadDataTimer.class));
    }

    private static String version() {
        try {
            // Any lookup failure gives empty text.
            return AppConfig.context.getPackageManager().getPackageInfo(AppConfig.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static String deviceId() {
        // Used both as idfa and as device_type_id.
        return Settings.Secure.getString(AppConfig.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String size() {
        DisplayMetrics metrics = AppConfig.context.getResources().getDisplayMetrics();
        // Example: a 1080 by 2340 screen gives "1080*2340".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    private static String net() {
        ConnectivityManager manager = (ConnectivityManager) AppConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The active network's type name, or empty text when there is none.
        return info == null ? "" : info.getTypeName();
    }

    private static String operator() {
        // Empty when the carrier is unknown.
        return ((TelephonyManager) AppConfig.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }
}
