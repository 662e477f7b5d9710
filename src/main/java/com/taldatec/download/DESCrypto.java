/*
 * Encrypts and decrypts byte arrays with DES, plus string variants that pass the ciphertext
 * through ByteCodec. Each call builds its key from the UTF-8 bytes of the secret string. It then
 * creates a fresh cipher for "des", which uses the provider's default mode and padding. Any
 * failure is logged and returns null rather than throwing.
 */
package com.taldatec.download;

import android.util.Log;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESCrypto
{
    public static String encryptToString(String secretKey, byte[] data)
    {
        return ByteCodec.encode(encrypt(secretKey, data));
    }

    private static Key createDesKey(byte[] keyData) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException
    {
        // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException for fewer than 8,
        // so a short secret such as "abc" makes encrypt and decrypt return null.
        DESKeySpec desKeySpec = new DESKeySpec(keyData);
        return SecretKeyFactory.getInstance("des").generateSecret(desKeySpec);
    }

    public static byte[] decryptString(String secretKey, String encoded)
    {
        return decrypt(secretKey, ByteCodec.decode(encoded));
    }

    public static byte[] encrypt(String secretKey, byte[] data)
    {
        byte[] encrypted = null;
        try
        {
            Key key = createDesKey(secretKey.getBytes("utf-8"));
            Cipher cipher = Cipher.getInstance("des");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A null key string or null data also ends in the catch below, so callers must test
            // for a null result rather than catch exceptions.
            encrypted = cipher.doFinal(data);
        }
        catch (Exception e)
        {
            Log.e("DESCrypto.encrypt()", "encrypt data failed");
        }
        return encrypted;
    }

    public static byte[] decrypt(String secretKey, byte[] encrypted)
    {
        byte[] decrypted = null;
        try
        {
            Key key = createDesKey(secretKey.getBytes("utf-8"));
            Cipher cipher = Cipher.getInstance("des");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Wrong key or corrupted ciphertext usually fails here on padding, and that is also
            // reported only as a null return.
            decrypted = cipher.doFinal(encrypted);
        }
        catch (Exception e)
        {
            Log.e("DESCrypto.decrypt()", "decrypt data failed");
        }
        return decrypted;
    }
}
