/*
 * Polls every 100 ms on its own thread and keeps at most eight download tasks running from a
 * shared list. Callers add tasks from any thread. On each pass the loop snapshots the list, drops
 * tasks whose thread has died with the finished flag set, counts the live ones and starts pending
 * ones to fill the free slots. Emergency tasks are started immediately and only then listed. With
 * exitWhenIdle set, the loop ends on the first pass that finds nothing live or pending. That
 * includes the very first pass if nothing has been added yet.
 */
package com.taldatec.download;

import com.brasatix.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadQueue extends Thread

{

    private boolean exitWhenIdle = false;

    private boolean running = true;

    // Synchronized: tasks are added from other threads while the queue thread removes them.
    private List tasks = Collections.synchronizedList(new ArrayList());



    public DownloadQueue()

    {

        this(false);

    }



    public DownloadQueue(boolean exit)

    {

        exitWhenIdle = exit;

    }



    private void waitInterval()

    {

        try

        {

            Thread.sleep(100);

        }

        catch (Exception e)

        {

        }

    }



    public void addTask(DownloadTask task)

    {

        if (task != null)

        {

            // Once 128 tasks are listed, further tasks are dropped silently and the caller gets no
            // signal.
            if (tasks.size() < 128)

            {

                if(AppConfig.logEnabled)
                	System.out.println("DownloadQueue add task: "+ task.getUrl());

                tasks.add(task);

            }

        }

    }



    public void addEmergencyTask(DownloadTask task)

    {
    	// Unlike addTask there is no null check or size cap; a null task throws
    	// NullPointerException.
    	if(AppConfig.logEnabled)
    		System.out.println("DownloadQueue add emergency task: "+ task.getUrl());

        // Started before it is listed, so the run loop counts it as live; this can push the live
        // count above eight, and then no pending task starts until it drops.
        task.startDownload();

        tasks.add(task);

    }



    public void run()

    {

        int normalThreads = 8;



        while (running)

        {

            // Takes a snapshot, so tasks added or removed by other threads during the pass don't
            // disturb the loop.
            DownloadTask[] currentTasks = (DownloadTask[]) tasks.toArray(new DownloadTask[tasks.size()]);



            int runningTasks = 0;

            ArrayList toBeStarted = new ArrayList();

            for (int i = 0; i < currentTasks.length; i++)

            {

                DownloadTask task = currentTasks[i];

                // Live threads fill slots; a dead task with finished set is dropped; anything else
                // has never been started and is pending.
                if (task.isAlive())

                {

                    runningTasks++;

                }

                else if (task.isFinished())

                {

                    tasks.remove(task);

                }

                else

                {

                    toBeStarted.add(task);

                }

            }



            if (runningTasks == 0 && toBeStarted.size() == 0)

            {



                if (exitWhenIdle)

                {

                    break;

                }

            }



            if (runningTasks < normalThreads && toBeStarted.size() > 0)

            {

                // With 5 running and 10 pending, needThreads is 3, so the first 3 pending tasks in
                // list order start now and the other 7 wait for later passes.
                int needThreads = normalThreads - runningTasks;

                int startThreads = needThreads < toBeStarted.size() ? needThreads : toBeStarted.size();

                for (int i = 0; i < startThreads; i++)

                {

                    ((DownloadTask) toBeStarted.get(i)).startDownload();

                }

            }



            waitInterval();

        }

    }



    public synchronized void start()

    {

        // Sets the scheduler below the download threads, which each set normal priority when
        // started.
        setPriority(Thread.MIN_PRIORITY);

        super.start();

    }



}
