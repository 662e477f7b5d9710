/*
 * Runs on a worker thread started by RenrenAuthListener and calls init on the activity's sharer
 * with the activity.
 */
package com.brasatix;

import mobo.sns.sharer.RenrenSharer;

class RenrenAuthRunnable implements Runnable {

    final RenrenAuthListener authListener;

    RenrenAuthRunnable(RenrenAuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void run() {
        ((RenrenSharer) authListener.activity.sharer).init(authListener.activity);
    }
}
