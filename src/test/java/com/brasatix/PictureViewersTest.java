/*
 * Checks the two picture viewers against pictures served by the test backend. pictures builds
 * three thumbnail and picture URL pairs under the backend root. The gallery test watches
 * ImageSwitcherActivity's download thread fill its bitmaps, zooms the shown picture with the
 * buttons and switches pictures from the gallery. It then checks that the thread ends on destroy.
 * The flipper test opens ImageFillperActivity at page 1 and swipes to page 2 to see that page
 * load. Both poll with waitFor because the downloads run off the main thread.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brasatix.model.KeyValue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** J19: the picture viewers load the pictures they are given from the backend. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewersTest extends DetailsTestSupport {

    /** Three pictures: a thumbnail (name) and the picture (value). */
    private static ArrayList<KeyValue> pictures() {
        // The pictures live at the server root and not under the API path, so /api is cut from the
        // API URL: base/api becomes base.
        String base = backend.apiUrl().replace("/api", "");
        ArrayList<KeyValue> pictures = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            KeyValue picture = new KeyValue();
            // KeyValue's name and value fields are set directly by reflection. Picture i gets the
            // paths thumb i and picture i, for i from 1 to 3.
            ReflectionHelpers.setField(picture, "name", base + "/img/thumb" + i + ".png");
            ReflectionHelpers.setField(picture, "value", base + "/photo/picture" + i + ".png");
            pictures.add(picture);
        }
        return pictures;
    }

    /**
     * The width of the picture last put into the switcher. Robolectric's ViewAnimator shadow keeps
     * the shown child apart from the switcher's own index, by which the switcher always fills the
     * view that getNextView names.
     */
    private static int shownWidth(ImageSwitcherActivity activity) {
        // Reads the view getNextView names and not the shown child, as the note above explains. A
        // placeholder or empty view counts as width 0.
        ImageView view = (ImageView) activity.imageSwitcher.getNextView();
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void galleryShowsThumbnailsAndZoomsThePicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSwitcherActivity.class)
                .putExtra("pictures", pictures());
        // Only create runs here, so the main looper has not yet run what the download thread
        // posts. That lets the zoom limits be caught at the placeholder's value.
        ActivityController<ImageSwitcherActivity> opening = Robolectric.buildActivity(ImageSwitcherActivity.class, intent).create();
        ImageSwitcherActivity activity = opening.get();
        // the download thread hands the picture to the UI thread, which alone sets the zoom limits:
        // the placeholder's until the UI thread runs, then the picture's
        long end = System.currentTimeMillis() + 30000;
        // Polls for up to 30 seconds until the first full picture, bitmaps[1][0], is downloaded.
        // The extra 200 ms gives the thread time to post it to the UI thread.
        while (activity.bitmaps[1][0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        // Read before the lifecycle advances, so this is still the placeholder's largest scale.
        float placeholderMax = ((float[]) ReflectionHelpers.getField(activity, "scales"))[0];
        opening.start().resume().visible();
        // Advancing the lifecycle lets Robolectric run the posted main-thread work. The largest
        // scale then comes from the real picture and must differ from the placeholder's.
        assertNotEquals(placeholderMax, ((float[]) ReflectionHelpers.getField(activity, "scales"))[0], 0.001f);
        // The test treats bitmaps[0] as the three thumbnails and bitmaps[1] as the full pictures.
        waitFor(() -> activity.bitmaps[0][0] != null && activity.bitmaps[0][1] != null && activity.bitmaps[0][2] != null);
        // 200 is the width the first picture is shown at before any zoom.
        waitFor(() -> activity.bitmaps[1][0] != null && shownWidth(activity) == 200);
        Gallery gallery = activity.findViewById(R.id.checkactivity_gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        ImageView thumbnail = (ImageView) gallery.getAdapter().getView(1, null, gallery);
        // Thumbnails come back 32 pixels wide, unlike the 200-pixel pictures.
        assertEquals(32, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.checkactivity_biger).performClick();
        // A zoom click posts its work to the main looper, so the looper is idled before the width
        // is read. 300 is the 200-pixel picture at 1.5 times.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, shownWidth(activity));
        activity.findViewById(R.id.checkactivity_smaller).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, shownWidth(activity));
        // down by 0.5 at most to the smallest scale, where the button stops
        activity.findViewById(R.id.checkactivity_smaller).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownWidth(activity) >= 100 && shownWidth(activity) < 200);
        assertFalse(activity.findViewById(R.id.checkactivity_smaller).isClickable());

        // Picking item 2 makes the switcher download the third picture, show it at its base width
        // of 200 and move currentIndex to 2.
        gallery.performItemClick(gallery.getAdapter().getView(2, null, gallery), 2, 2);
        waitFor(() -> activity.bitmaps[1][2] != null && activity.currentIndex == 2 && shownWidth(activity) == 200);

        // leaving the screen leaves no download thread behind
        opening.pause().stop().destroy();
        // imageLoader is read by reflection as a Thread. The wait ends only once that thread is no
        // longer alive.
        Thread queue = ReflectionHelpers.getField(activity, "imageLoader");
        waitFor(() -> !queue.isAlive());
    }

    @Test
    public void flipperLoadsEachPageItTurnsTo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageFillperActivity.class)
                .putExtra("pictures", pictures()).putExtra("PICTURE_INDEX", 1);
        ImageFillperActivity activity = Robolectric.buildActivity(ImageFillperActivity.class, intent).setup().get();
        ImageView second = activity.flipper.getChildAt(1).findViewById(R.id.img);
        ImageView third = activity.flipper.getChildAt(2).findViewById(R.id.img);
        // The second page's image is awaited here; the third page's image is awaited only after
        // the swipe.
        waitFor(() -> second.getDrawable() instanceof BitmapDrawable);
        assertEquals(1, activity.flipper.getCurScreen());

        // A drag from 10 pixels inside the right edge to 10 pixels from the left, over 300 ms with
        // a midpoint move, turns the flipper from screen 1 to screen 2.
        int width = activity.flipper.getWidth();
        long t = SystemClock.uptimeMillis();
        activity.flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, 100, 0));
        activity.flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, width / 2, 100, 0));
        activity.flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 10, 100, 0));
        activity.flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals(2, activity.flipper.getCurScreen());
        // The third image gets a bitmap only once its page has been turned to.
        waitFor(() -> third.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) third.getDrawable()).getBitmap());
    }
}
