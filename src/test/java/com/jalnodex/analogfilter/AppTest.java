package com.jalnodex.analogfilter;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Real pixels, and a fresh Glide for each test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }
}
