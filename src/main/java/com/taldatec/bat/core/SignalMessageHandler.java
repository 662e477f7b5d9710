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
                byte[] data = msg.getData().getByteArray("mobat_data");
                this.session.listener.onData(data);
                break;
        }
    }
}
