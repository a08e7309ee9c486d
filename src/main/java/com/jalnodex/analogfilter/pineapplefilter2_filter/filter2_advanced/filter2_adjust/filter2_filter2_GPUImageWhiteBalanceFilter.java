package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

/**
 * Shifts the white balance. 5000 K leaves the picture as it is; a higher temperature makes it
 * warmer (red up, blue down) and a lower one cooler, more the further it is from 5000. A positive
 * tint lowers green toward magenta, a negative one raises it; 0 leaves it.
 */
public class filter2_filter2_GPUImageWhiteBalanceFilter extends filter2_GPUImageFilter {
    private float filter2_warmth, filter2_tint;

    public filter2_filter2_GPUImageWhiteBalanceFilter(float temperature, float tint) {
        filter2_warmth = (temperature - 5000f) / 5000f;
        filter2_tint = tint;
    }

    @Override
    protected void filter2_mapColor(float[] rgb, int x, int y, int width, int height) {
        rgb[0] *= 1 + 0.3f * filter2_warmth;
        rgb[1] *= 1 - filter2_tint / 200f;
        rgb[2] *= 1 - 0.3f * filter2_warmth;
    }
}
