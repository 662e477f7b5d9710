/*
 * Plays one message repeatedly. play() stores the listener and timeout and starts a SignalFeedTask
 * thread. That thread calls playChunk every feedIntervalMs while playing stays set and the timeout
 * hasn't passed. Each playChunk builds a fresh AudioTrackPlayer at a rate chosen by sampleMode and
 * starts it. The playing flag and trackThread are read and written by the caller, the feed thread
 * and stop() without locking.
 */
package com.taldatec.bat.core;

class SignalDispatcher {
    /**
     * With the default 3000 ms timeout and this 400 ms gap, roughly eight chunks start, at about
     * 0, 400, … 2800 ms.
     */
    final int feedIntervalMs = 400;
    int timeoutMs = 3000;
    boolean playing = false;
    DoneListener doneListener;
    /**
     * a flag for signal sample control
     * 0 - 44.1khz only
     * 1 - 16khz only
     * 2 - switch
     */

    private int sampleMode = 2;
    private boolean toggle = false;
    AudioTrackPlayer trackThread;

    private void startFeed(byte[] chunk) {
        playing = true;
        new Thread(new SignalFeedTask(this, chunk)).start();
    }

    final void playChunk(byte[] chunk){

        // trackThread is replaced on every chunk, so stop() reaches only the most recent player.
        trackThread = new AudioTrackPlayer(this);
        switch (sampleMode) {
            case 0:
                trackThread.initTrack(chunk, 44100, false);
                break;
            case 1:
                trackThread.initTrack(chunk, 16000, false);
                break;
            case 2:
                // Mode 2 alternates the rate on each chunk and starts at 44100, because toggle
                // begins false.
                if (!toggle){
                    trackThread.initTrack(chunk, 44100, false);
                }else {
                    trackThread.initTrack(chunk, 16000, false);
                }
                toggle = !toggle;
                break;
            default:
                trackThread.initTrack(chunk, 44100, false);

        }
        trackThread.start();
    }

    public void setSampleMode(int mode){
        sampleMode = mode;
    }

    /**
     * Without any earlier chunk there is nothing to stop. Otherwise this clears playing, so the
     * feed loop exits at its next check, and halts the current track.
     */
    public boolean stop() {
        if(trackThread != null) {
            playing = false;
            trackThread.stopTrack();
            return true;
        }
        return false;
    }

    public boolean play(byte[] key, byte[] message, int timeoutMs, DoneListener l) {
        // The listener is replaced even while already playing, so a running feed reports to the
        // new one. A second play while playing starts nothing.
        this.doneListener = l;
        if(!playing) {
            if(timeoutMs <= 0)
                throw new IllegalArgumentException("Invalid argument , timeout must > 0");
            this.timeoutMs = timeoutMs;
            startFeed(message);
            return false;
        } else {
            return false;
        }
    }


}
