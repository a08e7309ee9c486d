/*
 * Maps a filter type to a filter: SUNSET, FROST, FADED and NOIR each fill a new group that runs in
 * the order of adding, and NONE, having no case of its own, gets the plain filter that changes
 * nothing.
 */
package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_helper;

import android.content.Context;
import android.graphics.PointF;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_GPUImageBrightnessFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_GPUImageContrastFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_filter2_GPUImageSaturationFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_filter2_GPUImageWhiteBalanceFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_filter2_GPUImageFilterGroup;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_filter2_GPUImageVignetteFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

/**
 * Builds the filter of each type: NONE gives the plain filter, and each analog look a group of
 * adjustments with fixed values.
 */
public class filter2_MagicFilterFactory {

    public static filter2_GPUImageFilter initFilters(filter2_MagicFilterType type, Context context) {
        filter2_filter2_GPUImageFilterGroup group = new filter2_filter2_GPUImageFilterGroup();
        switch (type) {
            case SUNSET:
                // Warm and a little punchier.
                group.addFilter(new filter2_filter2_GPUImageWhiteBalanceFilter(7000f, 0f));
                // Temperature 7000 gives warmth 0.4, so red is scaled by 1.12 and blue by 0.88
                // before contrast spreads the warmed values around 0.5.
                group.addFilter(new filter2_GPUImageContrastFilter(1.15f));
                group.addFilter(new filter2_filter2_GPUImageSaturationFilter(1.2f));
                return group;
            case FROST:
                // Cool and slightly lifted.
                group.addFilter(new filter2_filter2_GPUImageWhiteBalanceFilter(3000f, 0f));
                // Temperature 3000 gives warmth -0.4: red by 0.88, blue by 1.12; then 0.05, about
                // 13 of 255, is added to each component.
                group.addFilter(new filter2_GPUImageBrightnessFilter(0.05f));
                return group;
            case FADED:
                // Washed-out print: low contrast, pale colours, raised blacks.
                group.addFilter(new filter2_GPUImageContrastFilter(0.7f));
                group.addFilter(new filter2_filter2_GPUImageSaturationFilter(0.6f));
                // Black becomes 0.15 after contrast 0.7, stays there through saturation since it
                // is grey, and reaches 0.23, about 59 of 255, after the brightness.
                group.addFilter(new filter2_GPUImageBrightnessFilter(0.08f));
                return group;
            case NOIR:
                // Black and white with hard contrast and dark corners.
                group.addFilter(new filter2_filter2_GPUImageSaturationFilter(0f));
                // Saturation 0 has already set each component to the luminance, so contrast and
                // vignette act on grey.
                group.addFilter(new filter2_GPUImageContrastFilter(1.3f));
                // A corner lies about 0.71 from the centre (0.5, 0.5), giving a smoothstep mix of
                // about 0.97 toward black.
                group.addFilter(new filter2_filter2_GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f));
                return group;
            default:
                return new filter2_GPUImageFilter();
        }
    }
}
