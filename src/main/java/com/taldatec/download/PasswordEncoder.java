package com.taldatec.download;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way password form kept in the settings: Base64 of the SHA-1 of the UTF-8 text. The same input
 * always gives the same output, so a typed password is checked by encoding it and comparing.
 */
public class PasswordEncoder
{
    public static String encode(String password) throws IOException
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return ByteCodec.encode(digest.digest(password.getBytes("UTF-8")));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IOException(e.getMessage());
        }
    }
}
