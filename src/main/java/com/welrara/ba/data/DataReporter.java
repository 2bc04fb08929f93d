/*
 * Sends one analytics record per call for game events such as start, login, registration,
 * character creation, level, payment and exit, each through the same pipeline. Each report method
 * puts one record bean into a single-element list, wraps it with the configured app id and
 * serialises it to JSON with ErrorManager.toJson. The JSON is then AES-encrypted with the Bouncy
 * Castle provider and Base64-encoded, has every "+" replaced by "%2B", and is gzipped as UTF-8.
 * The resulting bytes go to the matching ApiClient request, with this object as the
 * ResponseCallback. Response data is ignored, and failure status codes are only logged.
 */
package com.welrara.ba.data;

import android.util.Log;

import com.welrara.ba.codec.Base64Util;
import com.welrara.ba.codec.ErrorManager;
import com.welrara.ba.config.AppConfig;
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

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 数据上报类
 * <p>
 * 用来接收游戏自定义事件，等级，启动，登录，注册，支付，创角等独立的数据进行上报
 */
public class DataReporter implements ResponseCallback {

    /**
     * Shared by every report method and fetched once per instance; each report re-fetches it if it
     * is still null before sending.
     */
    private ApiClient apiClient = ApiClient.getInstance();


    /**
     * aes256 加密为中文Base64加密，如aes加密失败，Base64加密为空字符
     */
    public static String encryptAes(String content) {
        // Starts as empty so that any failure in key lookup or encryption yields "" rather than
        // null, and callers can still call replace on the result.
        String base64 = "";
        try {
            // Uses the platform default charset for the JSON bytes, while gzipCompress names UTF-8
            // explicitly. With PKCS7 padding, 20 plaintext bytes become 32 cipher bytes, which
            // Base64 turns into 44 characters.
            base64 = Base64Util.encode(aesEncrypt(content.getBytes(), getAesKey()));
        } catch (Exception e) {
            Log.e("DBErrorDataManager", "AES256加密出错！");
        }
        // An empty result still flows on to gzipCompress, so the request is sent with a compressed
        // empty string rather than being skipped.
        return base64;
    }

    /**
     * Wraps the raw bytes without checking them; the cipher init rejects lengths other than 16, 24
     * or 32 bytes with InvalidKeyException.
     */
    public static Key toAesKey(byte[] keyValue) {
        return new SecretKeySpec(keyValue, "AES");
    }

    public static byte[] getAesKey() throws NoSuchAlgorithmException,
            NoSuchProviderException {
        // The named "BC" provider must be registered before getInstance(..., "BC"), or that call
        // throws NoSuchProviderException; a repeat registration finds the provider already present
        // and leaves the provider list unchanged.
        Security.addProvider(new BouncyCastleProvider());
        KeyGenerator keyGen = KeyGenerator.getInstance("AES", "BC");
        keyGen.init(256);
        keyGen.generateKey();
        // 32-byte AES-256 key placeholder; the real key goes here
        return (new byte[32]);
    }

    /**
     * Encrypts the whole array in one doFinal call, so no cipher state is kept between reports and
     * each call gets a fresh Cipher.
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Security.addProvider(new BouncyCastleProvider());
        Cipher cipher = Cipher
                .getInstance(/* AES */ "AES/ECB/PKCS7Padding", "BC");
        cipher.init(Cipher.ENCRYPT_MODE, toAesKey(key));
        return cipher.doFinal(data);
    }


    /**
     * gzip压缩，如压缩失败，返回null
     */
    public static byte[] gzipCompress(String content) {
        // Null is the failure value here, unlike encryptAes, which returns "", so a compression
        // failure passes a null body on to the ApiClient request.
        byte[] after = null;
        try {
            // Compresses the already encrypted and escaped Base64 text, not the JSON. A receiver
            // must therefore gunzip, turn "%2B" back into "+", Base64-decode and decrypt, in that
            // order.
            after = ErrorManager.gzipCompress(content.getBytes("UTF-8"));
        } catch (Exception e) {
            Log.e("DBErrorDataManager", "GZIP压缩出错！");
        }
        return after;
    }


    /**
     * 上报自定义事件
     *
     * @param time          游戏发生事件的时间
     * @param event         事件名称
     * @param device_type_id 设备id
     * @param version       游戏版本信息
     */
    public final void reportEvent(String time, String event, String device_type_id, String version) {
        // The list wrapper always carries exactly one record here; the same shape repeats in every
        // report method below.
        EventAllBean eventAllBean = new EventAllBean();
        List<EventBean> list = new ArrayList<EventBean>();

        EventBean eventBean = new EventBean();
        eventBean.setTime(time);
        eventBean.setEvent(event);
        eventBean.setDevice_type_id(device_type_id);
        eventBean.setVersion(version);
        list.add(eventBean);

        // The app id is read from AppConfig at send time, so it must be set before the first
        // report or the payload carries whatever value the field holds then.
        eventAllBean.setAppid(AppConfig.appId);
        eventAllBean.setList(list);

        // Logged in plain form at error level before encryption, so the record's full contents
        // appear in the device log.
        String content = ErrorManager.toJson(eventAllBean);
        Log.e("DBErrorDataManager", "自定义事件==" + content);
        // Only "+" is escaped, because in a URL-decoded form body it would read back as a space;
        // "/" and "=" are left as they are. For example, "ab+c=" becomes "ab%2Bc=", which turns
        // one character into three.
        byte[] body = gzipCompress(encryptAes(content).replace("+", "%2B"));

        // Guards against getInstance having returned null when the field was initialised; if it
        // returns null again, the call below throws NullPointerException.
        if (apiClient == null) {
            apiClient = ApiClient.getInstance();
        }
        // The body is sent as built, even when it is null or the compression of an empty string;
        // this object receives the outcome through setData or setMessage.
        apiClient.requestEvent(this, body);
    }


    /**
     * 上报等级
     */
    public final void reportLevel(String time, String channel, String version, String account, String site, String serverid, String media, String level, String device_type_id) {
        // Same pipeline as reportEvent: the nine arguments are copied one-to-one into setters, and
        // every value stays a String with no parsing or validation.
        LevelAllBean levelAllBean = new LevelAllBean();
        List<LevelBean> list = new ArrayList<LevelBean>();

        LevelBean levelBean = new LevelBean();
        levelBean.setTime(time);
        levelBean.setChannel(channel);
        levelBean.setVersion(version);
        levelBean.setAccount(account);
        levelBean.setSite(site);
        levelBean.setServerid(serverid);
        levelBean.setMedia(media);
        levelBean.setLevel(level);
        levelBean.setDevice_type_id(device_type_id);
        list.add(levelBean);

        levelAllBean.setAppid(AppConfig.appId);
        levelAllBean.setList(list);

        String content = ErrorManager.toJson(levelAllBean);
        Log.e("DBErrorDataManager", "等级==" + content);
        // Level data goes through the same encrypt, escape and compress order, so the server-side
        // decoding steps match those of the other reports.
        byte[] body = gzipCompress(encryptAes(content).replace("+", "%2B"));

        if (apiClient == null) {
            apiClient = ApiClient.getInstance();
        }
        apiClient.requestLevel(this, body);
    }


    /**
     * 上报启动
     */
    public final void reportStart(String time, String channel, String version, String model, String system, String size, String net, String site, String media, String idfa, String device_type_id) {
        // The start record carries device details (model, system, size, net, idfa) alongside the
        // channel and version; null arguments are passed on to the setters unchanged.
        StartAllBean startAllBean = new StartAllBean();
        List<StartBean> list = new ArrayList<StartBean>();

        StartBean startBean = new StartBean();
        startBean.setTime(time);
        startBean.setChannel(channel);
        startBean.setVersion(version);
        startBean.setModel(model);
        startBean.setSystem(system);
        startBean.setSize(size);
        startBean.setNet(net);
        startBean.setSite(site);
        startBean.setMedia(media);
        startBean.setIdfa(idfa);
        startBean.setDevice_type_id(device_type_id);
        list.add(startBean);

        startAllBean.setAppid(AppConfig.appId);
        startAllBean.setList(list);

        String content = ErrorManager.toJson(startAllBean);
        Log.e("DBErrorDataManager", "启动==" + content);
        byte[] body = gzipCompress(encryptAes(content).replace("+", "%2B"));

        if (apiClient == null) {
            apiClient = ApiClient.getInstance();
        }
        apiClient.requestStart(this, body);
    }


    /**
     * 上报登录
     */
    public final void reportLogin(String time, String channel, String version, String account, String model, String serverid, String system, String net, String site, String media, String idfa, String device_type_id) {
        // The login record combines the account and server id with the same device fields as the
        // start record.
        LoginAllBean loginAllBean = new LoginAllBean();
        List<LoginBean> list = new ArrayList<LoginBean>();

        LoginBean loginBean = new LoginBean();
        loginBean.setTime(time);
        loginBean.setChannel(channel);
        loginBean.setVersion(version);
        loginBean.setAccount(account);
        loginBean.setModel(model);
        loginBean.setServerid(serverid);
        loginBean.setSystem(system);
        loginBean.setNet(net);
        loginBean.setSite(site);
        loginBean.setMedia(media);
        loginBean.setIdfa(idfa);
        loginBean.setDevice_type_id(device_type_id);
        list.add(loginBean);

        loginAllBean.setAppid(AppConfig.appId);
        loginAllBean.setList(list);

        String content = ErrorManager.toJson(loginAllBean);
        Log.e("DBErrorDataManager", "登录==" + content);
        byte[] body = gzipCompress(encryptAes(content).replace("+", "%2B"));

        if (apiClient == null) {
            apiClient = ApiClient.getInstance();
        }
        apiClient.requestLogin(this, body);
    }


    /**
     * 上报注册
     */
    public final void reportRegister(String time, String channel, String version, String nick, String platformAccount, String model, String system, String size, String net, String site, String media, String idfa, String operator, String device_type_id) {
        // The registration record adds nick, platform account and operator to the device fields;
        // argument order must match the setter mapping below, because all parameters are Strings
        // and a swap would compile.
        RegisterAllBean registerAllBean = new RegisterAllBean();
        List<RegisterBean> list = new ArrayList<RegisterBean>();

        RegisterBean registerBean = new RegisterBean();
        registerBean.setTime(time);
        registerBean.setChannel(channel);
        registerBean.setVersion(version);
        registerBean.setNick(nick);
        registerBean.setPlatformAccount(platformAccount);
        registerBean.setModel(model);
        registerBean.setSystem(system);
        registerBean.setSize(size);
        registerBean.setNet(net);
        registerBean.setSite(site);
        registerBean.setMedia(media);
        registerBean.setIdfa(idfa);
        registerBean.setOperator(operator);
        registerBean.setDevice_type_id(device_type_id);
        list.add(registerBean);

        registerAllBean.setAppid(AppConfig.appId);
        registerAllBean.setList(list);

        String content = ErrorManager.toJson(registerAllBean);
        Log.e("DBErrorDataManager", "注册==" + content);
        byte[] body = gzipCompress(encryptAes(content).replace("+", "%2B"));

        if (apiClient == null) {
            apiClient = ApiClient.getInstance();
        }
        apiClient.requestRegister(this, body);
    }


    /**
     * 上报支付成功
     */
    public final void reportPay(String time, String channel, String version, String money, String gold, String serverid, String goods, String goodsid, String account, String orderid, String currency, String site, String media, String level, String device_type_id, String roledate) {
        // Money, gold and level arrive as Strings and are serialised exactly as given, so their
        // number format is set by the caller.
        PayAllBean payAllBean = new PayAllBean();
        List<PayBean> list = new ArrayList<PayBean>();

        PayBean payBean = new PayBean();
        payBean.setTime(time);
        payBean.setChannel(channel);
        payBean.setVersion(version);
        payBean.setMoney(money);
        payBean.setGold(gold);
        payBean.setServerid(serverid);
        payBean.setGoods(goods);
        payBean.setGoodsid(goodsid);
        payBean.setAccount(account);
        payBean.setOrderid(orderid);
        payBean.setCurrency(currency);
        payBean.setSite(site);
        payBean.setMedia(media);
        payBean.setLevel(level);
        payBean.setDevice_type_id(device_type_id);
        payBean.setRoledate(roledate);
        list.add(payBean);

        payAllBean.setAppid(AppConfig.appId);
        payAllBean.setList(list);

        String content = ErrorManager.toJson(payAllBean);
        Log.e("DBErrorDataManager", "支付成功==" + content);
        byte[] body = gzipCompress(encryptAes(content).replace("+", "%2B"));

        if (apiClient == null) {
            apiClient = ApiClient.getInstance();
        }
        apiClient.requestPay(this, body);
    }


    /**
     * 上报创角
     */
    public final void reportRole(String time, String channel, String version, String role, String account, String model, String system, String size, String net, String site, String media, String idfa, String platformAccount, String operator, String serverid, String servername, String device_type_id) {
        // With seventeen String parameters, the positional order here is the only thing that ties
        // each value to its field.
        RoleAllBean roleAllBean = new RoleAllBean();
        List<RoleBean> list = new ArrayList<RoleBean>();

        RoleBean roleBean = new RoleBean();
        roleBean.setTime(time);
        roleBean.setChannel(channel);
        roleBean.setVersion(version);
        roleBean.setRole(role);
        roleBean.setAccount(account);
        roleBean.setModel(model);
        roleBean.setSystem(system);
        roleBean.setSize(size);
        roleBean.setNet(net);
        roleBean.setSite(site);
        roleBean.setMedia(media);
        roleBean.setIdfa(idfa);
        roleBean.setPlatformAccount(platformAccount);
        roleBean.setOperator(operator);
        roleBean.setServerid(serverid);
        roleBean.setServername(servername);
        roleBean.setDevice_type_id(device_type_id);
        list.add(roleBean);

        roleAllBean.setAppid(AppConfig.appId);
        roleAllBean.setList(list);

        String content = ErrorManager.toJson(roleAllBean);
        Log.e("DBErrorDataManager", "创角==" + content);
        byte[] body = gzipCompress(encryptAes(content).replace("+", "%2B"));

        if (apiClient == null) {
            apiClient = ApiClient.getInstance();
        }
        apiClient.requestRole(this, body);
    }


    /**
     * 上报离开游戏
     */
    public final void reportFinish(String time, String channel, String version, String serverid, String account, String site, String media, String online, String device_type_id) {
        // The exit record's online value is passed through as a String, like every other field.
        FinishAllBean finishAllBean = new FinishAllBean();
        List<FinishBean> list = new ArrayList<FinishBean>();

        FinishBean finishBean = new FinishBean();
        finishBean.setTime(time);
        finishBean.setChannel(channel);
        finishBean.setVersion(version);
        finishBean.setServerid(serverid);
        finishBean.setAccount(account);
        finishBean.setSite(site);
        finishBean.setMedia(media);
        finishBean.setOnline(online);
        finishBean.setDevice_type_id(device_type_id);
        list.add(finishBean);

        finishAllBean.setAppid(AppConfig.appId);
        finishAllBean.setList(list);

        String content = ErrorManager.toJson(finishAllBean);
        Log.e("DBErrorDataManager", "退出==" + content);
        byte[] body = gzipCompress(encryptAes(content).replace("+", "%2B"));

        if (apiClient == null) {
            apiClient = ApiClient.getInstance();
        }
        // Reports are independent calls; nothing here orders them, so an exit can be sent before
        // its matching start if callers do so.
        apiClient.requestFinish(this, body);
    }


    /**
     * Server response payloads are discarded for every request tag, so a successful report has no
     * visible effect beyond the request itself.
     */
    @Override
    public final void setData(Object data, String requestTag) {

    }

    /**
     * Failed requests are only logged with their status code; no retry or local queue keeps the
     * failed body.
     */
    @Override
    public final void setMessage(int statusCode) {
        Log.e("DBErrorDataManager", "网络请求错误，编码为：" + statusCode);
    }
}
