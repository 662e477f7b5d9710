/*
 * Runs on the UI thread and puts the bitmap that AvatarLoadCallback decoded into the activity's
 * icon view.
 */
package com.brasatix;

class AvatarUpdateRunnable implements Runnable {

    final AvatarLoadCallback callback;

    AvatarUpdateRunnable(AvatarLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The bitmap is null when the bytes could not be decoded, and the view is then left
        // unchanged.
        if (callback.activity.iconBitmap != null) {
            callback.activity.iconView
                    .setImageBitmap(callback.activity.iconBitmap);
        }
    }
}
