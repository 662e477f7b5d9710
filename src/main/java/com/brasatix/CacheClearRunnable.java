/*
 * Clears the application caches, sleeps 500 ms, then sends empty message 0 to the settings
 * activity's handler; an interrupted sleep is printed and the message still goes out.
 */
package com.brasatix;

class CacheClearRunnable implements Runnable {

    private final SettingActivity activity;

    CacheClearRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BrasatixApplication.clearCaches();

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.activity.handler.sendEmptyMessage(0);
    }
}
