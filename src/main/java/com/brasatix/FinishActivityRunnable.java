/*
 * Runnable that finishes the held share editor activity each time it runs.
 */
package com.brasatix;

class FinishActivityRunnable implements Runnable {

    private final ShareEditActivity activity;

    FinishActivityRunnable(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
