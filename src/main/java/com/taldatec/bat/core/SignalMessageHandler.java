/*
 * Routes Handler messages to the session's listener on the handler's looper thread. A what of 0
 * calls onFinish; a what of 1 passes the byte array stored under the "mobat_data" bundle key to
 * onData. Other codes are ignored.
 */
package com.taldatec.bat.core;

import android.os.Handler;
import android.os.Message;

class SignalMessageHandler extends Handler {
    final SignalSession session;

    SignalMessageHandler(SignalSession session) {
        this.session = session;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.session.listener.onFinish();
                break;
            case 1:
                this.session.listener.onData(msg.getData().getByteArray("mobat_data"));
                break;
        }
    }
}
