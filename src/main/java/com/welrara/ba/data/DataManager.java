/*
 * Uploads locally stored analytics records in batches, one table per public upload method: start,
 * register, role, login, level, logout, pay and custom event. Each upload first moves pending rows
 * from flag 0 to flag 1. It then reads every flag-1 row, decrypts each column with DB_KEY and
 * gathers the rows into a list bean that carries one appid. That bean is turned into JSON,
 * AES-encrypted, Base64-encoded, '+'-escaped and gzip-compressed, then handed to ApiClient with
 * this object as the callback. setData deletes a table's flag-1 rows when called with that table's
 * name, and setMessage only logs a code, so flagged rows stay for the next batch until setData
 * removes them.
 */
package com.welrara.ba.data;

import android.database.Cursor;
import android.util.Log;

import com.welrara.ba.codec.Base64Util;
import com.welrara.ba.codec.ErrorManager;
import com.welrara.ba.config.AppConfig;
import com.welrara.ba.database.DatabaseManager;
import com.welrara.ba.entity.EventBean;
import com.welrara.ba.entity.FinishBean;
import com.welrara.ba.entity.LevelBean;
import com.welrara.ba.entity.LoginBean;
import com.welrara.ba.entity.PayBean;
import com.welrara.ba.entity.RegisterBean;
import com.welrara.ba.entity.RoleBean;
import com.welrara.ba.entity.StartBean;
import com.welrara.ba.entity.json.EventAllBean;
import com.welrara.ba.entity.json.FinishAllBean;
import com.welrara.ba.entity.json.LevelAllBean;
import com.welrara.ba.entity.json.LoginAllBean;
import com.welrara.ba.entity.json.PayAllBean;
import com.welrara.ba.entity.json.RegisterAllBean;
import com.welrara.ba.entity.json.RoleAllBean;
import com.welrara.ba.entity.json.StartAllBean;
import com.welrara.ba.net.ApiClient;
import com.welrara.ba.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public final class DataManager implements ResponseCallback {

    private static final String TAG = "DataManager";

    // Key used to decrypt the values stored in the local database
    public static final String DB_KEY = "YOUR_DB_KEY";

    /**
     * Taken from the ApiClient singleton when the object is built; each upload method checks it
     * again for null just before sending.
     */
    private ApiClient apiClient = ApiClient.getInstance();

    /**
     * Eight slots, one per upload method in this order: 0 start, 1 register, 2 role, 3 login, 4
     * level, 5 logout, 6 pay, 7 event. Each holds the time of the last query for that table.
     * setData only reads a slot for its log line, picking it by the table's position in
     * AppConfig.tableNames.
     */
    private String[] operateTimes = new String[8];

    /**
     * Returns null instead of throwing when compression fails, so callers pass whatever this
     * returns straight on to the request.
     */
    private static byte[] gzipCompress(String content) {
        byte[] bs = null;
        try {
            bs = ErrorManager.gzipCompress(content.getBytes("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "GZIP压缩出错！");
        }
        return bs;
    }

    /**
     * Uses the platform default charset for getBytes, which is UTF-8 on Android. On any failure
     * the result stays "", and the caller still escapes, compresses and sends that empty text.
     */
    private static String encryptAes(String content) {
        String res = "";
        try {
            res = Base64Util.encode(DataReporter.aesEncrypt(content.getBytes(), DataReporter.getAesKey()));
        } catch (Exception e) {
            Log.e(TAG, "AES256加密出错！");
        }
        return res;
    }

    /**
     * Exceptions are logged and swallowed, so a failed flag update does not stop the caller. The
     * later query then sees only rows that were already at flag 1, such as rows left over from an
     * earlier batch.
     */
    private static void execSql(String sql) {
        try {
            DatabaseManager.getInstance().update(sql);
            Log.e(TAG, "修改数据成功！语句为 ：" + sql);
        } catch (Exception e) {
            Log.e(TAG, "修改数据出错，语句为 ：" + sql + "\n" + e.toString());
        }
    }

    /**
     * Sends all start records. The batch is every row at flag 1: rows flagged by this call plus
     * any flagged earlier that setData has not deleted yet. The method is synchronized on the
     * instance, like the other upload methods, so two uploads on one object never interleave their
     * flag updates, timestamps or requests.
     */
    public final synchronized void uploadStart() {
        // Marking pending rows before the query fixes the batch. A row inserted after this update
        // keeps flag 0, so it is not in this payload and is not removed by the flag-1 delete in
        // setData.
        execSql("update start set flag = '1' where flag='0'");
        // Slot 0 of operateTimes belongs to the start table; setData reads it back only to log
        // when the batch was taken.
        operateTimes[0] = ErrorManager.timestamp();
        Cursor cursor = DatabaseManager.getInstance().query("select * from start where flag=?", "1");
        Log.e(TAG, "启动--查询时间 operateTime =" + operateTimes[0]);
        // A null cursor means nothing is sent for this table, and no timestamp is cleared, so
        // operateTimes keeps the new value.
        if (cursor != null) {
            StartAllBean all = new StartAllBean();
            StartBean bean;
            String appid = "";
            List<StartBean> list = new ArrayList<>();
            // The body handles the row the cursor is on, then advances; the loop ends when
            // moveToNext returns false.
            do {
                int index = cursor.getColumnIndex("appid");
                // A result without an appid column has every row skipped, which still produces a
                // request with an empty list and an empty appid.
                if (index != -1)
                    try {
                        // The appid is overwritten on each row, so the payload carries the appid
                        // of the last row whose appid decoded. If that row then fails on a later
                        // column, its appid is still used, though the row itself is left out.
                        appid = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("appid"))), DB_KEY));
                        bean = new StartBean();
                        bean.setTime(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("time"))), DB_KEY)));
                        bean.setChannel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("channel"))), DB_KEY)));
                        bean.setVersion(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("version"))), DB_KEY)));
                        bean.setModel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("model"))), DB_KEY)));
                        bean.setSystem(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("system"))), DB_KEY)));
                        bean.setSize(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("size"))), DB_KEY)));
                        bean.setNet(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("net"))), DB_KEY)));
                        bean.setSite(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("site"))), DB_KEY)));
                        bean.setMedia(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("media"))), DB_KEY)));
                        bean.setIdfa(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("idfa"))), DB_KEY)));
                        bean.setDevice_type_id(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("device_type_id"))), DB_KEY)));
                        list.add(bean);
                    } catch (Exception e) {
                        Log.e(TAG, "启动----解密出错！");
                    }
            } while (cursor.moveToNext());
            cursor.close();
            all.setAppid(appid);
            all.setList(list);
            // Builds the request body in a fixed order: JSON, then AES and Base64 in encryptAes,
            // then '+' escaping, then gzip. For example, Base64 text "ab+c=" becomes "ab%2Bc="
            // before compression, since %2B is the percent-encoded form of '+'.
            String content = ErrorManager.toJson(all);
            Log.e(TAG, "启动==" + content);
            content = encryptAes(content);
            byte[] encrypt = gzipCompress(content.replace("+", "%2B"));
            // The field is set when the object is built, but it is checked again so that a null
            // reference never reaches the request call.
            if (apiClient == null) {
                apiClient = ApiClient.getInstance();
            }
            // Passes this object as the ResponseCallback, so the outcome of the request comes back
            // through setData or setMessage.
            apiClient.requestStart(this, encrypt);
        } else {
            Log.e(TAG, "未查询到启动数据！");
        }
    }

    /**
     * Same batch flow as uploadStart, applied to the register table with operateTimes slot 1. Each
     * row also carries nick, platformAccount and operator, and the batch is sent through
     * requestRegister.
     */
    public final synchronized void uploadRegister() {
        // Flags the pending register rows first, so rows added during the upload keep flag 0 and
        // survive this batch's delete.
        execSql("update register set flag = '1' where flag='0'");
        operateTimes[1] = ErrorManager.timestamp();
        Cursor cursor = DatabaseManager.getInstance().query("select * from register where flag=?", "1");
        Log.e(TAG, "注册--查询时间 operateTime =" + operateTimes[1]);
        if (cursor != null) {
            RegisterAllBean all = new RegisterAllBean();
            RegisterBean bean;
            String appid = "";
            List<RegisterBean> list = new ArrayList<>();
            do {
                int index = cursor.getColumnIndex("appid");
                // Rows are read only when the result has an appid column. Inside the try, any
                // failing column drops that row alone.
                if (index != -1)
                    try {
                        appid = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("appid"))), DB_KEY));
                        bean = new RegisterBean();
                        bean.setTime(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("time"))), DB_KEY)));
                        bean.setChannel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("channel"))), DB_KEY)));
                        bean.setVersion(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("version"))), DB_KEY)));
                        bean.setNick(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("nick"))), DB_KEY)));
                        bean.setPlatformAccount(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("platformAccount"))), DB_KEY)));
                        bean.setModel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("model"))), DB_KEY)));
                        bean.setSystem(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("system"))), DB_KEY)));
                        bean.setSize(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("size"))), DB_KEY)));
                        bean.setNet(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("net"))), DB_KEY)));
                        bean.setSite(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("site"))), DB_KEY)));
                        bean.setMedia(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("media"))), DB_KEY)));
                        bean.setIdfa(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("idfa"))), DB_KEY)));
                        bean.setOperator(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("operator"))), DB_KEY)));
                        bean.setDevice_type_id(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("device_type_id"))), DB_KEY)));
                        list.add(bean);
                    } catch (Exception e) {
                        Log.e(TAG, "注册----解密出错！");
                    }
            } while (cursor.moveToNext());
            cursor.close();
            all.setAppid(appid);
            all.setList(list);
            String content = ErrorManager.toJson(all);
            Log.e(TAG, "注册==" + content);
            // If encryption fails, encryptAes gives "" and the request still goes out with a
            // compressed empty body.
            content = encryptAes(content);
            byte[] encrypt = gzipCompress(content.replace("+", "%2B"));
            if (apiClient == null) {
                apiClient = ApiClient.getInstance();
            }
            apiClient.requestRegister(this, encrypt);
        } else {
            Log.e(TAG, "未查询到注册数据！");
        }
    }

    /**
     * Uploads the role table through requestRole using slot 2. It decodes the most columns of any
     * upload, including role, account, platformAccount, operator, serverid and servername. Every
     * column is required, so one failing column removes the row from the batch.
     */
    public final synchronized void uploadRole() {
        // The update must come before the query: the select below reads flag 1 only, so rows still
        // at 0 would not be sent.
        execSql("update role set flag = '1' where flag='0'");
        operateTimes[2] = ErrorManager.timestamp();
        Cursor cursor = DatabaseManager.getInstance().query("select * from role where flag=?", "1");
        Log.e(TAG, "创角--查询时间 operateTime =" + operateTimes[2]);
        if (cursor != null) {
            RoleAllBean all = new RoleAllBean();
            RoleBean bean;
            String appid = "";
            List<RoleBean> list = new ArrayList<>();
            do {
                int index = cursor.getColumnIndex("appid");
                if (index != -1)
                    try {
                        // As in the other uploads, the last row whose appid decodes supplies the
                        // appid for the whole batch.
                        appid = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("appid"))), DB_KEY));
                        bean = new RoleBean();
                        bean.setTime(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("time"))), DB_KEY)));
                        bean.setChannel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("channel"))), DB_KEY)));
                        bean.setVersion(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("version"))), DB_KEY)));
                        bean.setRole(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("role"))), DB_KEY)));
                        bean.setAccount(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("account"))), DB_KEY)));
                        bean.setModel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("model"))), DB_KEY)));
                        bean.setSystem(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("system"))), DB_KEY)));
                        bean.setSize(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("size"))), DB_KEY)));
                        bean.setNet(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("net"))), DB_KEY)));
                        bean.setSite(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("site"))), DB_KEY)));
                        bean.setMedia(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("media"))), DB_KEY)));
                        bean.setIdfa(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("idfa"))), DB_KEY)));
                        bean.setPlatformAccount(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("platformAccount"))), DB_KEY)));
                        bean.setOperator(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("operator"))), DB_KEY)));
                        bean.setServerid(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("serverid"))), DB_KEY)));
                        bean.setServername(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("servername"))), DB_KEY)));
                        bean.setDevice_type_id(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("device_type_id"))), DB_KEY)));
                        list.add(bean);
                    } catch (Exception e) {
                        Log.e(TAG, "创角----解密出错！");
                    }
            } while (cursor.moveToNext());
            cursor.close();
            all.setAppid(appid);
            all.setList(list);
            String content = ErrorManager.toJson(all);
            Log.e(TAG, "创角==" + content);
            content = encryptAes(content);
            // The '+' escape runs on the Base64 text before compression, so the compressed bytes
            // already hold %2B in place of '+'.
            byte[] encrypt = gzipCompress(content.replace("+", "%2B"));
            if (apiClient == null) {
                apiClient = ApiClient.getInstance();
            }
            apiClient.requestRole(this, encrypt);
        } else {
            Log.e(TAG, "未查询到创角数据！");
        }
    }

    /**
     * Uploads the login table through requestLogin using slot 3. Each row decodes account and
     * serverid along with the device columns. Unlike register and role, there are no size, nick or
     * operator columns.
     */
    public final synchronized void uploadLogin() {
        execSql("update login set flag = '1' where flag='0'");
        operateTimes[3] = ErrorManager.timestamp();
        Cursor cursor = DatabaseManager.getInstance().query("select * from login where flag=?", "1");
        Log.e(TAG, "登录--查询时间 operateTime =" + operateTimes[3]);
        if (cursor != null) {
            LoginAllBean all = new LoginAllBean();
            LoginBean bean;
            String appid = "";
            List<LoginBean> list = new ArrayList<>();
            do {
                // A result without an appid column skips every row, and an empty list is still
                // sent.
                int index = cursor.getColumnIndex("appid");
                if (index != -1)
                    try {
                        appid = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("appid"))), DB_KEY));
                        bean = new LoginBean();
                        bean.setTime(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("time"))), DB_KEY)));
                        bean.setChannel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("channel"))), DB_KEY)));
                        bean.setVersion(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("version"))), DB_KEY)));
                        bean.setAccount(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("account"))), DB_KEY)));
                        bean.setModel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("model"))), DB_KEY)));
                        bean.setServerid(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("serverid"))), DB_KEY)));
                        bean.setSystem(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("system"))), DB_KEY)));
                        bean.setNet(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("net"))), DB_KEY)));
                        bean.setSite(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("site"))), DB_KEY)));
                        bean.setMedia(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("media"))), DB_KEY)));
                        bean.setIdfa(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("idfa"))), DB_KEY)));
                        bean.setDevice_type_id(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("device_type_id"))), DB_KEY)));
                        list.add(bean);
                    } catch (Exception e) {
                        Log.e(TAG, "登录----解密出错！");
                    }
            } while (cursor.moveToNext());
            cursor.close();
            all.setAppid(appid);
            all.setList(list);
            String content = ErrorManager.toJson(all);
            Log.e(TAG, "登录==" + content);
            content = encryptAes(content);
            byte[] encrypt = gzipCompress(content.replace("+", "%2B"));
            if (apiClient == null) {
                apiClient = ApiClient.getInstance();
            }
            // The callback is this object for every table; setData later tells the tables apart
            // only by the name it receives.
            apiClient.requestLogin(this, encrypt);
        } else
            Log.e(TAG, "未查询到登录数据！");
    }

    /**
     * Uploads the level table through requestLevel using slot 4. Each row carries account, site,
     * serverid, media and level but no device model, system or net columns.
     */
    public final synchronized void uploadLevel() {
        // Flag update first, then a query for flag 1, the same order as the other upload methods.
        execSql("update level set flag = '1' where flag='0'");
        operateTimes[4] = ErrorManager.timestamp();
        Cursor cursor = DatabaseManager.getInstance().query("select * from level where flag=?", "1");
        Log.e(TAG, "等级--查询时间 operateTime =" + operateTimes[4]);
        if (cursor != null) {
            LevelAllBean all = new LevelAllBean();
            LevelBean bean;
            String appid = "";
            List<LevelBean> list = new ArrayList<>();
            do {
                int index = cursor.getColumnIndex("appid");
                if (index != -1)
                    try {
                        appid = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("appid"))), DB_KEY));
                        bean = new LevelBean();
                        bean.setTime(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("time"))), DB_KEY)));
                        bean.setChannel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("channel"))), DB_KEY)));
                        bean.setVersion(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("version"))), DB_KEY)));
                        bean.setAccount(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("account"))), DB_KEY)));
                        bean.setSite(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("site"))), DB_KEY)));
                        bean.setServerid(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("serverid"))), DB_KEY)));
                        bean.setMedia(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("media"))), DB_KEY)));
                        bean.setLevel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("level"))), DB_KEY)));
                        bean.setDevice_type_id(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("device_type_id"))), DB_KEY)));
                        list.add(bean);
                    } catch (Exception e) {
                        // A row that fails here is missing from the payload, yet it keeps flag 1
                        // until setData deletes the level table's flagged rows.
                        Log.e(TAG, "等级----解密出错！");
                    }
            } while (cursor.moveToNext());
            cursor.close();
            all.setAppid(appid);
            all.setList(list);
            String content = ErrorManager.toJson(all);
            Log.e(TAG, "等级==" + content);
            content = encryptAes(content);
            byte[] encrypt = gzipCompress(content.replace("+", "%2B"));
            if (apiClient == null) {
                apiClient = ApiClient.getInstance();
            }
            apiClient.requestLevel(this, encrypt);
        } else {
            Log.e(TAG, "未查询到等级数据！");
        }
    }

    /**
     * Uploads the logout table as a FinishAllBean through requestFinish using slot 5. This is the
     * first upload where one column, version, may be null without dropping the row.
     */
    public final synchronized void uploadLogout() {
        execSql("update logout set flag = '1' where flag='0'");
        operateTimes[5] = ErrorManager.timestamp();
        Cursor cursor = DatabaseManager.getInstance().query("select * from logout where flag=?", "1");
        Log.e(TAG, "退出--查询时间 operateTime =" + operateTimes[5]);
        if (cursor != null) {
            FinishAllBean all = new FinishAllBean();
            FinishBean bean;
            String appid = "";
            List<FinishBean> list = new ArrayList<>();
            do {
                int index = cursor.getColumnIndex("appid");
                if (index != -1)
                    try {
                        appid = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("appid"))), DB_KEY));
                        bean = new FinishBean();
                        bean.setTime(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("time"))), DB_KEY)));
                        bean.setChannel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("channel"))), DB_KEY)));

                        // A null version column becomes "" in the bean. For example, a row stored
                        // with no version still reaches the list with version "", while a null in
                        // any other column is left to the decode call inside the try.
                        String version = "";
                        if (cursor.getString(cursor.getColumnIndex("version")) != null) {
                            version = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("version"))), DB_KEY));
                            bean.setVersion(version);
                        } else {
                            bean.setVersion(version);
                        }

                        bean.setServerid(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("serverid"))), DB_KEY)));
                        bean.setAccount(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("account"))), DB_KEY)));
                        bean.setSite(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("site"))), DB_KEY)));
                        bean.setMedia(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("media"))), DB_KEY)));
                        // The online column is decoded like the rest; a failure here drops the
                        // row, as with any required column.
                        bean.setOnline(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("online"))), DB_KEY)));
                        bean.setDevice_type_id(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("device_type_id"))), DB_KEY)));

                        list.add(bean);
                    } catch (Exception e) {
                        Log.e(TAG, "退出----解密出错！");
                    }
            } while (cursor.moveToNext());
            cursor.close();
            all.setAppid(appid);
            all.setList(list);
            String content = ErrorManager.toJson(all);
            Log.e(TAG, "退出==" + content);
            content = encryptAes(content);
            byte[] encrypt = gzipCompress(content.replace("+", "%2B"));
            if (apiClient == null) {
                apiClient = ApiClient.getInstance();
            }
            // Uses requestFinish for this table, not a method named after logout.
            apiClient.requestFinish(this, encrypt);
        } else {
            Log.e(TAG, "未查询到退出数据！");
        }
    }

    /**
     * Uploads the pay table through requestPay using slot 6. Version is optional as in the logout
     * upload, while money, gold, goods, goodsid, orderid, currency, level and roledate are all
     * required for a row to be sent.
     */
    public final synchronized void uploadPay() {
        execSql("update pay set flag = '1' where flag='0'");
        operateTimes[6] = ErrorManager.timestamp();
        Cursor cursor = DatabaseManager.getInstance().query("select * from pay where flag=?", "1");
        Log.e(TAG, "支付--查询时间 operateTime =" + operateTimes[6]);
        if (cursor != null) {
            PayAllBean all = new PayAllBean();
            PayBean bean;
            String appid = "";
            List<PayBean> list = new ArrayList<>();
            do {
                int index = cursor.getColumnIndex("appid");
                if (index != -1)
                    try {
                        // The appid is decoded even for rows that later fail, so a failing row can
                        // still set the batch appid.
                        appid = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("appid"))), DB_KEY));
                        bean = new PayBean();

                        // Time is copied from the column as stored, without Base64 decoding or AES
                        // decryption, unlike every other column of this and the other tables.
                        bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
                        bean.setChannel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("channel"))), DB_KEY)));

                        // A null version is sent as "" instead of being decoded; a present version
                        // goes through the same decode as the other columns.
                        String version = "";
                        if (cursor.getString(cursor.getColumnIndex("version")) != null) {
                            version = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("version"))), DB_KEY));
                            bean.setVersion(version);
                        } else {
                            bean.setVersion(version);
                        }

                        bean.setMoney(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("money"))), DB_KEY)));
                        bean.setGold(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("gold"))), DB_KEY)));
                        bean.setServerid(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("serverid"))), DB_KEY)));
                        bean.setGoods(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("goods"))), DB_KEY)));
                        bean.setGoodsid(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("goodsid"))), DB_KEY)));
                        bean.setAccount(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("account"))), DB_KEY)));
                        bean.setOrderid(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("orderid"))), DB_KEY)));
                        bean.setCurrency(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("currency"))), DB_KEY)));
                        bean.setSite(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("site"))), DB_KEY)));
                        bean.setMedia(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("media"))), DB_KEY)));

                        bean.setLevel(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("level"))), DB_KEY)));

                        bean.setDevice_type_id(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("device_type_id"))), DB_KEY)));

                        // Roledate is the last required column; if it fails, the whole row,
                        // including the columns already decoded, is left out.
                        bean.setRoledate(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("roledate"))), DB_KEY)));

                        list.add(bean);
                    } catch (Exception e) {
                        Log.e(TAG, "支付----解密出错！");
                    }
            } while (cursor.moveToNext());
            cursor.close();
            all.setAppid(appid);
            all.setList(list);
            String content = ErrorManager.toJson(all);
            // Logs the full JSON before encryption; the message text is the same whether or not
            // the list holds any rows.
            Log.e(TAG, "支付成功==" + content);
            content = encryptAes(content);
            byte[] encrypt = gzipCompress(content.replace("+", "%2B"));
            if (apiClient == null) {
                apiClient = ApiClient.getInstance();
            }
            apiClient.requestPay(this, encrypt);
        } else {
            Log.e(TAG, "未查询到支付数据！");
        }
    }

    /**
     * Uploads the custom event table through requestEvent using slot 7. Each row needs only time,
     * event and device_type_id, with an optional version.
     */
    public final synchronized void uploadEvent() {
        // Same ordering rule as the other tables: flag pending rows, record the time, then read
        // only flag-1 rows.
        execSql("update event set flag = '1' where flag='0'");
        operateTimes[7] = ErrorManager.timestamp();
        Cursor cursor = DatabaseManager.getInstance().query("select * from event where flag=?", "1");
        Log.e(TAG, "自定义事件--查询时间 operateTime =" + operateTimes[7]);
        if (cursor != null) {
            EventAllBean all = new EventAllBean();
            EventBean bean;
            String appid = "";
            List<EventBean> list = new ArrayList<>();
            do {
                int index = cursor.getColumnIndex("appid");
                if (index != -1)
                    try {
                        appid = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("appid"))), DB_KEY));
                        bean = new EventBean();
                        bean.setTime(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("time"))), DB_KEY)));
                        bean.setEvent(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("event"))), DB_KEY)));
                        bean.setDevice_type_id(new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("device_type_id"))), DB_KEY)));
                        // Version is read after the required columns here; a null becomes "", so a
                        // row lacking a version is still sent.
                        String version = "";
                        if (cursor.getString(cursor.getColumnIndex("version")) != null) {
                            version = new String(ErrorManager.aesDecrypt(Base64Util.decode(cursor.getString(cursor.getColumnIndex("version"))), DB_KEY));
                            bean.setVersion(version);
                        } else {
                            bean.setVersion(version);
                        }

                        list.add(bean);
                    } catch (Exception e) {
                        Log.e(TAG, "自定义事件----解密出错！");
                    }
            } while (cursor.moveToNext());
            cursor.close();
            all.setAppid(appid);
            all.setList(list);
            String content = ErrorManager.toJson(all);
            Log.e(TAG, "自定义事件==" + content);
            content = encryptAes(content);
            byte[] encrypt = gzipCompress(content.replace("+", "%2B"));
            if (apiClient == null) {
                apiClient = ApiClient.getInstance();
            }
            // After this call, the event rows stay at flag 1 until setData is invoked with the
            // event table's name.
            apiClient.requestEvent(this, encrypt);
        } else {
            Log.e(TAG, "未查询到自定义事件数据！");
        }
    }

    // Removes the rows of a known table that were marked for upload (flag = 1)
    @Override
    public final void setData(Object object, String tableName) {
        // A null name is only logged at debug level, and nothing is deleted.
        if (tableName != null) {
            int index = -1;
            // Scans every entry without stopping early, so if a name occurs twice, the last
            // matching position wins.
            for (int j = 0; j < AppConfig.tableNames.length; j++)
                if (AppConfig.tableNames[j].equals(tableName))
                    index = j;
            // Names that are not in AppConfig.tableNames return before any SQL is built, so only
            // listed names are ever put into the delete statement.
            if (index == -1) {
                Log.d(TAG, "tableName 不存在");
                return;
            }
            // Removes only rows at flag 1, the rows the matching upload flagged; rows inserted
            // since then still have flag 0 and are kept.
            String delSql = "delete from " + tableName + " where flag =1";
            try {
                DatabaseManager.getInstance().delete(delSql);
                // The table's position in AppConfig.tableNames is used to index operateTimes. It
                // shows the right batch time only when both follow the same order as the upload
                // methods: start 0 through event 7.
                Log.e(TAG, "删除数据成功！表名为 ：" + tableName + "; 删除时间为：" + operateTimes[index]);
            } catch (Exception e) {
                Log.e(TAG, "删除数据出错，表名为 ：" + tableName + "\n" + e.toString());
            }
        } else
            Log.d(TAG, "tableName 为空");
    }

    /**
     * Only logs the code; it deletes nothing and leaves the flags as they are, so the flagged rows
     * are sent again with the next batch for their table.
     */
    @Override
    public final void setMessage(int msg) {
        Log.e(TAG, "网络请求错误，编码为：" + msg);
    }
}
