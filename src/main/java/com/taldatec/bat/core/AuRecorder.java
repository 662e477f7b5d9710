/*
 * Wraps one native init call that takes a byte key and an int interval.
 */
package com.taldatec.bat.core;

public class AuRecorder {
    AuRecorder() {}

    protected native void init(byte[] key, int timeinterval);
}
