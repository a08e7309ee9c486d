package com.jalnodex.analogfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;

public class FilterJobsTest extends AppTest {

    /** J1: the start shows default.png and lists "None" and one thumbnail per look. */
    @Test
    public void startShowsDefaultPhotoAndFilterList() throws Exception {
        MainScreen screen = new MainScreen();
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), screen.asset("default.png")) < 3);

        assertEquals(5, screen.filterList().getAdapter().getItemCount());
        assertEquals("None", name(screen, 0));
        Bitmap none = thumbnail(screen, 0);
        assertTrue(MainScreen.difference(none, screen.asset("default.png")) > 3);
        for (int i = 1; i < 5; i++) {
            // Each look changes the thumbnail, and differently from the others.
            assertTrue(MainScreen.difference(thumbnail(screen, i), none) > 5);
            for (int j = 1; j < i; j++) {
                assertTrue(MainScreen.difference(thumbnail(screen, i), thumbnail(screen, j)) > 3);
            }
        }
    }

    /** J4 and J5: a look is applied and the strength bar fades it. */
    @Test
    public void filterTapAndStrengthBar() throws Exception {
        MainScreen screen = new MainScreen();
        Bitmap original = screen.shown(R.id.filter2_imgShow);
        View bar = screen.view(R.id.filter2_layoutSeekbar);
        screen.tap(R.id.filter2_imgFilter);

        screen.tapItem(R.id.filter2_rcvFilter, 4);
        Bitmap filtered = screen.shown(R.id.filter2_imgBitmapFilter);
        assertTrue(MainScreen.difference(filtered, original) > 20);
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), filtered) < 2);
        assertEquals(View.VISIBLE, bar.getVisibility());

        MainScreen.drag(screen.view(R.id.filter2_seekBar), 0);
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), original) < 2);

        screen.tapItem(R.id.filter2_rcvFilter, 0);
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), original) < 2);
        assertEquals(View.GONE, bar.getVisibility());

        screen.tapItem(R.id.filter2_rcvFilter, 2);
        screen.tap(R.id.filter2_imgHideSeekbar);
        assertEquals(View.GONE, bar.getVisibility());
        screen.tapItem(R.id.filter2_rcvFilter, 2);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    private static String name(MainScreen screen, int position) {
        return ((TextView) screen.item(R.id.filter2_rcvFilter, position).findViewById(R.id.filter2_tvName)).getText().toString();
    }

    private static Bitmap thumbnail(MainScreen screen, int position) {
        ImageView view = screen.item(R.id.filter2_rcvFilter, position).findViewById(R.id.filter2_imgBitMap);
        return ((RoundedBitmapDrawable) view.getDrawable()).getBitmap();
    }
}
