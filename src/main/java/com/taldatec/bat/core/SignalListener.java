/*
 * Receiver for a finish signal and for data bytes.
 */
package com.taldatec.bat.core;

public interface SignalListener {
    public void onFinish();
    public void onData(byte[] data);
}
