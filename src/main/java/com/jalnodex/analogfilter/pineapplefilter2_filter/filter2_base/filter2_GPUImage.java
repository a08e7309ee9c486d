package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Applies a filter to an image. The filter runs on the CPU, so the same code works where there is
 * no OpenGL: the image's pixels are read, mapped by the filter, and written to a new bitmap.
 */
public class filter2_GPUImage {
    private Bitmap filter2_image;
    private filter2_GPUImageFilter filter2_filter = new filter2_GPUImageFilter();

    public filter2_GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        filter2_image = bitmap;
    }

    public void setFilter(filter2_GPUImageFilter filter) {
        filter2_filter = filter;
    }

    /** Forgets the image, so that the next one is set before the filter runs again. */
    public void deleteImage() {
        filter2_image = null;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the image's size with the filter applied; the image itself
     * is left as it is.
     */
    public Bitmap getBitmapWithFilterApplied() {
        int width = filter2_image.getWidth();
        int height = filter2_image.getHeight();
        int[] pixels = new int[width * height];
        filter2_image.getPixels(pixels, 0, width, 0, 0, width, height);
        filter2_filter.filter2_filterPixels(pixels, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
