/*
 * Moves the recommendation gallery one screen forward and reschedules itself, wrapping after the
 * last screen; with three screens the order is 0, 1, 2, 0.
 */
package com.brasatix.v1_4.nearby;

class GalleryAutoScrollTask implements Runnable {
    final NearbyActivity activity;
    
    GalleryAutoScrollTask(NearbyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int nextPage = this.activity.recommendGallery.getCurrentScreen() + 1;
        if (nextPage >= this.activity.recommendGallery.getScreenCount()) {
            nextPage = 0;
        }
        this.activity.recommendGallery.setCurrentScreen(nextPage);
        this.activity.scheduleGalleryAutoScroll();
    }
}
