package com.brasatix;

/**
 * Runs a downloaded picture's update on the UI thread: index -1 refreshes the gallery's thumbnails;
 * another index shows that full picture if it is still the current one.
 */
class ImageSwitcherRunnable implements Runnable {

    private final ImageSwitcherActivity activity;
    private final int index;

    ImageSwitcherRunnable(ImageSwitcherActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        if (index < 0)
            activity.galleryAdapter.notifyDataSetChanged();
        else if (index == activity.currentIndex)
            activity.showImage(index);
    }
}
