package com.taldatec.download;

import android.os.AsyncTask;

import org.apache.http.client.methods.HttpPost;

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
        updateProgress((Integer[]) object);
    }

}
