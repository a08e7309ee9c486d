/*
 * Runs Launch through JUnitCore from a plain main method, prints the stack trace of each failure
 * to standard error and exits with 0 on success and 1 otherwise, so a script can check the result.
 */
package com.jalnodex.analogfilter;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches filter2_MainActivity under Robolectric, waits until the
 * default photo and the filter list have loaded, and writes target/screenshot.png of the window.
 */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes drawing produce real pixels, so the screenshot shows the actual
     * screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            View window = new MainScreen().activity.getWindow().getDecorView();
            // The path is relative to the working directory; its absolute form is printed
            // afterwards.
            File file = new File("target/screenshot.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                MainScreen.drawn(window).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        }
    }
}
