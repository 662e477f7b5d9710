/*
 * Stores app settings and account credentials in the private SharedPreferences file, with one
 * getter or setter per key. Each call reopens the file through the application instead of keeping
 * a reference to it. Booleans, the image clarity int, and the secret and search keys are stored as
 * plain values. The six xauth values go through DESCrypto.encryptToString, with the key name as
 * its first argument, and are prefixed with a fixed marker so readers can tell them from raw
 * strings. The password goes through PasswordEncoder instead. Getters fall back to per-key
 * defaults when a key is absent.
 */
package com.brasatix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.taldatec.download.DESCrypto;
import com.taldatec.download.PasswordEncoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * All values live in the "brasatix" preference file, opened private. Each setter commits
 * synchronously and ignores the boolean result.
 */
public class AppPreferences {

    /**
     * Every getter and setter opens the preference file through this application, and it is never
     * null-checked, so a null here fails on first use.
     */
    final BrasatixApplication application;

    public AppPreferences(BrasatixApplication application) {
        this.application = application;
    }

    /**
     * Returns null when no secret key has been stored.
     */
    public String getSecretKey() {
        return this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getString("secret_key", null);
    }

    public void setImageClarity(int value) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        localEditor.putInt("image_clarity", value);
        localEditor.commit();
    }

    /**
     * Generic boolean writer for keys that have no named setter; pairs with getBoolean.
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        localEditor.putBoolean(key, value);
        localEditor.commit();
    }

    public void setRequiredPasswordOpenBat(boolean flag) {
        SharedPreferences.Editor editor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        editor.putBoolean("required_password_open_bat", flag);
        editor.commit();
    }

    /**
     * Missing keys read as false. Unlike isDisplayDescription and isNotificationEnabled, this
     * method allows no per-key default.
     */
    public boolean getBoolean(String key) {
        return this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Reads 0 when never set.
     */
    public int getImageClarity() {
        return this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getInt("image_clarity", 0);
    }

    public void setSecretKey(String value) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        localEditor.putString("secret_key", value);
        localEditor.commit();
    }

    public void setDisplayDescription(boolean flag) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        localEditor.putBoolean("display_description", flag);
        localEditor.commit();
    }

    public void setSearchKey(String value) {
        Log.e("", "setSearchKey:" + value);
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        // The stored key name is spelled kearch_key, and getSearchKey reads the same spelling, so
        // both must change together.
        localEditor.putString("kearch_key", value);
        localEditor.commit();
    }

    public void setNotificationEnabled(boolean enabled) {
        SharedPreferences.Editor editor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        editor.putBoolean("notification_enabled", enabled);
        editor.commit();
    }

    /**
     * False until setRequiredPasswordOpenBat(true) has been called.
     */
    public boolean isRequiredPasswordOpenBat() {
        return this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getBoolean("required_password_open_bat", false);
    }

    public void setMopXauthUserName(String value) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        // The stored form is the marker followed by encryptToString(keyName, bytes of value). A
        // null value throws NullPointerException at getBytes before anything is written.
        localEditor.putString("mop_xauth_user_name", "m*o!l*i@f#a$n%g" + DESCrypto.encryptToString("mop_xauth_user_name", value.getBytes()));
        localEditor.commit();
    }

    public void setNotificationEnabledWithSound(boolean enabled) {
        SharedPreferences.Editor editor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        editor.putBoolean("notification_enabled_WithSound", enabled);
        editor.commit();
    }

    /**
     * Defaults to true, so descriptions show until they are explicitly turned off.
     */
    public boolean isDisplayDescription() {
        return this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getBoolean("display_description", true);
    }

    public void setMopXauthUserPassword(String value) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        localEditor.putString("mop_xauth_user_password", "m*o!l*i@f#a$n%g" + DESCrypto.encryptToString("mop_xauth_user_password", value.getBytes()));
        localEditor.commit();
    }

    public void setNonImageMode(boolean value) {
        SharedPreferences.Editor editor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        editor.putBoolean("non_image_mode", value);
        editor.commit();
    }

    /**
     * Defaults to true, while the sound variant below defaults to false.
     */
    public boolean isNotificationEnabled() {
        return this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getBoolean("notification_enabled", true);
    }

    public void setMopXauthConsumerKey(String value) {
        SharedPreferences.Editor editor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        editor.putString("mop_xauth_consumer_key", "m*o!l*i@f#a$n%g" + DESCrypto.encryptToString("mop_xauth_consumer_key", value.getBytes()));
        editor.commit();
    }

    public void setPrompt(boolean value) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        localEditor.putBoolean("isprompt", value);
        localEditor.commit();
    }

    public boolean isNotificationEnabledWithSound() {
        return this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getBoolean("notification_enabled_WithSound", false);
    }

    /**
     * Overwrites rather than removes. Each xauth key ends up holding the marker plus the encrypted
     * empty string, so the token getters still take the decryption path instead of returning null.
     * The search key becomes a plain empty string.
     */
    public void clearCredentials() {
        setMopXauthUserName("");
        setMopXauthUserPassword("");
        setMopXauthConsumerKey("");
        setMopXauthConsumerKeySecret("");
        setMopXauthToken("");
        setMopXauthTokenSecret("");
        setSearchKey("");
    }

    public void setMopXauthConsumerKeySecret(String value) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        localEditor.putString("mop_xauth_consumer_key_secret", "m*o!l*i@f#a$n%g" + DESCrypto.encryptToString("mop_xauth_consumer_key_secret", value.getBytes()));
        localEditor.commit();
    }

    public void setExperienceMode(boolean value) {
        SharedPreferences.Editor editor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isexperience", value);
        editor.commit();
    }

    public String getSearchKey() {
        // Returns null if the key was never stored; the value is logged on every read as well as
        // on every write.
        String str = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getString("kearch_key", null);
        Log.e("", "getSearchKey:" + str);
        return str;
    }

    public void setMopXauthToken(String value) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        localEditor.putString("mop_xauth_token", "m*o!l*i@f#a$n%g" + DESCrypto.encryptToString("mop_xauth_token", value.getBytes()));
        localEditor.commit();
    }

    /**
     * There are three outcomes: null when the key is absent; the stored string unchanged when it
     * lacks the marker; otherwise, the text after the marker, decrypted with this key name and
     * decoded as UTF-8.
     */
    public String getMopXauthToken() {
        String str = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getString("mop_xauth_token", null);
        if ((str != null) && (str.startsWith("m*o!l*i@f#a$n%g"))) {
            byte[] arrayOfByte = DESCrypto.decryptString("mop_xauth_token", str.substring("m*o!l*i@f#a$n%g".length()));
            // Reset to empty before decoding, so that if the UTF-8 lookup throws, the caller gets
            // an empty string rather than the encrypted text.
            str = "";
            try {
                str = new String(arrayOfByte, "UTF-8");
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                localUnsupportedEncodingException.printStackTrace();
            }
        }
        return str;
    }

    public void setMopXauthTokenSecret(String value) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        localEditor.putString("mop_xauth_token_secret", "m*o!l*i@f#a$n%g" + DESCrypto.encryptToString("mop_xauth_token_secret", value.getBytes()));
        localEditor.commit();
    }

    /**
     * Same decoding path as getMopXauthToken, using the token secret key name as the DESCrypto key
     * argument.
     */
    public String getMopXauthTokenSecret() {
        String str = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getString("mop_xauth_token_secret", null);
        if ((str != null) && (str.startsWith("m*o!l*i@f#a$n%g"))) {
            byte[] arrayOfByte = DESCrypto.decryptString("mop_xauth_token_secret", str.substring("m*o!l*i@f#a$n%g".length()));
            str = "";
            try {
                str = new String(arrayOfByte, "UTF-8");
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                localUnsupportedEncodingException.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Stores the PasswordEncoder output. If encoding throws IOException, the stack trace is
     * printed and null is put, which SharedPreferences treats as removing the key.
     */
    public void setPassword(String value) {
        SharedPreferences.Editor localEditor = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).edit();
        String str = null;
        try {
            str = PasswordEncoder.encode(value);
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        // Only the fact of saving is logged, and only when AppConfig.logEnabled is set.
        if (AppConfig.logEnabled) {
            Log.i("BrasatixApplication", "save password");
        }
        localEditor.putString("password", str);
        localEditor.commit();
    }

    /**
     * Returns the encoded form exactly as stored, or null; nothing here reverses
     * PasswordEncoder.encode.
     */
    public String getPassword() {
        String str = this.application.getSharedPreferences("brasatix", Context.MODE_PRIVATE).getString("password", null);
        if (AppConfig.logEnabled) {
            Log.i("BrasatixApplication", "load password");
        }
        return str;
    }
}
