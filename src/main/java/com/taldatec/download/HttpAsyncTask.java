/*
 * Adapts AsyncTask to a set of abstract hooks. beforeExecute runs before the background work.
 * Afterwards handleResult runs, with onFailure called first when the result is null. Cancelling
 * aborts the public HttpPost, if one has been assigned, to stop a request in progress.
 */
package com.taldatec.download;

import android.os.AsyncTask;

import org.apache.http.client.methods.HttpPost;

import java.util.Arrays;

public abstract class HttpAsyncTask extends AsyncTask
{
    public HttpPost request = null;

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        if (request != null)
        {
            request.abort();
        }
    }

    protected abstract void onFailure();

    protected abstract void handleResult(Object result);

    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        if (result == null)
        {
            onFailure();
        }
        // Runs even after onFailure, so handleResult must accept null.
        handleResult(result);
    }

    protected abstract void beforeExecute();

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        beforeExecute();
    }

    protected void updateProgress(Integer... progress)
    {
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onProgressUpdate(Object[] object)
    {
        // publishProgress through the raw type hands over an Object[], so the values are copied.
        updateProgress(Arrays.asList(object).toArray(new Integer[object.length]));
    }

}
