/*
 * Native hooks: doIt takes a key and a message, and getSigData and getSigDataLength then expose
 * 16-bit samples.
 */
package com.taldatec.bat.core;

class AuTrack {
    protected native short[] getSigData();
    protected native int getSigDataLength();
    protected native void doIt(byte[] key, byte[] sig_sdk_msg, int sig_sdk_msg_size, boolean msg_only);

}
