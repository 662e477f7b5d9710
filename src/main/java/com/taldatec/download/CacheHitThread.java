/*
 * Passes already-held bytes to a download task's success callback, on its own thread once started,
 * reporting them under the task's URL.
 */
package com.taldatec.download;

class CacheHitThread extends Thread
{
    final CachedDownloadQueue queue;
    final DownloadTask task;
    final byte[] data;

    CacheHitThread(CachedDownloadQueue queue, DownloadTask task, byte[] data)
    {
        this.queue = queue;
        this.task = task;
        this.data = data;
    }

    @Override
    public void run()
    {
        task.notifySuccess(task.getUrl(), data);
    }

}
