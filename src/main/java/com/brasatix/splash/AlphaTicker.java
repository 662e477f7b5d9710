/*
 * Background loop that, for about 1050 ms, sleeps 50 ms and then sends one message to the handler.
 * It sends what 1 during the first 750 ms and what 2 afterwards, giving roughly 15 fade-in ticks
 * and 6 fade-out ticks.
 */
package com.brasatix.splash;

import android.os.Handler;

class AlphaTicker implements Runnable {
    final FadeListener listener;
    final Handler handler;

    AlphaTicker(FadeListener fadeListener, Handler alphaHandler) {
        super();
        listener = fadeListener;
        handler = alphaHandler;
    }

    @Override
    public void run() {
        long enterTime = System.currentTimeMillis();

        while (System.currentTimeMillis() - enterTime < 1050) {

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop keeps running until the time limit.
                e.printStackTrace();
            }

            long elapsed = System.currentTimeMillis() - enterTime;
            if (elapsed < 750)
                handler.sendEmptyMessage(1);
            else if (elapsed >= 750) {
                handler.sendEmptyMessage(2);
            }
        }
    }
}
