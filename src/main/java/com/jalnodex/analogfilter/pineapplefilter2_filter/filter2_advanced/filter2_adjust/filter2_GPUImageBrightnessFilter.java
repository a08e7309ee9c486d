package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

/**
 * Adds the brightness to each colour component: 0 leaves the picture as it is.
 */
public class filter2_GPUImageBrightnessFilter extends filter2_GPUImageFilter {
    private float filter2_brightness;

    public filter2_GPUImageBrightnessFilter(float brightness) {
        filter2_brightness = brightness;
    }

    @Override
    protected void filter2_mapColor(float[] rgb, int x, int y, int width, int height) {
        for (int c = 0; c < 3; c++) {
            rgb[c] += filter2_brightness;
        }
    }
}
