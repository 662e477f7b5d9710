/*
 * Callbacks for a finished download: the fetched bytes, or the exception that stopped it.
 */
package com.taldatec.download;

public interface DownloadListener
{
    void onSuccess(String url, byte[] data);

    void onError(String url, Exception e);

}
