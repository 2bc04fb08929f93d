/*
 * Collects the encoding steps the analytics back end chains for its requests: Gson JSON, AES and
 * gzip, plus a millisecond timestamp and an empty-text check. The helpers are static and need no
 * instance. An instance is needed only to report an error, and that same instance then receives
 * the server's answer as the ResponseCallback.
 */
package com.welrara.ba.codec;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.welrara.ba.config.AppConfig;
import com.welrara.ba.data.DataReporter;
import com.welrara.ba.entity.json.ErrorAllBean;
import com.welrara.ba.net.ApiClient;
import com.welrara.ba.net.ResponseCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The back end's codecs and helpers, and the reporter of its own errors to the server.
 */
public class ErrorManager implements ResponseCallback {

    private static final String TAG = "ErrorManager";

    private static final Gson GSON = new Gson();

    public static byte[] gzipCompress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The gzip stream must be closed before the buffer is read so its trailer is written;
        // try-with-resources closes it before toByteArray runs.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }

    public static byte[] gzipDecompress(byte[] data) throws IOException {
        // Input that is not gzip fails here with an IOException.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return gzip.readAllBytes();
        }
    }

    public static byte[] aesEncrypt(byte[] data, String key) throws GeneralSecurityException {
        return aes(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] aesDecrypt(byte[] data, String key) throws GeneralSecurityException {
        return aes(Cipher.DECRYPT_MODE, data, key);
    }

    /**
     * AES-256 under the SHA-256 of the key string.
     */
    private static byte[] aes(int mode, byte[] data, String key) throws GeneralSecurityException {
        // Example: a key string of any length hashes to 32 bytes, so the cipher always gets a
        // 256-bit key.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // ECB with PKCS5 padding takes no IV. Output rounds up to the next multiple of 16 bytes,
        // so 20 bytes of input give 32 and exactly 16 give 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        // When decrypting, a wrong key or damaged data usually fails the padding check with a
        // GeneralSecurityException.
        return cipher.doFinal(data);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Milliseconds since the epoch, as text.
     */
    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static boolean isEmpty(String text) {
        // Text of only whitespace counts as not empty.
        return text == null || text.length() == 0;
    }

    /**
     * Sends the error, with the app id, to the server, encrypted and compressed as the reports are.
     */
    public void reportError(Context context, String error) {
        ErrorAllBean bean = new ErrorAllBean();
        bean.setAppid(AppConfig.appId);
        // A list of one, so each call reports exactly one error.
        bean.setList(Collections.singletonList(error));
        String content = DataReporter.encryptAes(toJson(bean));
        // This instance is passed as the callback, so the answer comes back to setMessage or
        // setData below.
        ApiClient.getInstance().reportError(this, context, DataReporter.gzipCompress(content.replace("+", "%2B")));
    }

    @Override
    public void setMessage(int what) {
        // Only a failure is logged, with its code; setData ignores a successful answer.
        Log.e(TAG, "错误上报失败，编码为：" + what);
    }

    @Override
    public void setData(Object data, String tag) {
    }
}
