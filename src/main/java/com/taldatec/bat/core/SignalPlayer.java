/*
 * Public entry point: a lazily created singleton that forwards sample mode, play and stop to one
 * shared SignalDispatcher.
 */
package com.taldatec.bat.core;

public class SignalPlayer {
    private static SignalPlayer instance;

    private SignalDispatcher dispatcher = new SignalDispatcher();
    private SignalSession session = new SignalSession();
    static {
        System.loadLibrary("molib");
    }
    private SignalPlayer() {

    }

    public static synchronized SignalPlayer getInstance(){
        if (instance == null){
            instance = new SignalPlayer();
        }
        return instance;
    }

    public void setSampleMode(int mode){
        dispatcher.setSampleMode(mode);
    }
    public boolean play(byte[] key, byte[] message,int timeoutMs, DoneListener l){
        return dispatcher.play(key, message, timeoutMs, l);
    }

    public void stop(){
        dispatcher.stop();
    }
}
