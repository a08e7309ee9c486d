/*
 * Drives the editing panels through MainScreen: tone adjustments, scratch textures, overlays and
 * Clean. Each test opens a panel, first showing the edit tools if their layout is hidden, works
 * its bar or list, and closes with Exit, which must restore the photo from before, or Ok, which
 * must keep the result for the next panel. Photos are judged against MainScreen difference and
 * mean thresholds.
 */
package com.jalnodex.analogfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnodex.analogfilter.pineapplefilter2_adapter.filter2_FilterItemAdapter;
import com.jalnodex.analogfilter.pineapplefilter2_utils.filter2_MethodUtils;

import org.junit.Test;

public class EditJobsTest extends AppTest {

    private static void open(MainScreen screen, int button) {
        if (!screen.view(R.id.filter2_layoutEdit).isShown()) {
            screen.tap(R.id.filter2_imgEdit);
        }
        screen.tap(button);
        // Returning only once the editor's name view exists keeps the next step from reading a
        // panel that is not open yet.
        MainScreen.waitFor(() -> screen.view(R.id.filter2_tvNameEdit) != null);
    }

    private static void close(MainScreen screen, int button) {
        screen.tap(button);
        // Waiting until the name view is gone ensures Exit or Ok has taken effect before the photo
        // is checked.
        MainScreen.waitFor(() -> screen.view(R.id.filter2_tvNameEdit) == null);
    }

    /** Drags the editor's bar, not the filter strength bar of the same id. */
    private static void drag(MainScreen screen, int progress) {
        MainScreen.drag(screen.view(R.id.frame).findViewById(R.id.filter2_seekBar), progress);
    }

    private static String text(MainScreen screen, int id) {
        return ((TextView) screen.view(id)).getText().toString();
    }

    /** An editor opens with its name and label; its bar changes the photo; Exit undoes, Ok keeps. */
    @Test
    public void toneAdjustments() {
        MainScreen screen = new MainScreen();
        Bitmap original = screen.shown(R.id.filter2_imgShow);

        open(screen, R.id.filter2_imgBrightness);
        assertEquals("Brightness", text(screen, R.id.filter2_tvNameEdit));
        assertEquals("0%", text(screen, R.id.filter2_tvProgress));
        drag(screen, 75);
        assertEquals("25%", text(screen, R.id.filter2_tvProgress));
        assertTrue(MainScreen.mean(screen.shown(R.id.filter2_imgShow), 8) > MainScreen.mean(original, 8) + 30);
        close(screen, R.id.filter2_imgExit);
        // Under 1 means Exit brought back the photo from before the panel, not the dragged
        // preview.
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), original) < 1);

        open(screen, R.id.filter2_imgSaturation);
        assertEquals("Saturation", text(screen, R.id.filter2_tvNameEdit));
        assertEquals("0%", text(screen, R.id.filter2_tvProgress));
        drag(screen, 0);
        assertEquals("-100%", text(screen, R.id.filter2_tvProgress));
        close(screen, R.id.filter2_imgOk);
        Bitmap grey = screen.shown(R.id.filter2_imgShow);
        int middle = grey.getPixel(grey.getWidth() / 2, grey.getHeight() / 2);
        // A fully desaturated pixel has equal red and blue, so only a rounding step of 1 is
        // allowed.
        assertTrue(Math.abs((middle >> 16 & 0xff) - (middle & 0xff)) <= 1);

        // The next editor works on top of the kept one.
        open(screen, R.id.filter2_imgTemperature);
        assertEquals("5000K", text(screen, R.id.filter2_tvProgress));
        drag(screen, 60);
        assertEquals("8000K", text(screen, R.id.filter2_tvProgress));
        Bitmap warm = screen.shown(R.id.filter2_imgShow);
        // Warmth must move the two measured means in opposite directions, by more than 10 each,
        // against the grey photo kept by Ok.
        assertTrue(MainScreen.mean(warm, 16) > MainScreen.mean(grey, 16) + 10);
        assertTrue(MainScreen.mean(warm, 0) < MainScreen.mean(grey, 0) - 10);
    }

    /** A scratch texture is screen-blended, faded by the bar, and Exit restores the one before. */
    @Test
    public void scratchTexture() {
        MainScreen screen = new MainScreen();
        Bitmap original = screen.shown(R.id.filter2_imgShow);
        open(screen, R.id.filter2_imgBlend);
        assertEquals("Scratch", text(screen, R.id.filter2_tvNameEdit));
        // The same list view serves the overlay panel; here it must be visible and list the
        // texture names in order.
        assertEquals(View.VISIBLE, screen.view(R.id.filter2_rcvScratch).getVisibility());
        assertEquals("dust", screen.name(R.id.filter2_rcvScratch, 0));
        assertEquals("line", screen.name(R.id.filter2_rcvScratch, 1));

        screen.tapItem(R.id.filter2_rcvScratch, 1);
        Bitmap line = screen.shown(R.id.filter2_imgShow);
        // line.png is a light stripe at x = 150 of 400; the screen blend lightens only there.
        int x = line.getWidth() * 153 / 400, y = line.getHeight() / 2;
        // Brightness runs 0 to 765, so +100 is a clear lift at the stripe, while an overall
        // difference under 10 keeps the rest nearly unchanged.
        assertTrue(brightness(line, x, y) > brightness(original, x, y) + 100);
        assertTrue(MainScreen.difference(line, original) < 10);
        drag(screen, 30);
        Bitmap faded = screen.shown(R.id.filter2_imgShow);
        // The bar fades rather than removes the texture: the stripe must sit more than 50 below
        // the full blend yet more than 20 above the photo.
        assertTrue(brightness(faded, x, y) < brightness(line, x, y) - 50);
        assertTrue(brightness(faded, x, y) > brightness(original, x, y) + 20);
        close(screen, R.id.filter2_imgOk);

        // Reopening after Ok starts from the faded result, so the dust is judged against faded,
        // not original.
        open(screen, R.id.filter2_imgBlend);
        screen.tapItem(R.id.filter2_rcvScratch, 0);
        // dust.png is a grey disc in the middle.
        int middleX = faded.getWidth() / 2, middleY = faded.getHeight() / 2;
        assertTrue(brightness(screen.shown(R.id.filter2_imgShow), middleX, middleY) > brightness(faded, middleX, middleY) + 30);
        close(screen, R.id.filter2_imgExit);
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), faded) < 1);
    }

    /** An overlay shows over the photo, the bar sets its alpha, and Exit restores the one before. */
    @Test
    public void overlay() {
        MainScreen screen = new MainScreen();
        ImageView overlay = screen.view(R.id.filter2_imgMainOverlay);
        open(screen, R.id.filter2_imgOverlay);
        assertEquals("Overlay", text(screen, R.id.filter2_tvNameEdit));
        assertEquals("glow", screen.name(R.id.filter2_rcvScratch, 0));
        screen.tapItem(R.id.filter2_rcvScratch, 0);
        // The overlay must show the asset exactly as decoded, untouched by any filter.
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgMainOverlay), filter2_MethodUtils.filter2_getImageFromAssetsFile(screen.activity, "overlay/overlay/glow.png")) < 1);
        drag(screen, 40);
        // The bar value becomes the image alpha directly, on ImageView's 0 to 255 scale.
        assertEquals(40, overlay.getImageAlpha());

        screen.tapItem(R.id.filter2_rcvScratch, 1);
        close(screen, R.id.filter2_imgExit);
        assertNull(screen.shown(R.id.filter2_imgMainOverlay));
        // Exit drops the later tap's overlay and resets the alpha to 150, not the 40 dragged
        // before.
        assertEquals(150, overlay.getImageAlpha());
    }

    /** Clean drops the look, the adjustments, the texture and the overlay. */
    @Test
    public void clean() {
        MainScreen screen = new MainScreen();
        Bitmap original = screen.shown(R.id.filter2_imgShow);
        screen.tap(R.id.filter2_imgFilter);
        // Index 1 is the first look, as index 0 is None.
        screen.tapItem(R.id.filter2_rcvFilter, 1);
        open(screen, R.id.filter2_imgContrast);
        drag(screen, 90);
        close(screen, R.id.filter2_imgOk);
        open(screen, R.id.filter2_imgBlend);
        screen.tapItem(R.id.filter2_rcvScratch, 0);
        close(screen, R.id.filter2_imgOk);
        open(screen, R.id.filter2_imgOverlay);
        screen.tapItem(R.id.filter2_rcvScratch, 0);
        close(screen, R.id.filter2_imgOk);
        // The stacked changes must be visible before Clean, or the checks after it would prove
        // nothing.
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), original) > 10);

        screen.tap(R.id.filter2_imgClean);
        // == requires the very same Bitmap object, not just equal pixels.
        assertTrue(screen.shown(R.id.filter2_imgShow) == original);
        assertNull(screen.shown(R.id.filter2_imgMainOverlay));
        assertEquals(0, ((filter2_FilterItemAdapter) screen.filterList().getAdapter()).getSelected());
        assertEquals(View.GONE, screen.view(R.id.filter2_layoutSeekbar).getVisibility());
        // Nothing is left behind: a new adjustment starts from the original.
        open(screen, R.id.filter2_imgSharpen);
        drag(screen, 50);
        assertTrue(MainScreen.difference(screen.shown(R.id.filter2_imgShow), original) < 1);
    }

    /**
     * Sums red, green and blue, ignoring alpha, for a range of 0 to 765; a pixel of 255, 128, 0
     * gives 383.
     */
    private static int brightness(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        return (pixel >> 16 & 0xff) + (pixel >> 8 & 0xff) + (pixel & 0xff);
    }
}
