/*
 * Callback run once a feed loop ends, by timeout or by stop.
 */
package com.taldatec.bat.core;

public interface DoneListener {
    public void onDone();
}
