/*
 * Wraps Android's Base64 with NO_WRAP, so encoded output is a single line and decoding expects
 * that same form.
 */
package com.sollaria.universalremotecontroller.util;

import android.util.Base64;

/**
 * The saved remote file's format: Base64 of the code-set JSON.
 */
public class DataEncoder {
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
