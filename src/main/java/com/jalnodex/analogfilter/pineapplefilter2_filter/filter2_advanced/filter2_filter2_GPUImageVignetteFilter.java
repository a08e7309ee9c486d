package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced;

import android.graphics.PointF;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;

/**
 * Darkens toward the edges: a pixel at (x / width, y / height), at distance d from the centre, is
 * mixed toward the colour by smoothstep(start, end, d), so nothing changes inside start and
 * everything beyond end takes the colour.
 */
public class filter2_filter2_GPUImageVignetteFilter extends filter2_GPUImageFilter {
    private PointF filter2_center;
    private float[] filter2_color;
    private float filter2_start, filter2_end;

    public filter2_filter2_GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        filter2_center = center;
        filter2_color = color;
        filter2_start = start;
        filter2_end = end;
    }

    @Override
    protected void filter2_mapColor(float[] rgb, int x, int y, int width, int height) {
        float d = (float) Math.hypot((float) x / width - filter2_center.x, (float) y / height - filter2_center.y);
        float t = Math.max(0f, Math.min(1f, (d - filter2_start) / (filter2_end - filter2_start)));
        t = t * t * (3 - 2 * t);
        for (int c = 0; c < 3; c++) {
            rgb[c] += (filter2_color[c] - rgb[c]) * t;
        }
    }
}
