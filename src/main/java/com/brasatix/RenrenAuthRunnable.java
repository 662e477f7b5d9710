package com.brasatix;

import mobo.sns.sharer.RenrenSharer;

class RenrenAuthRunnable implements Runnable {

    final RenrenAuthListener authListener;

    RenrenAuthRunnable(RenrenAuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void run() {
        RenrenSharer sharer = (RenrenSharer) authListener.activity.sharer;
        sharer.init(authListener.activity);
    }
}
