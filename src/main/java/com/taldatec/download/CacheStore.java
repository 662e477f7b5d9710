package com.taldatec.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brasatix.BrasatixApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * URL-keyed download cache. Bytes are kept in the app's cache directory (one file per URL, named by
 * the MD5 of the URL), or in memory while no application context exists; decoded bitmaps are kept
 * in memory only.
 */
public class CacheStore
{
    private static final Map<String, byte[]> bytes = new HashMap<String, byte[]>();

    private static final Map<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

    private static File cacheDir()
    {
        Context context = BrasatixApplication.getAppContext();
        if (context == null)
        {
            return null;
        }
        File dir = new File(context.getCacheDir(), "download");
        dir.mkdirs();
        return dir;
    }

    private static File fileFor(String url)
    {
        File dir = cacheDir();
        if (dir == null || url == null)
        {
            return null;
        }
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest)
            {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name.toString());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static synchronized boolean contains(String url)
    {
        File file = fileFor(url);
        return bytes.containsKey(url) || (file != null && file.exists());
    }

    public static synchronized byte[] getBytes(String url)
    {
        byte[] data = bytes.get(url);
        File file = fileFor(url);
        if (file != null && file.exists())
        {
            try
            {
                InputStream in = new FileInputStream(file);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0)
                {
                    out.write(buffer, 0, n);
                }
                in.close();
                data = out.toByteArray();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return data;
    }

    public static synchronized void putBytes(String url, byte[] data)
    {
        if (url == null || data == null)
        {
            return;
        }
        bitmaps.remove(url);
        File file = fileFor(url);
        if (file == null)
        {
            bytes.put(url, data);
        }
        else
        {
            try
            {
                FileOutputStream out = new FileOutputStream(file);
                out.write(data);
                out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static byte[] load(String url)
    {
        return getBytes(url);
    }

    public static void save(String url, byte[] data)
    {
        putBytes(url, data);
    }

    public static void put(String url, byte[] data)
    {
        putBytes(url, data);
    }

    public static synchronized Bitmap getBitmap(String url)
    {
        SoftReference<Bitmap> ref = bitmaps.get(url);
        return ref == null ? null : ref.get();
    }

    /** A null bitmap drops the remembered one. */
    public static synchronized void putBitmap(String url, Bitmap bitmap)
    {
        if (bitmap == null)
        {
            bitmaps.remove(url);
        }
        else
        {
            bitmaps.put(url, new SoftReference<Bitmap>(bitmap));
        }
    }

    /** The remembered bitmap, else the cached bytes decoded (and remembered); null if not cached. */
    public static synchronized Bitmap loadBitmap(String url)
    {
        Bitmap bitmap = getBitmap(url);
        if (bitmap == null)
        {
            byte[] data = getBytes(url);
            if (data != null)
            {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                putBitmap(url, bitmap);
            }
        }
        return bitmap;
    }

    public static synchronized void remove(String url)
    {
        bytes.remove(url);
        bitmaps.remove(url);
        File file = fileFor(url);
        if (file != null)
        {
            file.delete();
        }
    }

    public static synchronized void clear()
    {
        bytes.clear();
        bitmaps.clear();
        File dir = cacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                file.delete();
            }
        }
    }
}
