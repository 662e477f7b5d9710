/*
 * Builds a native recorder initialised with a fixed key and a 6000 interval, plus a handler that
 * forwards messages to listener.
 */
package com.taldatec.bat.core;

import android.os.Handler;

class SignalSession {
    private int timeoutMs = 10000;

    SignalListener listener;
    private Handler handler;

    private AuRecorder recorder = new AuRecorder();
    SignalSession() {
        recorder.init("mobo360.app".getBytes(), 6000);
        handler  = new SignalMessageHandler(this);
    }

}
