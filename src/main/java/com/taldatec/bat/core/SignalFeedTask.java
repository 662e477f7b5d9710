/*
 * Runs on its own thread. It starts a new player for the same data every feedIntervalMs until
 * timeoutMs, measured from construction, passes or playing is cleared, then calls the done
 * listener and clears playing.
 */
package com.taldatec.bat.core;

class SignalFeedTask implements Runnable {

    final SignalDispatcher dispatcher;
    private final byte[] data;
    long startTime;

    SignalFeedTask(SignalDispatcher dispatcher, byte[] data) {
        this.dispatcher = dispatcher;
        this.data = data;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        while((System.currentTimeMillis() - startTime < dispatcher.timeoutMs) && dispatcher.playing) {
            dispatcher.playChunk(data);

            try {
                Thread.sleep(dispatcher.feedIntervalMs);
            } catch (InterruptedException e) {
                // An interrupt stops only the current track; the loop goes on until its own
                // conditions end it.
                dispatcher.trackThread.stopTrack();
                e.printStackTrace();
            }
        }

        if(dispatcher.doneListener != null)
            dispatcher.doneListener.onDone();
        dispatcher.playing = false;
    }
}
