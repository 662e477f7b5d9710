/*
 * Fetches the bytes at one URL over HTTP on its own thread, once. run opens the connection, reads
 * the body with HttpBytesReader and disconnects. It then calls notifySuccess, or notifyError if
 * any exception occurs, and finally sets the finished flag that DownloadQueue uses to drop the
 * task. Listeners are called on the download thread in the order they were added.
 */
package com.taldatec.download;

import com.brasatix.http.HttpBytesReader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public class DownloadTask extends Thread
{
    protected ArrayList listeners = new ArrayList();

    private String url = null;
    private HttpURLConnection connection = null;
    protected boolean finished = false;

    public DownloadTask(String url)
    {
        this.url = url;
    }

    private void notifyError(String url, Exception e)
    {
        Iterator listenerIter = listeners.iterator();
        while (listenerIter.hasNext())
        {
            ((DownloadListener)listenerIter.next()).onError(url,e);
        }
    }

    public void startDownload()
    {
        setPriority(Thread.NORM_PRIORITY);
        // A thread can be started only once, so a second startDownload on the same task throws
        // IllegalThreadStateException.
        start();
    }

    public void addListener(DownloadListener listener)
    {
        if(listener!= null)
        {
            listeners.add(listener);
        }
    }

    protected void notifySuccess(String url, byte[] data)
    {
        Iterator listenerIter = listeners.iterator();
        while(listenerIter.hasNext())
        {
            ((DownloadListener)listenerIter.next()).onSuccess(url, data);
        }
    }

    public String getUrl(){return url;}
    public boolean isFinished(){return finished;}

    public void run()
    {
        byte[] data = null;
        try
        {
            // With a null URL no listener is called, but the task still ends finished.
            if (url != null)
            {
                connection = (HttpURLConnection) new URL(url).openConnection();
                data = new HttpBytesReader().readBytes(connection);
                connection.disconnect();
                connection = null;
                // This call is inside the try, so an exception thrown by an onSuccess listener is
                // caught and reported to every listener again through onError.
                notifySuccess(url, data);
            }
        }
        catch(Exception e)
        {
            notifyError(url, e);
        }
        finished = true;
    }
}
