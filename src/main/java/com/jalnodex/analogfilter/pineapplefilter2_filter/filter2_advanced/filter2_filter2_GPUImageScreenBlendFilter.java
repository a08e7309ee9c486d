package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced;

import android.graphics.Bitmap;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

/**
 * Screen-blends a second image, stretched over the picture: 1 - (1 - c) * (1 - o * a), with o the
 * second image's colour and a its alpha, so black and transparent parts leave the picture as it is.
 */
public class filter2_filter2_GPUImageScreenBlendFilter extends filter2_GPUImageFilter {
    private Bitmap filter2_bitmap;
    private int[] filter2_overPixels;

    public void setBitmap(Bitmap bitmap) {
        filter2_bitmap = bitmap;
    }

    @Override
    public void filter2_filterPixels(int[] pixels, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(filter2_bitmap, width, height, true);
        filter2_overPixels = new int[width * height];
        scaled.getPixels(filter2_overPixels, 0, width, 0, 0, width, height);
        super.filter2_filterPixels(pixels, width, height);
    }

    @Override
    protected void filter2_mapColor(float[] rgb, int x, int y, int width, int height) {
        int over = filter2_overPixels[y * width + x];
        float alpha = (over >>> 24) / 255f;
        for (int c = 0; c < 3; c++) {
            float o = ((over >> (16 - 8 * c)) & 0xff) / 255f;
            rgb[c] = 1 - (1 - rgb[c]) * (1 - o * alpha);
        }
    }
}
