package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

/**
 * Shadows over 0 lift the dark parts, and highlights under 1 darken the bright parts more than the
 * dark ones. Shadows 0 with highlights 1 leave the picture as it is.
 */
public class filter2_GPUImageHighlightShadowFilter extends filter2_GPUImageFilter {
    private float filter2_shadows, filter2_highlights;

    public filter2_GPUImageHighlightShadowFilter(float shadows, float highlights) {
        filter2_shadows = shadows;
        filter2_highlights = highlights;
    }

    @Override
    protected void filter2_mapColor(float[] rgb, int x, int y, int width, int height) {
        for (int c = 0; c < 3; c++) {
            float value = rgb[c];
            rgb[c] = value + filter2_shadows * (1 - value) * (1 - value) - (1 - filter2_highlights) * value * value;
        }
    }
}
