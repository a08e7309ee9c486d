/*
 * Checks the image-adjustment filters by running each one over the same tiny bitmap through
 * filter2_GPUImage and reading the pixels back. apply builds a 4×3 picture of three identical
 * rows, renders it with the given filter and returns the twelve result pixels in row order, so
 * index 0 is DARK, 1 MID, 2 BRIGHT and 3 RED of the top row. assertNeutral compares a filter's
 * output with the plain filter's output. The tests then check each adjustment's direction, exact
 * values where the arithmetic is simple, and the order in which a filter group applies its
 * members.
 */
package com.jalnodex.analogfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_GPUImageBrightnessFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_GPUImageContrastFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_GPUImageExposureFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_GPUImageHighlightShadowFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_filter2_GPUImageSaturationFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_filter2_GPUImageSharpenFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_filter2_GPUImageWhiteBalanceFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_filter2_GPUImageFilterGroup;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_filter2_GPUImageScreenBlendFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_filter2_GPUImageVignetteFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImage;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FilterRulesTest extends AppTest {
    // A dark, a mid, a bright and a colourful pixel in each row, the rows alike but for alpha.
    private static final int DARK = Color.argb(255, 40, 50, 60), MID = Color.argb(200, 120, 128, 136),
            BRIGHT = Color.argb(255, 220, 210, 200), RED = Color.argb(255, 200, 60, 40);

    /**
     * Builds a new source bitmap and filter2_GPUImage on every call, so a filter applied twice,
     * such as the blend in vignetteAndScreenBlend, starts from the same input each time.
     */
    private static int[] apply(filter2_GPUImageFilter filter) {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // Offset 0 and stride 4 lay the twelve colours out as three rows of four, each row DARK,
        // MID, BRIGHT, RED.
        bitmap.setPixels(new int[]{DARK, MID, BRIGHT, RED, DARK, MID, BRIGHT, RED, DARK, MID, BRIGHT, RED}, 0, 4, 0, 0, 4, 3);
        filter2_GPUImage image = new filter2_GPUImage(RuntimeEnvironment.getApplication());
        image.setImage(bitmap);
        image.setFilter(filter);
        Bitmap result = image.getBitmapWithFilterApplied();
        // Confirms the source bitmap is left untouched; the filtered picture is a separate bitmap.
        assertEquals(MID, bitmap.getPixel(1, 0));
        int[] pixels = new int[12];
        result.getPixels(pixels, 0, 4, 0, 0, 4, 3);
        return pixels;
    }

    private static void assertNeutral(filter2_GPUImageFilter filter) {
        // Compares with the plain filter's output rather than the input pixels, so any change the
        // rendering itself makes cancels out and only the filter's own effect is tested.
        assertArrayEquals(apply(new filter2_GPUImageFilter()), apply(filter));
    }

    private static int sum(int pixel) {
        return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel);
    }

    /** Each adjustment keeps the picture at the app's neutral value and moves it the right way off it. */
    @Test
    public void adjustmentsAtAndOffTheirNeutralValues() {
        int[] plain = apply(new filter2_GPUImageFilter());
        // The pass-through keeps MID's alpha of 200, and the brightness check below relies on that
        // too.
        assertEquals(Color.alpha(MID), Color.alpha(plain[1]));

        assertNeutral(new filter2_GPUImageBrightnessFilter(0f));
        int[] brighter = apply(new filter2_GPUImageBrightnessFilter(0.3f));
        assertEquals(Color.alpha(MID), Color.alpha(brighter[1]));
        // Brightness 0.3 adds 0.3 × 255 = 76.5 to each channel: DARK's 40, 50, 60 become 116.5,
        // 126.5, 136.5, read back as 117, 127, 137.
        assertEquals(Color.argb(255, 117, 127, 137), brighter[0]);
        // BRIGHT's 220 + 76.5 passes 255 and clamps, so the pixel becomes pure white.
        assertEquals(Color.WHITE, brighter[2]);

        assertNeutral(new filter2_GPUImageContrastFilter(1f));
        int[] harder = apply(new filter2_GPUImageContrastFilter(1.5f));
        // Contrast above 1 pushes values away from mid-grey, so the dark pixel's channel sum falls
        // and the bright one's rises.
        assertTrue(sum(harder[0]) < sum(DARK) && sum(harder[2]) > sum(BRIGHT));

        assertNeutral(new filter2_GPUImageExposureFilter(0f));
        // Exposure 1 doubles each channel: 40, 50, 60 become 80, 100, 120.
        assertEquals(Color.argb(255, 80, 100, 120), apply(new filter2_GPUImageExposureFilter(1f))[0]);

        assertNeutral(new filter2_filter2_GPUImageSaturationFilter(1f));
        int grey = apply(new filter2_filter2_GPUImageSaturationFilter(0f))[3];
        // Saturation 0 leaves only grey, with all three channels equal, even for the strongly red
        // pixel.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        int vivid = apply(new filter2_filter2_GPUImageSaturationFilter(1.5f))[3];
        // Saturation 1.5 exaggerates RED's lead: its red channel rises above 200 and its blue
        // falls below 40.
        assertTrue(Color.red(vivid) > Color.red(RED) && Color.blue(vivid) < Color.blue(RED));

        // Sharpening spreads a pixel from its neighbours; at the border the pixel stands in for them.
        assertNeutral(new filter2_filter2_GPUImageSharpenFilter(0f));
        int[] sharp = apply(new filter2_filter2_GPUImageSharpenFilter(0.5f));
        // The top-middle MID pixel has DARK to its left, BRIGHT to its right, MID below and itself
        // above. With strength 0.5 the centre weighs 3 and each neighbour 0.5, so red is 3 × 120 −
        // (40 + 220 + 120 + 120) / 2 = 360 − 250 = 110, allowing 1 for rounding.
        assertEquals(Color.red(MID) * 3 - (Color.red(DARK) + Color.red(BRIGHT) + 2 * Color.red(MID)) / 2, Color.red(sharp[1]), 1);
        // A negative strength softens instead: BRIGHT is pulled toward its darker neighbours and
        // its sum drops.
        assertTrue(sum(apply(new filter2_filter2_GPUImageSharpenFilter(-0.2f))[2]) < sum(BRIGHT));

        // 5000 with tint 0 is the neutral white balance; higher temperatures warm the picture and
        // lower ones cool it.
        assertNeutral(new filter2_filter2_GPUImageWhiteBalanceFilter(5000f, 0f));
        int warm = apply(new filter2_filter2_GPUImageWhiteBalanceFilter(8000f, 0f))[1];
        int cool = apply(new filter2_filter2_GPUImageWhiteBalanceFilter(2000f, 0f))[1];
        assertTrue(Color.red(warm) > Color.red(MID) && Color.blue(warm) < Color.blue(MID));
        assertTrue(Color.red(cool) < Color.red(MID) && Color.blue(cool) > Color.blue(MID));
        int warmer = apply(new filter2_filter2_GPUImageWhiteBalanceFilter(10000f, 0f))[1];
        // The warming grows with temperature: 10000 gives more red than 8000.
        assertTrue(Color.red(warmer) > Color.red(warm));

        assertNeutral(new filter2_GPUImageHighlightShadowFilter(0f, 1f));
        int[] lowered = apply(new filter2_GPUImageHighlightShadowFilter(0f, 0.6f));
        // Lowering highlights to 0.6 must hit the bright pixel more than four times harder than
        // the dark one, measured by the drop in channel sums.
        assertTrue(sum(BRIGHT) - sum(lowered[2]) > 4 * (sum(DARK) - sum(lowered[0])));
        // Raising shadows to 0.5 lifts the dark pixel's channel sum by more than 60.
        assertTrue(sum(apply(new filter2_GPUImageHighlightShadowFilter(0.5f, 1f))[0]) > sum(DARK) + 60);
    }

    /** The vignette darkens beyond its start; a black texture screens nothing, a white one all. */
    @Test
    public void vignetteAndScreenBlend() {
        int[] vignette = apply(new filter2_filter2_GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.2f, 0.6f));
        // Index 6 is the middle row's BRIGHT pixel, near the centre, and it stays exactly as the
        // plain filter renders it.
        assertEquals(apply(new filter2_GPUImageFilter())[6], vignette[6]);
        // The corner pixel comes out fully black, the vignette colour.
        assertEquals(Color.BLACK, vignette[0]);

        Bitmap texture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        filter2_filter2_GPUImageScreenBlendFilter blend = new filter2_filter2_GPUImageScreenBlendFilter();
        // A freshly created bitmap is transparent black, and screening with black changes nothing,
        // so the blend is neutral.
        blend.setBitmap(texture);
        assertNeutral(blend);
        // The same texture bitmap is refilled in place and the same blend object is reused for
        // each check.
        texture.eraseColor(Color.WHITE);
        assertEquals(Color.WHITE, apply(blend)[0]);
        texture.eraseColor(Color.argb(128, 255, 255, 255));
        // Half-opaque white screens DARK's red halfway to white: 40 + (255 − 40) / 2 = 40 + 107 =
        // 147, within 1.
        assertEquals(Color.red(DARK) + (255 - Color.red(DARK)) / 2, Color.red(apply(blend)[0]), 1);
    }

    /** A group applies its filters in the order they were added. */
    @Test
    public void groupAppliesFiltersInOrder() {
        filter2_filter2_GPUImageFilterGroup greyThenBrighter = new filter2_filter2_GPUImageFilterGroup();
        // Contrast 0 flattens every pixel to mid-grey, so whatever follows it decides the result.
        greyThenBrighter.addFilter(new filter2_GPUImageContrastFilter(0f));
        greyThenBrighter.addFilter(new filter2_GPUImageBrightnessFilter(0.5f));
        filter2_filter2_GPUImageFilterGroup brighterThenGrey = new filter2_filter2_GPUImageFilterGroup();
        brighterThenGrey.addFilter(new filter2_GPUImageBrightnessFilter(0.5f));
        brighterThenGrey.addFilter(new filter2_GPUImageContrastFilter(0f));
        assertEquals(2, greyThenBrighter.getSize());
        // Grey 128 plus brightness 0.5 passes 255, giving white.
        assertEquals(Color.WHITE, apply(greyThenBrighter)[0]);
        // Brightening first is undone by the contrast 0 that follows, leaving mid-grey 128 with
        // full alpha.
        assertEquals(Color.argb(255, 128, 128, 128), apply(brighterThenGrey)[0]);
    }
}
