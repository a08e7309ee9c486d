package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

/**
 * Sharpens by the sharpness s: c * (1 + 4 s) - s * (the sum of the 4 direct neighbours). At the
 * border a missing neighbour is the pixel itself. 0 leaves the picture as it is; below 0 blurs.
 */
public class filter2_filter2_GPUImageSharpenFilter extends filter2_GPUImageFilter {
    private float filter2_sharpness;

    public filter2_filter2_GPUImageSharpenFilter(float sharpness) {
        filter2_sharpness = sharpness;
    }

    @Override
    public void filter2_filterPixels(int[] pixels, int width, int height) {
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int[] neighbours = {
                        x > 0 ? source[i - 1] : source[i],
                        x < width - 1 ? source[i + 1] : source[i],
                        y > 0 ? source[i - width] : source[i],
                        y < height - 1 ? source[i + width] : source[i]};
                int result = source[i] & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    float sum = 0;
                    for (int neighbour : neighbours) {
                        sum += (neighbour >> shift) & 0xff;
                    }
                    float value = ((source[i] >> shift) & 0xff) * (1 + 4 * filter2_sharpness) - filter2_sharpness * sum;
                    result |= Math.round(Math.max(0f, Math.min(255f, value))) << shift;
                }
                pixels[i] = result;
            }
        }
    }
}
