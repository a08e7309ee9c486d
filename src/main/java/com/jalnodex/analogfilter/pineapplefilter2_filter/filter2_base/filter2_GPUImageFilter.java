package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base;

/**
 * The plain filter, which leaves the picture as it is, and the base of all the others. The filters
 * run on the CPU: filter2_GPUImage hands them the picture's ARGB pixels row by row.
 */
public class filter2_GPUImageFilter {

    /**
     * Maps the pixels in place. This version hands each pixel's colour to filter2_mapColor() as
     * r, g, b in 0..1 and writes the result back clamped to 0..1, keeping the alpha.
     */
    public void filter2_filterPixels(int[] pixels, int width, int height) {
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            rgb[0] = ((pixel >> 16) & 0xff) / 255f;
            rgb[1] = ((pixel >> 8) & 0xff) / 255f;
            rgb[2] = (pixel & 0xff) / 255f;
            filter2_mapColor(rgb, i % width, i / width, width, height);
            pixels[i] = (pixel & 0xff000000) | filter2_toByte(rgb[0]) << 16 | filter2_toByte(rgb[1]) << 8 | filter2_toByte(rgb[2]);
        }
    }

    /**
     * Changes one pixel's colour, at (x, y) of a width x height picture. The plain filter keeps it.
     */
    protected void filter2_mapColor(float[] rgb, int x, int y, int width, int height) {
    }

    private static int filter2_toByte(float c) {
        return Math.round(Math.max(0f, Math.min(1f, c)) * 255f);
    }
}
