package com.brasatix;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a downloaded picture, if any, on its flipper page and hides the page's spinner, on the UI
 * thread.
 */
class ImageFillperPageRunnable implements Runnable {

    private final View page;
    private final Bitmap bitmap;

    ImageFillperPageRunnable(View page, Bitmap bitmap) {
        this.page = page;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null)
            ((ImageView) page.findViewById(R.id.img)).setImageBitmap(bitmap);
        page.findViewById(R.id.load).setVisibility(View.GONE);
    }
}
