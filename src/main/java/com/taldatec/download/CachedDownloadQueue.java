/*
 * Puts a CacheStore lookup in front of the parent queue. When CacheStore.load returns bytes for a
 * task's URL, the task and those bytes go to a newly started thread, and the parent queue is
 * skipped. When it returns null, the task takes the parent's normal or emergency path. The
 * inherited add methods are overridden so that every task passes this check. They take only
 * CachedDownloadTask objects and reject any other type with an IllegalArgumentException.
 */
package com.taldatec.download;

public class CachedDownloadQueue extends DownloadQueue
{
    public CachedDownloadQueue()
    {
        super();
    }

    public CachedDownloadQueue(boolean exitWhenIdle)
    {
        super(exitWhenIdle);
    }

    public void addCachedTask(CachedDownloadTask task)
    {
        byte[] cached = CacheStore.load(task.getUrl());
        if (cached != null)
        {
            // A hit never enters the parent's task list, so neither the 128-task cap nor the
            // eight-slot limit of the run loop applies to it.
            final CacheHitThread thread = new CacheHitThread(this, task, cached);
            thread.setPriority(Thread.NORM_PRIORITY);
            thread.start();
        }
        else
        {
            super.addTask(task);
        }
    }

    @Override
    @Deprecated
    public void addTask(DownloadTask task)
    {
        // A null task is not an instance of CachedDownloadTask either, so it reaches getClass
        // below and throws NullPointerException instead of the IllegalArgumentException.
        if (!(task instanceof CachedDownloadTask))
        {
            throw new IllegalArgumentException(String.format(
                    "%s object is not recommended, please input CachedDownloadQueue.CachedDownloadTask object here",
                    task.getClass().toString()));
        }
        else
        {
            addCachedTask((CachedDownloadTask) task);
        }
    }

    public void addEmergencyCachedTask(CachedDownloadTask task)
    {
        byte[] cached = CacheStore.load(task.getUrl());
        if (cached != null)
        {
            final EmergencyCacheHitThread thread = new EmergencyCacheHitThread(this, task, cached);
            thread.setPriority(Thread.NORM_PRIORITY);
            thread.start();
        }
        else
        {
            // On a miss the parent starts the task at once, outside the eight-slot throttle, and
            // only then tracks it.
            super.addEmergencyTask(task);
        }
    }

    @Override
    @Deprecated
    public void addEmergencyTask(DownloadTask task)
    {
        if (!(task instanceof CachedDownloadTask))
        {
            throw new IllegalArgumentException(String.format(
                    "%s object is not recommended, please input CachedDownloadQueue.CachedDownloadTask object here",
                    task.getClass().toString()));
        }
        else
        {
            addEmergencyCachedTask((CachedDownloadTask) task);
        }
    }

}
