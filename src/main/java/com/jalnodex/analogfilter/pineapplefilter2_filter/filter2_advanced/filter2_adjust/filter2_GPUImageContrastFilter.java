package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

/**
 * Spreads each colour component away from mid grey by the contrast: 1 leaves the picture as it is.
 */
public class filter2_GPUImageContrastFilter extends filter2_GPUImageFilter {
    private float filter2_contrast;

    public filter2_GPUImageContrastFilter(float contrast) {
        filter2_contrast = contrast;
    }

    @Override
    protected void filter2_mapColor(float[] rgb, int x, int y, int width, int height) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = (rgb[c] - 0.5f) * filter2_contrast + 0.5f;
        }
    }
}
