/*
 * Plays one message as mono 16-bit PCM on its own thread. initTrack must run before start(): it
 * passes the message to a fresh native AuTrack and opens a streaming AudioTrack at the requested
 * rate. run() then writes the samples from getSigData in pieces until getSigDataLength of them are
 * written, and releases the track. stopTrack and that release both lock on this object, so a stop
 * coming from another thread can't overlap the release.
 */
package com.taldatec.bat.core;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

class AudioTrackPlayer extends Thread {

    final SignalDispatcher dispatcher;

    protected int bufferSize;

    protected AudioTrack audioTrack;

    AuTrack auTrack;

    AudioTrackPlayer(SignalDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Called from other threads to end playback early. The null check covers a track that run()
     * has already released, and the state check skips a track that never initialised.
     */
    final synchronized void stopTrack() {
        if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            audioTrack.stop();
        }
    }


    final void initTrack(byte[] sig_sdk_msg, int sample_rate, boolean msg_only) {

        auTrack = new AuTrack();

        // The native call gets the fixed key bytes and the whole message before any track exists;
        // run() later pulls its samples through getSigData.
        auTrack.doIt("mobo360.app".getBytes(), sig_sdk_msg, sig_sdk_msg.length, msg_only);

        try {

            // The buffer is only the platform minimum for this rate, so run() streams the samples
            // into it across several writes.
            this.bufferSize = AudioTrack.getMinBufferSize(sample_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    this.bufferSize, AudioTrack.MODE_STREAM);

            this.audioTrack.setStereoVolume(0.9f, 0.9f);
        } catch (Exception e) {

            // Errors are only logged, so the thread can still be started; run() checks the track
            // state before it plays.
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        if (this.audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {

            this.audioTrack.play();
            int written = 0;

            // write() may accept fewer samples than asked, so each pass resumes at offset written.
            // For example, 8000 samples taken as 3000 and then 5000 end after two passes.
            while (true){
                short[] sig = auTrack.getSigData();
                int length = auTrack.getSigDataLength();
                int count = audioTrack.write(sig, written, length - written);
                // A negative count is an AudioTrack error code; playback ends without a retry.
                if (count < 0) {
                    break;
                }
                written += count;

                if (written >= auTrack.getSigDataLength()){
                    break;
                }

                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                    Log.d("sleep exceptions...\n", "");
                }
            }

            // Shares the lock with stopTrack; setting the field to null marks the track as
            // released.
            synchronized (this) {
                if (this.audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {

                    this.audioTrack.stop();
                    this.audioTrack.release();
                    this.audioTrack = null;
                }
            }
        }
    }
}
