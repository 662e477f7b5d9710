/*
 * Runs on its own thread to pass cached bytes to a task's listeners, skipping the cache write in
 * notifySuccess.
 */
package com.taldatec.download;

class CachedTaskThread extends Thread
{
    final CachedDownloadTask task;
    final byte[] data;

    CachedTaskThread(CachedDownloadTask task, byte[] data)
    {
        this.task = task;
        this.data = data;
    }

    @Override
    public void run()
    {
        task.notifyListeners(task.getUrl(), data);
    }

}
