package com.brasatix;

class SharedRenrenShareRunnable implements Runnable {
    final SharedRenrenAuthListener authListener;

    SharedRenrenShareRunnable(SharedRenrenAuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void run() {
        authListener.renrenSharer.init(authListener.activity);
    }
}
