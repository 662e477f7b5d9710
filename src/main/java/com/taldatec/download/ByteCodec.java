package com.taldatec.download;

import android.util.Base64;

/**
 * Base64 text form of binary data (no line breaks), used for OAuth signatures and DES payloads.
 */
public class ByteCodec
{
    public static String encode(byte[] data)
    {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text)
    {
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }
}
