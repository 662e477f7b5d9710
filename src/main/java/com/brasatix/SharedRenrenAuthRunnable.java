/*
 * Runs renrenSharer.init with the listener's activity, reading both fields from the listener when
 * run, not when built.
 */
package com.brasatix;

class SharedRenrenAuthRunnable implements Runnable {
    final SharedRenrenAuthListener authListener;

    SharedRenrenAuthRunnable(SharedRenrenAuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void run() {
        authListener.renrenSharer.init(authListener.activity);
    }
}
