/*
 * A thin wrapper over java.util.Base64's basic encoder and decoder; decode throws
 * IllegalArgumentException on characters outside that alphabet.
 */
package com.welrara.ba.codec;

import java.util.Base64;

/**
 * Standard Base64 with no line breaks.
 */
public final class Base64Util {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        return Base64.getDecoder().decode(data);
    }
}
