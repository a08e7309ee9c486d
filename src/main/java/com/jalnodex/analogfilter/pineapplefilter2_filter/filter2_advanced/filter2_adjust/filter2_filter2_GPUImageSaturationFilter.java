package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

/**
 * Moves each colour component away from the pixel's luminance by the saturation: 1 leaves the
 * picture as it is, 0 makes it grey.
 */
public class filter2_filter2_GPUImageSaturationFilter extends filter2_GPUImageFilter {
    private float filter2_saturation;

    public filter2_filter2_GPUImageSaturationFilter(float saturation) {
        filter2_saturation = saturation;
    }

    @Override
    protected void filter2_mapColor(float[] rgb, int x, int y, int width, int height) {
        float luminance = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2];
        for (int c = 0; c < 3; c++) {
            rgb[c] = luminance + (rgb[c] - luminance) * filter2_saturation;
        }
    }
}
