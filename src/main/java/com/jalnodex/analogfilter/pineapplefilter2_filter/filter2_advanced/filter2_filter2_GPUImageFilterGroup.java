/*
 * Chains filters: filter2_filterPixels runs each added filter in turn over the same pixel array,
 * so each works on the previous one's output and the order of addFilter calls is the order of
 * effects; an empty group leaves the pixels unchanged.
 */
package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

import java.util.ArrayList;

/**
 * Applies its filters in the order they were added, each on the previous one's output.
 */
public class filter2_filter2_GPUImageFilterGroup extends filter2_GPUImageFilter {
    private ArrayList<filter2_GPUImageFilter> filter2_filters = new ArrayList<>();

    public void addFilter(filter2_GPUImageFilter filter) {
        filter2_filters.add(filter);
    }

    public int getSize() {
        return filter2_filters.size();
    }

    @Override
    public void filter2_filterPixels(int[] pixels, int width, int height) {
        for (filter2_GPUImageFilter filter : filter2_filters) {
            filter.filter2_filterPixels(pixels, width, height);
        }
    }
}
