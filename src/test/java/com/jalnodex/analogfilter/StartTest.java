package com.jalnodex.analogfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.jalnodex.analogfilter.pineapplefilter2_adapter.filter2_FilterItemAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** J1: the start shows default.png and fills the filter list with "None" and one look per type. */
    @Test
    public void startShowsDefaultPhotoAndFilterList() throws Exception {
        MainScreen screen = new MainScreen();
        Bitmap photo = screen.asset("default.png");
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), photo) < 3);

        filter2_FilterItemAdapter adapter = (filter2_FilterItemAdapter) screen.filterList().getAdapter();
        assertEquals(5, adapter.getItemCount());
        assertEquals(0, adapter.getSelected());
        // Each thumbnail is the photo's centre square, changed by its own filter.
        // ...
    }
}
