package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

/**
 * Multiplies each colour component by 2 to the power of the exposure: 0 leaves the picture as it is.
 */
public class filter2_GPUImageExposureFilter extends filter2_GPUImageFilter {
    private float filter2_factor;

    public filter2_GPUImageExposureFilter(float exposure) {
        filter2_factor = (float) Math.pow(2, exposure);
    }

    @Override
    protected void filter2_mapColor(float[] rgb, int x, int y, int width, int height) {
        for (int c = 0; c < 3; c++) {
            rgb[c] *= filter2_factor;
        }
    }
}
