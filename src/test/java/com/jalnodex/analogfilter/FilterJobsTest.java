/*
 * Checks the look list and the strength bar, each test on a fresh MainScreen: the start photo and
 * list, then applying a look, fading it to nothing, going back to None, and hiding and reshowing
 * the bar.
 */
package com.jalnodex.analogfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.jalnodex.analogfilter.pineapplefilter2_utils.filter2_MethodUtils;

import org.junit.Test;

public class FilterJobsTest extends AppTest {

    /** The start shows default.png and lists "None" and one thumbnail per look. */
    @Test
    public void startShowsDefaultPhotoAndFilterList() {
        MainScreen screen = new MainScreen();
        Bitmap photo = filter2_MethodUtils.filter2_getImageFromAssetsFile(screen.activity, "default.png");
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), photo) < 3);

        // Five items: None plus the four looks, in filter2_MagicFilterType order.
        assertEquals(5, screen.filterList().getAdapter().getItemCount());
        assertEquals("None", screen.name(R.id.filter2_rcvFilter, 0));
        Bitmap none = screen.thumbnail(0);
        // Looks are then measured against this None thumbnail, which itself must differ from the
        // full photo.
        assertTrue(MainScreen.difference(none, photo) > 3);
        for (int i = 1; i < 5; i++) {
            // Each look changes the thumbnail, and differently from the others.
            assertTrue(MainScreen.difference(screen.thumbnail(i), none) > 5);
            for (int j = 1; j < i; j++) {
                // j < i compares each pair of looks once.
                assertTrue(MainScreen.difference(screen.thumbnail(i), screen.thumbnail(j)) > 3);
            }
        }
    }

    /** A look is applied and the strength bar fades it. */
    @Test
    public void filterTapAndStrengthBar() throws Exception {
        MainScreen screen = new MainScreen();
        Bitmap original = screen.shown(R.id.filter2_imgShow);
        View bar = screen.view(R.id.filter2_layoutSeekbar);
        screen.tap(R.id.filter2_imgFilter);

        // Index 4 is NOIR, whose greyscale, contrast and vignette change the photo strongly.
        screen.tapItem(R.id.filter2_rcvFilter, 4);
        Bitmap filtered = screen.shown(R.id.filter2_imgBitmapFilter);
        assertTrue(MainScreen.difference(filtered, original) > 20);
        // At first the shown photo is the look at full strength.
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), filtered) < 2);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Strength 0 must give back the original, so the bar fades the look all the way out.
        MainScreen.drag(screen.view(R.id.filter2_seekBar), 0);
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), original) < 2);

        screen.tapItem(R.id.filter2_rcvFilter, 0);
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), original) < 2);
        assertEquals(View.GONE, bar.getVisibility());

        screen.tapItem(R.id.filter2_rcvFilter, 2);
        screen.tap(R.id.filter2_imgHideSeekbar);
        assertEquals(View.GONE, bar.getVisibility());
        screen.tapItem(R.id.filter2_rcvFilter, 2);
        // Tapping the same look again brings the hidden bar back.
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
