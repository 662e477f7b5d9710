/*
 * A download task that reads its URL from CacheStore when it can and stores freshly downloaded
 * bytes. On a hit, startDownload hands the bytes to a CachedTaskThread, which reports through
 * notifyListeners; otherwise the network download runs, and notifySuccess saves the bytes only if
 * the URL isn't stored yet.
 */
package com.taldatec.download;

public class CachedDownloadTask extends DownloadTask
{

    public CachedDownloadTask(String url)
    {
        super(url);
    }

    @Override
    public void startDownload()
    {
        byte[] cachedData = CacheStore.load(getUrl());
        if (cachedData != null)
        {
            // Set before the thread starts, so DownloadQueue removes this task instead of starting
            // it.
            finished = true;
            Thread thread = new CachedTaskThread(this, cachedData);
            thread.setPriority(Thread.NORM_PRIORITY);
            thread.start();
        }
        else
        {
            super.startDownload();
        }
    }

    @Override
    protected void notifySuccess(String url, byte[] data)
    {
        if (!CacheStore.contains(url))
        {
            CacheStore.save(url, data);
        }
        super.notifySuccess(url, data);
    }

    // Notifies listeners without writing the data back to the cache.
    void notifyListeners(String url, byte[] data)
    {
        super.notifySuccess(url, data);
    }

}
