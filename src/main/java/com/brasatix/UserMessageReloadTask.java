/*
 * Runnable that reloads the first message page, letting the reload be posted to run later.
 */
package com.brasatix;

/** Reloads page 1 after a delete. */
class UserMessageReloadTask implements Runnable {

    final UserMessageActivity activity;

    UserMessageReloadTask(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadFirstPage();
    }
}
